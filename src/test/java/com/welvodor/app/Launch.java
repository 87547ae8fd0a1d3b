package com.welvodor.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The app's start: runs MainActivity against the server in -Dwelvodor.server (else 127.0.0.1:3001) and plays the steps in
 * -Dsteps, separated by ';'. HINT=text types, pick:VALUE chooses in a spinner, long:TEXT long-presses,
 * anything else taps. Prints the screen after each step and draws the last one to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  @Test
  public void run() throws Exception {
    // Sets the default only; an address given on the command line wins.
    if (System.getProperty("welvodor.server") == null) System.setProperty("welvodor.server", "http://127.0.0.1:3001");
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    Ui.settle(a);
    System.out.println("== start\n" + Ui.screen(a));
    String toast = null;
    // An absent property yields one empty step, and blank entries between ';' are skipped below.
    for (String step : System.getProperty("steps", "").split(";")) {
      step = step.trim();
      if (step.isEmpty()) continue;
      // The pick: and long: prefixes are tested before '=', so a value containing '=' is not taken
      // as typing.
      if (step.startsWith("pick:")) Ui.pick(a, step.substring(5));
      else if (step.startsWith("long:")) Ui.longPress(a, step.substring(5));
      else if (step.contains("=")) Ui.type(a, step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
      else Ui.tap(a, step);
      Ui.settle(a);
      System.out.println("== " + step + "\n" + Ui.screen(a));
      // The shadow keeps returning the latest toast after later steps, so a toast prints only when
      // its text differs from the last one printed.
      if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast))
        System.out.println("toast: " + (toast = ShadowToast.getTextOfLatestToast()));
    }
    // An open dialog is drawn instead of the activity.
    View screen = Ui.dialog() != null ? Ui.dialog().getWindow().getDecorView() : a.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // Fails if target/ does not exist in the working directory.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
  }
}
