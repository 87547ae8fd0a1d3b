package com.welvodor.app;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Dialog button handler holding an index array, three lists, a name array, three text
 * views and a text field. It forwards them all to a static MainActivity method.
 */
public final class RenderAppealDialogClickListener implements DialogInterface.OnClickListener {

    public final int[] chosen;
    public final ArrayList<Long> ids;
    public final String[] names;
    public final ArrayList<String> descriptions;
    public final TextView topic;
    public final ArrayList<String> hints;
    public final TextView description;
    public final TextView warning;
    public final EditText body;

    public RenderAppealDialogClickListener(int[] chosen, ArrayList<Long> ids, String[] names, ArrayList<String> descriptions, TextView topic, ArrayList<String> hints, TextView description, TextView warning, EditText body) {
        super();
        this.chosen = chosen;
        this.ids = ids;
        this.names = names;
        this.descriptions = descriptions;
        this.topic = topic;
        this.hints = hints;
        this.description = description;
        this.warning = warning;
        this.body = body;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the others, no activity is passed here. The target method gets only the captured
        // data, the dialog and the pressed button.
        MainActivity.chooseAppealTopic(chosen, ids, names, descriptions, topic, hints, description, warning, body, dialog, which);
    }
}
