/*
 * Hooks a view click to MainActivity.saveProfile, forwarding the activity, five text fields, an
 * array of text fields, a SharedPreferences instance and the clicked view.
 */
package com.welvodor.app;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

public final class PreferencesSaveClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText lastName;
    public final EditText firstName;
    public final EditText middleName;
    public final EditText phone;
    public final EditText rank;
    /**
     * The array reference itself is stored, not a copy, so changes made to its elements after
     * construction are visible when the click is handled.
     */
    public final EditText[] relatives;
    public final SharedPreferences preferences;

    public PreferencesSaveClickListener(MainActivity activity, EditText lastName, EditText firstName, EditText middleName, EditText phone, EditText rank, EditText[] relatives, SharedPreferences preferences) {
        super();
        this.activity = activity;
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.phone = phone;
        this.rank = rank;
        this.relatives = relatives;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        MainActivity.saveProfile(activity, lastName, firstName, middleName, phone, rank, relatives, preferences, view);
    }
}
