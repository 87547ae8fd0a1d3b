package com.welvodor.app;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;

/**
 * Dialog button handler that forwards its captured widgets, flag and JSON object, together with
 * the dialog and the pressed button, to a static method on MainActivity.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final EditText editText1;
    public final EditText editText2;
    public final Spinner spinner;
    public final EditText editText3;
    public final CheckBox checkBox;
    public final boolean flag;
    public final JSONObject json;

    /**
     * Only references to the widgets are stored, not their contents, so their state is whatever it
     * is when the button is pressed.
     */
    public ConfirmDialogClickListener(MainActivity activity, EditText editText1, EditText editText2, Spinner spinner, EditText editText3, CheckBox checkBox, boolean flag, JSONObject json) {
        super();
        this.activity = activity;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.spinner = spinner;
        this.editText3 = editText3;
        this.checkBox = checkBox;
        this.flag = flag;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value tells apart positive, negative and neutral buttons, so it must be
        // forwarded unchanged.
        MainActivity.saveUser(activity, editText1, editText2, spinner, editText3, checkBox, flag, json, dialog, which);
    }
}
