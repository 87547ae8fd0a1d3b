/*
 * Forwards a view click to MainActivity.switchMaintenance with two booleans, an int and a string
 * fixed at construction.
 */
package com.welvodor.app;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final boolean enabled;
    public final int minutes;
    public final boolean notify;
    public final String message;

    public ToggleClickListener(MainActivity activity, boolean enabled, int minutes, boolean notify, String message) {
        super();
        this.activity = activity;
        this.enabled = enabled;
        this.minutes = minutes;
        this.notify = notify;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // These are plain values, so to change what is sent a new listener must be built and set.
        MainActivity.switchMaintenance(activity, enabled, minutes, notify, message, view);
    }
}
