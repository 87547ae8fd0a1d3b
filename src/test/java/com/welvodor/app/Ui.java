/*
 * Drives the activity under Robolectric by finding visible views through their shown text, a
 * field's hint or a spinner's choice, acting on them, and then running the main looper. views
 * lists the showing dialog's views before the activity's, so lookups prefer dialog content. screen
 * flattens those views into one string, used both in failure messages and to tell when the screen
 * has stopped changing. tap and longPress end by calling settle; waitFor polls until given text
 * appears.
 */
package com.welvodor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Plays a user's steps on the running activity: what the tests and Launch share. */
final class Ui {
  private Ui() { }

  /**
   * A dismissed dialog is treated as none, so callers only ever act on one that is showing.
   */
  static Dialog dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d : null;
  }

  /** The visible views: the open dialog's first, then the activity's. */
  static List<View> views(MainActivity a) {
    List<View> out = new ArrayList<>();
    if (dialog() != null) collect(dialog().getWindow().getDecorView(), out);
    collect(a.getWindow().getDecorView(), out);
    return out;
  }

  private static void collect(View v, List<View> out) {
    // A hidden view ends the walk here, so its children are skipped even if they are visible
    // themselves.
    if (v.getVisibility() != View.VISIBLE) return;
    out.add(v);
    // Spinners are not walked into; screen and pick read their items through the Spinner instead.
    if (v instanceof ViewGroup && !(v instanceof Spinner))
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
  }

  static String screen(MainActivity a) {
    StringBuilder s = new StringBuilder();
    for (View v : views(a)) {
      // For example, an EditText holding 5 with hint Qty gives "5[Qty]"; views that are neither
      // text views nor spinners give an empty string and are left out.
      String t = v instanceof EditText ? text(v) + "[" + ((EditText) v).getHint() + "]"
          : v instanceof TextView ? text(v) : v instanceof Spinner ? "<" + ((Spinner) v).getSelectedItem() + ">" : "";
      if (t.length() > 0) s.append(t).append(" | ");
    }
    return s.toString();
  }

  private static String text(View v) { return String.valueOf(((TextView) v).getText()); }

  private static View find(MainActivity a, String text) {
    // An exact match anywhere wins over a substring match, so "Save" picks a view reading exactly
    // Save over an earlier "Save all". Edit fields are skipped because type finds them by hint.
    for (View v : views(a)) if (v instanceof TextView && !(v instanceof EditText) && text(v).equals(text)) return v;
    for (View v : views(a)) if (v instanceof TextView && !(v instanceof EditText) && text(v).contains(text)) return v;
    throw new AssertionError("no \"" + text + "\" on screen: " + screen(a));
  }

  /** Taps the open dialog's item or button showing text, else the view showing it (or its clickable parent). */
  static void tap(MainActivity a, String text) {
    if (dialog() instanceof AlertDialog) {
      AlertDialog d = (AlertDialog) dialog();
      // List items are tried before buttons; the list is null for dialogs without one.
      ListView list = d.getListView();
      for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
        if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) { list.performItemClick(list, i, i); settle(a); return; }
      for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
        Button b = d.getButton(which);
        if (b != null && b.getText().toString().equals(text)) { b.performClick(); settle(a); return; }
      }
    }
    // With no dialog match, the tap climbs to the nearest clickable ancestor, or clicks the
    // topmost view if none is clickable.
    View v = find(a, text);
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    v.performClick();
    settle(a);
  }

  static void longPress(MainActivity a, String text) {
    View v = find(a, text);
    while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    v.performLongClick();
    settle(a);
  }

  static void type(MainActivity a, String hint, String value) {
    // The hint must match exactly and the first such field gets the text; unlike tap, this does
    // not settle.
    for (View v : views(a))
      if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) { ((EditText) v).setText(value); return; }
    throw new AssertionError("no field \"" + hint + "\": " + screen(a));
  }

  static void pick(MainActivity a, String value) {
    // The first spinner offering the value is set, again without settling.
    for (View v : views(a))
      if (v instanceof Spinner)
        for (int i = 0; i < ((Spinner) v).getCount(); i++)
          if (value.equals(String.valueOf(((Spinner) v).getItemAtPosition(i)))) { ((Spinner) v).setSelection(i); return; }
    throw new AssertionError("no choice \"" + value + "\": " + screen(a));
  }

  /** Runs the main looper until the screen stops changing (answers from the server included). */
  static void settle(MainActivity a) {
    String last = "";
    // Stops after six unchanged rounds in a row or 300 rounds, and each round sleeps 40 ms, so it
    // takes at least 240 ms and is capped at about 12 seconds plus idle time.
    for (int quiet = 0, round = 0; quiet < 6 && round < 300; round++) {
      shadowOf(Looper.getMainLooper()).idle();
      String now = screen(a);
      quiet = now.equals(last) ? quiet + 1 : 0;
      last = now;
      try { Thread.sleep(40); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
  }

  /** Waits for text to show, up to ten seconds. */
  static void waitFor(MainActivity a, String text) {
    // At 40 ms per round, 250 rounds give the ten seconds; the text may match anywhere in the
    // flattened screen, hints included.
    for (int round = 0; round < 250; round++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (screen(a).contains(text)) return;
      try { Thread.sleep(40); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
    throw new AssertionError("\"" + text + "\" never showed: " + screen(a));
  }
}
