package com.welvodor.app;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Dialog button handler holding an index array, three untyped lists, a name array, three text
 * views and a text field. It forwards them all to a static MainActivity method.
 */
public final class RenderAppealDialogClickListener implements DialogInterface.OnClickListener {

    public final int[] indexes;
    public final ArrayList list1;
    public final String[] names;
    public final ArrayList list2;
    public final TextView textView1;
    public final ArrayList list3;
    public final TextView textView2;
    public final TextView textView3;
    public final EditText editText;

    /**
     * The lists are raw ArrayList types, so nothing checks their element types at compile time.
     * The target method decides what they must contain.
     */
    public RenderAppealDialogClickListener(int[] indexes, ArrayList arrayList1, String[] names, ArrayList arrayList2, TextView textView1, ArrayList arrayList3, TextView textView2, TextView textView3, EditText editText) {
        super();
        this.indexes = indexes;
        this.list1 = arrayList1;
        this.names = names;
        this.list2 = arrayList2;
        this.textView1 = textView1;
        this.list3 = arrayList3;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the others, no activity is passed here. The target method gets only the captured
        // data, the dialog and the pressed button.
        MainActivity.chooseAppealTopic(indexes, list1, names, list2, textView1, list3, textView2, textView3, editText, dialog, which);
    }
}
