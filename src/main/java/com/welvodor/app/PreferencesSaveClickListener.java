package com.welvodor.app;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

/**
 * Click handler that carries five text fields, an extra array of text fields and a
 * SharedPreferences instance into a static MainActivity method.
 */
public final class PreferencesSaveClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final EditText editText4;
    public final EditText editText5;
    public final EditText[] editTexts;
    public final SharedPreferences preferences;

    /**
     * The array reference is stored as given, so later changes the caller makes to its elements
     * are seen when the click fires.
     */
    public PreferencesSaveClickListener(MainActivity activity, EditText editText1, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText[] editTexts, SharedPreferences preferences) {
        super();
        this.activity = activity;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.editTexts = editTexts;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // The preferences object is forwarded as is. Any edits or commits happen in the target
        // method, not here.
        MainActivity.saveProfile(activity, editText1, editText2, editText3, editText4, editText5, editTexts, preferences, view);
    }
}
