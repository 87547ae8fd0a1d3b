package com.welvodor.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Click handler that keeps the activity, three text fields, two spinners and a string fixed at
 * construction, then hands all of them to a static method on MainActivity on each click.
 */
public final class FormSubmitClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final Spinner spinner1;
    public final Spinner spinner2;
    public final String value;

    public FormSubmitClickListener(MainActivity activity, EditText editText1, EditText editText2, EditText editText3, Spinner spinner1, Spinner spinner2, String value) {
        super();
        this.activity = activity;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // The argument order must match that method's parameter list exactly, since several
        // arguments share a type and a swap would still compile.
        MainActivity.sendTechAppeal(activity, editText1, editText2, editText3, spinner1, spinner2, value, view);
    }
}
