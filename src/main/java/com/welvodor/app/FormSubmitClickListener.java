/*
 * Routes a view click to MainActivity.sendTechAppeal, passing the activity, three text fields, two
 * spinners, a fixed string and the clicked view.
 */
package com.welvodor.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

public final class FormSubmitClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText subject;
    public final EditText details;
    public final EditText contact;
    public final Spinner category;
    public final Spinner priority;
    /**
     * Unlike the widgets, this is a plain String fixed at construction, so every click sends the
     * same value.
     */
    public final String version;

    public FormSubmitClickListener(MainActivity activity, EditText subject, EditText details, EditText contact, Spinner category, Spinner priority, String version) {
        super();
        this.activity = activity;
        this.subject = subject;
        this.details = details;
        this.contact = contact;
        this.category = category;
        this.priority = priority;
        this.version = version;
    }

    @Override
    public void onClick(View view) {
        MainActivity.sendTechAppeal(activity, subject, details, contact, category, priority, version, view);
    }
}
