package com.welvodor.app;

import android.view.View;

/**
 * Click handler carrying two flags, an int and a string captured at construction. All of them are
 * forwarded with the clicked view.
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final boolean flag1;
    public final int count;
    public final boolean flag2;
    public final String text;

    public ToggleClickListener(MainActivity activity, boolean flag1, int count, boolean flag2, String text) {
        super();
        this.activity = activity;
        this.flag1 = flag1;
        this.count = count;
        this.flag2 = flag2;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The values are fixed when the listener is made. Changing them means attaching a new
        // listener instance.
        MainActivity.switchMaintenance(activity, flag1, count, flag2, text, view);
    }
}
