package com.welvodor.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;

/**
 * Click handler bound to one JSON object and an int index taken at construction, so each created
 * instance stays tied to the entry it was built for.
 */
public final class JsonItemClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText editText1;
    public final EditText editText2;
    public final Spinner spinner;
    public final JSONObject json;
    public final int index;
    public final EditText editText3;
    public final EditText editText4;

    public JsonItemClickListener(MainActivity activity, EditText editText1, EditText editText2, Spinner spinner, JSONObject json, int index, EditText editText3, EditText editText4) {
        super();
        this.activity = activity;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.spinner = spinner;
        this.json = json;
        this.index = index;
        this.editText3 = editText3;
        this.editText4 = editText4;
    }

    @Override
    public void onClick(View view) {
        // The index and JSON object are fixed per instance. Reusing one listener for another entry
        // would forward stale values.
        MainActivity.saveArticle(activity, editText1, editText2, spinner, json, index, editText3, editText4, view);
    }
}
