/*
 * Ties a view click to MainActivity.saveArticle, forwarding the activity, four text fields, a
 * spinner, a JSON object, an int and the clicked view in the order saveArticle declares them.
 */
package com.welvodor.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;

public final class JsonItemClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText number;
    public final EditText title;
    public final Spinner severity;
    public final JSONObject article;
    /**
     * Captured once at construction along with the JSON object; both fields are final, so the
     * listener never reassigns either during its lifetime.
     */
    public final int index;
    public final EditText description;
    public final EditText punishment;

    public JsonItemClickListener(MainActivity activity, EditText number, EditText title, Spinner severity, JSONObject article, int index, EditText description, EditText punishment) {
        super();
        this.activity = activity;
        this.number = number;
        this.title = title;
        this.severity = severity;
        this.article = article;
        this.index = index;
        this.description = description;
        this.punishment = punishment;
    }

    @Override
    public void onClick(View view) {
        MainActivity.saveArticle(activity, number, title, severity, article, index, description, punishment, view);
    }
}
