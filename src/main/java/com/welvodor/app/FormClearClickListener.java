/*
 * Wires a view click to MainActivity.createAdmin. The constructor keeps the activity, a Runnable,
 * eight text fields, a check box and a spinner in public final fields. onClick passes them, plus
 * the clicked view, straight through, so the listener itself keeps no other state and does no
 * checking.
 */
package com.welvodor.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

public final class FormClearClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * Callback handed on to createAdmin; when or whether it runs is up to that method.
     */
    public final Runnable done;
    public final EditText lastName;
    public final EditText firstName;
    public final EditText middleName;
    public final EditText phone;
    public final EditText rank;
    public final EditText position;
    public final EditText login;
    public final EditText password;
    public final CheckBox active;
    public final Spinner unit;

    public FormClearClickListener(MainActivity activity, Runnable done, EditText lastName, EditText firstName, EditText middleName, EditText phone, EditText rank, EditText position, EditText login, EditText password, CheckBox active, Spinner unit) {
        super();
        this.activity = activity;
        this.done = done;
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.phone = phone;
        this.rank = rank;
        this.position = position;
        this.login = login;
        this.password = password;
        this.active = active;
        this.unit = unit;
    }

    @Override
    public void onClick(View view) {
        MainActivity.createAdmin(activity, done, lastName, firstName, middleName, phone, rank, position, login, password, active, unit, view);
    }
}
