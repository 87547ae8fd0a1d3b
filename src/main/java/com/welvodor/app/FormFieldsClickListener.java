package com.welvodor.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Click handler for a form with nine text fields, a checkbox and two spinners. A Runnable is kept
 * alongside them and passed through to the static MainActivity method.
 */
public final class FormFieldsClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Runnable runnable;
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final EditText editText4;
    public final EditText editText5;
    public final EditText editText6;
    public final EditText editText7;
    public final EditText editText8;
    public final EditText editText9;
    public final CheckBox checkBox;
    public final Spinner spinner1;
    public final Spinner spinner2;

    /**
     * Three runs of same-typed parameters mean callers must keep the positional order. A misplaced
     * field compiles silently but binds the wrong widget.
     */
    public FormFieldsClickListener(MainActivity activity, Runnable runnable, EditText editText1, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, EditText editText8, EditText editText9, CheckBox checkBox, Spinner spinner1, Spinner spinner2) {
        super();
        this.activity = activity;
        this.runnable = runnable;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.editText6 = editText6;
        this.editText7 = editText7;
        this.editText8 = editText8;
        this.editText9 = editText9;
        this.checkBox = checkBox;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
    }

    @Override
    public void onClick(View view) {
        // Every captured value plus the clicked view goes through in constructor order. Adding or
        // removing a field means changing this call and the target method together.
        MainActivity.submitRegistration(activity, runnable, editText1, editText2, editText3, editText4, editText5, editText6, editText7, editText8, editText9, checkBox, spinner1, spinner2, view);
    }
}
