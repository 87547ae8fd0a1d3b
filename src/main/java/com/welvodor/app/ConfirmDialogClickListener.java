/*
 * Binds a dialog button to MainActivity.saveUser: the constructor stores the activity, five form
 * widgets, a flag and a JSON object, and onClick hands all of them on together with the dialog and
 * the pressed button's index.
 */
package com.welvodor.app;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final EditText name;
    public final EditText phone;
    public final Spinner role;
    public final EditText password;
    public final CheckBox blocked;
    public final boolean self;
    public final JSONObject user;

    public ConfirmDialogClickListener(MainActivity activity, EditText name, EditText phone, Spinner role, EditText password, CheckBox blocked, boolean self, JSONObject user) {
        super();
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.role = role;
        this.password = password;
        this.blocked = blocked;
        this.self = self;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Argument order must match saveUser's parameter list. The widgets go by reference, so
        // their contents are whatever they hold at click time, not at construction.
        MainActivity.saveUser(activity, name, phone, role, password, blocked, self, user, dialog, which);
    }
}
