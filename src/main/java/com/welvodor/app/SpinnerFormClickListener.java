package com.welvodor.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Click handler holding three spinners and three text fields in an interleaved order, forwarded in
 * that same order.
 */
public final class SpinnerFormClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Spinner spinner1;
    public final EditText editText1;
    public final EditText editText2;
    public final Spinner spinner2;
    public final EditText editText3;
    public final Spinner spinner3;

    /**
     * Spinner and text parameters alternate, so swapping two same-typed arguments would still
     * compile while binding the wrong widget.
     */
    public SpinnerFormClickListener(MainActivity activity, Spinner spinner1, EditText editText1, EditText editText2, Spinner spinner2, EditText editText3, Spinner spinner3) {
        super();
        this.activity = activity;
        this.spinner1 = spinner1;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.spinner2 = spinner2;
        this.editText3 = editText3;
        this.spinner3 = spinner3;
    }

    @Override
    public void onClick(View view) {
        MainActivity.sendNotification(activity, spinner1, editText1, editText2, spinner2, editText3, spinner3, view);
    }
}
