package com.welvodor.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Clear-action handler for a form of eight text fields, a checkbox and one spinner. It carries a
 * Runnable that is passed through with the widgets.
 */
public final class FormClearClickListener implements View.OnClickListener {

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
    public final CheckBox checkBox;
    public final Spinner spinner;

    /**
     * Eight consecutive EditText parameters make ordering errors easy. The caller and the target
     * method must agree on which position is which field.
     */
    public FormClearClickListener(MainActivity activity, Runnable runnable, EditText editText1, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, EditText editText8, CheckBox checkBox, Spinner spinner) {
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
        this.checkBox = checkBox;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View view) {
        // The view passed last is the one that was clicked, which may differ from any of the
        // captured widgets.
        MainActivity.createAdmin(activity, runnable, editText1, editText2, editText3, editText4, editText5, editText6, editText7, editText8, checkBox, spinner, view);
    }
}
