/*
 * Connects a view click to MainActivity.submitRegistration. It captures the activity, a Runnable,
 * nine text fields, a check box and two spinners when built, then on each click forwards every one
 * of them with the clicked view. Holding widget references rather than their text means repeated
 * clicks see the latest input.
 */
package com.welvodor.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

public final class FormFieldsClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Runnable done;
    public final EditText lastName;
    public final EditText firstName;
    public final EditText middleName;
    public final EditText birthDate;
    public final EditText phone;
    public final EditText militaryId;
    public final EditText login;
    public final EditText password;
    /**
     * Kept alongside password so both entries reach submitRegistration; this listener does no
     * comparison of the two itself.
     */
    public final EditText passwordRepeat;
    public final CheckBox consent;
    public final Spinner unit;
    public final Spinner category;

    public FormFieldsClickListener(MainActivity activity, Runnable done, EditText lastName, EditText firstName, EditText middleName, EditText birthDate, EditText phone, EditText militaryId, EditText login, EditText password, EditText passwordRepeat, CheckBox consent, Spinner unit, Spinner category) {
        super();
        this.activity = activity;
        this.done = done;
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.birthDate = birthDate;
        this.phone = phone;
        this.militaryId = militaryId;
        this.login = login;
        this.password = password;
        this.passwordRepeat = passwordRepeat;
        this.consent = consent;
        this.unit = unit;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // Parameter order is positional: swapping two EditText arguments would still compile but
        // hand the wrong field to the handler.
        MainActivity.submitRegistration(activity, done, lastName, firstName, middleName, birthDate, phone, militaryId, login, password, passwordRepeat, consent, unit, category, view);
    }
}
