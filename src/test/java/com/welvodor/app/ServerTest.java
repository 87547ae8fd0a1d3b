/*
 * Base for the UI tests: before each test it starts a node stub server on a free port and points
 * the app at it through a system property. Helpers wrap Ui calls on the shared activity, which
 * stays null until start or signIn creates it. The server must be running before the activity is
 * built.
 */
package com.welvodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/** Each test gets its own stub server (stubs/server.js) on a free port, and starts the app against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
  private Process server;
  MainActivity a;

  @Before
  public void startServer() throws Exception {
    int port;
    // Binding port 0 lets the OS pick a free port; the socket is closed so the node server can
    // bind it.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    server = new ProcessBuilder("node", "stubs/server.js", String.valueOf(port)).redirectErrorStream(true).start();
    // Reading one line of output waits until the stub has started before the app connects.
    new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    // Set before start builds the activity, so the app uses this test's server.
    System.setProperty("welvodor.server", "http://127.0.0.1:" + port);
  }

  @After
  public void stopServer() { server.destroy(); }

  MainActivity start() {
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    Ui.settle(a);
    return a;
  }

  /** Starts the app and signs in; the first tab shows. */
  void signIn(String login, String password) {
    // Reuses a running activity; StartTest clears the field to force a fresh one.
    if (a == null) start();
    Ui.type(a, "Логин", login);
    Ui.type(a, "Пароль", password);
    Ui.tap(a, "Войти");
    // Waiting for the greeting makes a failed sign-in fail the test here.
    Ui.waitFor(a, "Здравствуйте");
  }

  void dashboard(String login, String password) {
    signIn(login, password);
    tap("Профиль");
    tap("Панель управления");
  }

  void logout() {
    tap("Профиль");
    tap("Выйти");
  }

  void tap(String text) { Ui.tap(a, text); }
  void type(String hint, String value) { Ui.type(a, hint, value); }
  void see(String text) { Ui.waitFor(a, text); }
  /**
   * Settling first lets the last action post its toast; the whole text must match exactly.
   */
  void toast(String text) { Ui.settle(a); assertEquals(text, ShadowToast.getTextOfLatestToast()); }
  void notSee(String text) { Ui.settle(a); assertTrue(text + " shows", !Ui.screen(a).contains(text)); }
}
