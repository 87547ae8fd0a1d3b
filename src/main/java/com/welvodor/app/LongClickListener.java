package com.welvodor.app;

import android.view.View;

/**
 * Long-press handler that keeps two strings, a flag and a long id from construction and defers the
 * work to a static MainActivity method.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;
    public final String text;
    public final boolean enabled;
    public final long id;
    public final String label;

    public LongClickListener(MainActivity activity, String text, boolean enabled, long id, String label) {
        super();
        this.activity = activity;
        this.text = text;
        this.enabled = enabled;
        this.id = id;
        this.label = label;
    }

    @Override
    public boolean onLongClick(View view) {
        // The boolean returned is passed straight back to Android. True marks the long press as
        // consumed, false lets normal click handling go on.
        return MainActivity.showMessageActions(activity, text, enabled, id, label, view);
    }
}
