/*
 * Passes a view click to MainActivity.sendNotification along with the activity, three spinners,
 * three text fields and the clicked view, all captured when the listener is built.
 */
package com.welvodor.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

public final class SpinnerFormClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Spinner audience;
    public final EditText title;
    public final EditText body;
    public final Spinner unit;
    public final EditText link;
    public final Spinner importance;

    public SpinnerFormClickListener(MainActivity activity, Spinner audience, EditText title, EditText body, Spinner unit, EditText link, Spinner importance) {
        super();
        this.activity = activity;
        this.audience = audience;
        this.title = title;
        this.body = body;
        this.unit = unit;
        this.link = link;
        this.importance = importance;
    }

    @Override
    public void onClick(View view) {
        // Arguments alternate between spinners and text fields here, so their order is easy to get
        // wrong when editing.
        MainActivity.sendNotification(activity, audience, title, body, unit, link, importance, view);
    }
}
