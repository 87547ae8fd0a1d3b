/*
 * Handles a long press by delegating to MainActivity.showMessageActions with a captured string,
 * flag, long id and second string.
 */
package com.welvodor.app;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;
    public final String text;
    public final boolean canDelete;
    public final long id;
    public final String author;

    public LongClickListener(MainActivity activity, String text, boolean canDelete, long id, String author) {
        super();
        this.activity = activity;
        this.text = text;
        this.canDelete = canDelete;
        this.id = id;
        this.author = author;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns the handler's boolean unchanged; on Android, true marks the long click as
        // consumed.
        return MainActivity.showMessageActions(activity, text, canDelete, id, author, view);
    }
}
