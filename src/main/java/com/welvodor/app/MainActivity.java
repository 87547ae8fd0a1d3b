/*
 * Runs the whole app in one activity that rebuilds its view tree for each screen: base makes a
 * fresh frame and content column, helpers append views to the current root, and bottom lays the
 * tab bar over it. Server work goes through call, which sends GET or POST JSON on a background
 * thread and comes back on the UI thread. load reserves a slot so a late answer draws in place,
 * and drops the answer once another screen has been built. The sign-in token, role, name, user id,
 * profile fields and theme live in shared preferences. Static methods take the activity as a
 * parameter and hold the validation and posting behind several forms.
 */
package com.welvodor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

/** The app's only activity: draws every screen in code and talks JSON over HTTP to the server. */
public class MainActivity extends Activity {
  /**
   * Tab order fixes the indices used by home and bottom: 0 home, 1 appeals, 2 chat, 3
   * notifications, 4 profile.
   */
  static final String[] TABS = {"Главная", "Обращения", "Чат", "Уведомления", "Профиль"};
  /**
   * Roles are ordered by rank; saveUser compares their indices, and ROLE_NAMES is parallel to this
   * array.
   */
  static final String[] ROLES = {"user", "admin", "main_admin"};
  static final String[] ROLE_NAMES = {"пользователь", "администратор части", "главный администратор"};
  /**
   * Profile field keys, stored as profile_<key>, in the same order as the profile hints and
   * saveProfile's fields.
   */
  static final String[] PROFILE_KEYS = {"last_name", "first_name", "middle_name", "phone", "rank"};
  /**
   * Theme codes saved under app_theme; their order matches the theme button names on the profile
   * screen.
   */
  static final String[] THEMES = {"green", "dark", "blue", "black", "light"};
  /**
   * Server status codes, parallel to STATUS_NAMES; status() and the statistics screens map one to
   * the other by index.
   */
  static final String[] STATUSES = {"new", "in_progress", "answered", "closed"};
  static final String[] STATUS_NAMES = {"новое", "в работе", "отвечено", "закрыто"};
  /**
   * The column that drawing helpers append to. base, form and load swap it, so whichever column it
   * points at receives new views.
   */
  LinearLayout root;
  /**
   * Read from preferences at start and replaced on sign-in; it decides admin menu access and
   * whether chat messages can be deleted.
   */
  String role = "user";
  /**
   * Text colour of the current theme, read again by base for each new screen.
   */
  int TEXT;
  SharedPreferences prefs;
  /**
   * Outer frame of the current screen; bottom adds the tab bar to it.
   */
  private FrameLayout frame;
  /**
   * The registration screen's frame and column are kept while a legal document is shown, so
   * returnFromLegalDocument can put the half-filled form back.
   */
  private FrameLayout regFrame;
  private LinearLayout regRoot;
  /**
   * Redraws the open chat; openChat sets it so the static message-action handler can refresh the
   * chat after a delete.
   */
  private Runnable reopenChat;

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    prefs = getSharedPreferences("welvodor", MODE_PRIVATE);
    // The role is restored from the last sign-in. An empty token opens the login screen; any
    // stored token opens the home tab.
    role = prefs.getString("role", "user");
    if (getToken().isEmpty()) login(); else home(0);
  }

  String getToken() { return prefs.getString("token", ""); }

  /**
   * A welvodor.server system property, when set, overrides the build-time server URL.
   */
  static String server() { return System.getProperty("welvodor.server", BuildConfig.SERVER_URL); }

  // ---- drawing helpers ----

  /** Starts a new screen: a frame whose content column is root, scrolled when scroll is set. */
  void base(boolean scroll) {
    // Read again on every screen so that a theme saved in preferences applies to the next screen
    // drawn.
    TEXT = UiKit.textColor(this);
    frame = new FrameLayout(this);
    frame.setBackgroundColor(UiKit.raisedColor(this));
    root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(dp(16), dp(18), dp(16), dp(16));
    // With scroll the column sits inside a ScrollView. Either way setContentView replaces the
    // previous screen's views.
    if (scroll) { ScrollView s = new ScrollView(this); s.addView(root); frame.addView(s); } else frame.addView(root);
    setContentView(frame);
  }

  void header(String title, String subtitle, Runnable back) {
    LinearLayout row = new LinearLayout(this);
    row.setGravity(Gravity.CENTER_VERTICAL);
    // Screens without a back action, such as the tabs, get no arrow.
    if (back != null) {
      TextView arrow = UiKit.button(this, "←", true, true);
      arrow.setOnClickListener(v -> back.run());
      row.addView(arrow, new LinearLayout.LayoutParams(dp(44), dp(44)));
      row.addView(gap(12));
    }
    LinearLayout texts = new LinearLayout(this);
    texts.setOrientation(LinearLayout.VERTICAL);
    texts.addView(txt(title, 21, TEXT, Typeface.BOLD));
    // A null or empty subtitle draws no second line.
    if (subtitle != null && subtitle.length() > 0) texts.addView(txt(subtitle, 13, UiKit.muted(this), Typeface.NORMAL));
    row.addView(texts);
    root.addView(row);
    root.addView(gap(16));
  }

  void sectionTitle(String title) {
    root.addView(gap(10));
    root.addView(txt(title, 15, UiKit.primary(this), Typeface.BOLD));
    root.addView(gap(6));
  }

  /**
   * Adds a full-width 52 dp button to root and returns it so the caller can attach its click
   * listener.
   */
  TextView btn(String label, boolean secondary) {
    TextView b = UiKit.button(this, label, secondary, false);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52));
    lp.bottomMargin = dp(8);
    root.addView(b, lp);
    return b;
  }

  /**
   * Returns the card so callers can make it clickable; an empty text draws only the title.
   */
  LinearLayout card(String title, String text) {
    LinearLayout c = UiKit.card(this);
    c.addView(txt(title, 16, TEXT, Typeface.BOLD));
    if (text != null && text.length() > 0) c.addView(txt(text, 13, UiKit.muted(this), Typeface.NORMAL));
    root.addView(c);
    root.addView(gap(10));
    return c;
  }

  TextView txt(String text, float size, int color, int style) { return UiKit.text(this, text, size, color, style); }

  /**
   * A square spacer: in a vertical column it adds height, and in a horizontal row it adds width.
   */
  View gap(int dp) {
    View v = new View(this);
    v.setLayoutParams(new LinearLayout.LayoutParams(dp(dp), dp(dp)));
    return v;
  }

  int dp(int value) { return UiKit.dp(this, value); }

  void toast(String text) { Toast.makeText(this, text, Toast.LENGTH_LONG).show(); }

  void animateIn(View v) {
    v.setAlpha(0f);
    v.animate().alpha(1f).setDuration(220).start();
  }

  EditText input(String hint, String value) {
    EditText e = UiKit.input(this, hint);
    e.setText(value);
    root.addView(e, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
    root.addView(gap(8));
    return e;
  }

  Spinner spinner(String... items) {
    Spinner s = new Spinner(this);
    // The items are copied into an ArrayList because an adapter over Arrays.asList is fixed-size,
    // and units() adds entries later. The override tints only the shown selection with the theme
    // text colour.
    s.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(items))) {
      @Override
      public View getView(int position, View convert, ViewGroup parent) {
        TextView t = (TextView) super.getView(position, convert, parent);
        t.setTextColor(TEXT);
        return t;
      }
    });
    s.setBackground(UiKit.background(this, UiKit.cardColor(this), 16, UiKit.borderColor(this)));
    root.addView(s, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
    root.addView(gap(8));
    return s;
  }

  /** The units from the server in a spinner; unitId reads the chosen one's id. */
  Spinner units() {
    Spinner s = spinner();
    call("/api/units", null, r -> {
      JSONArray units = r.optJSONArray("units");
      // The tag keeps the raw array so unitId can map a spinner position back to its record;
      // adapter entries are added in the same order.
      s.setTag(units);
      for (int i = 0; i < units.length(); i++) ((ArrayAdapter<String>) s.getAdapter()).add(units.optJSONObject(i).optString("name"));
    });
    return s;
  }

  static long unitId(Spinner s) {
    JSONArray units = (JSONArray) s.getTag();
    // Returns 0 before the unit list arrives (no tag yet) or when nothing is selected (position
    // -1); otherwise it returns the id of the record at the selected position.
    return units == null || s.getSelectedItemPosition() < 0 ? 0 : units.optJSONObject(s.getSelectedItemPosition()).optLong("id");
  }

  CheckBox check(String label, boolean checked) {
    CheckBox c = new CheckBox(this);
    c.setText(label);
    c.setTextColor(TEXT);
    c.setChecked(checked);
    root.addView(c);
    return c;
  }

  /** Draws fill into a new column instead of root, for a dialog's view. */
  LinearLayout form(Runnable fill) {
    // Saves the screen column, lets fill draw into a fresh padded one, then restores root. The
    // returned column is not attached to the screen.
    LinearLayout screen = root;
    root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(dp(20), dp(12), dp(20), 0);
    fill.run();
    LinearLayout form = root;
    root = screen;
    return form;
  }

  /**
   * Trimmed, so a field holding only spaces counts as empty in every check.
   */
  static String text(EditText e) { return e.getText().toString().trim(); }

  /**
   * Keeps the first 16 characters of an ISO timestamp, the date plus hours and minutes, with T
   * turned into a space; shorter strings come back unchanged.
   */
  static String time(String iso) { return iso.length() >= 16 ? iso.substring(0, 16).replace('T', ' ') : iso; }

  // ---- assets and server ----

  String readAsset(String name) throws IOException { return read(getAssets().open(name)); }

  /**
   * Reads in 8 KB chunks until the stream ends, decodes the bytes as UTF-8, and closes the stream
   * through try-with-resources.
   */
  private static String read(InputStream in) throws IOException {
    try (InputStream s = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
      return out.toString("UTF-8");
    }
  }

  JSONObject getJson(String path, String token) throws Exception { return http("GET", path, null, token); }

  JSONObject postJson(String path, JSONObject body, String token) throws Exception { return http("POST", path, body, token); }

  /** Returns the server's JSON body for error statuses too, so its "error" text reaches the user. */
  private JSONObject http(String method, String path, JSONObject body, String token) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
    c.setRequestMethod(method);
    // Connect and read timeouts of 10 and 20 seconds end up in call as a connection-error toast.
    c.setConnectTimeout(10000);
    c.setReadTimeout(20000);
    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
    // Requests made before a token exists, such as login and registration, go out without an
    // Authorization header.
    if (token != null && token.length() > 0) c.setRequestProperty("Authorization", "Bearer " + token);
    if (body != null) {
      // Output must be enabled before the body is written; the JSON is sent as UTF-8 bytes.
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
    }
    // Codes below 400 read the normal stream and the rest read the error stream; a body that is
    // not JSON makes the JSONObject constructor throw.
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    return new JSONObject(read(in));
  }

  /** Calls the server off the UI thread (GET without a body, POST with one); done gets a good answer, else the error shows. */
  void call(String path, JSONObject body, Consumer<JSONObject> done) {
    // Each call starts its own thread so network work stays off the UI thread. Results and toasts
    // go back through runOnUiThread, because views may only be touched there.
    new Thread(() -> {
      try {
        // A null body selects GET, so callers that need a POST without data pass an empty
        // JSONObject, as acts does.
        JSONObject r = body == null ? getJson(path, getToken()) : postJson(path, body, getToken());
        // Only answers with ok true reach done; any other answer shows its error text, or Ошибка
        // when it has none.
        runOnUiThread(() -> { if (r.optBoolean("ok")) done.accept(r); else toast(r.optString("error", "Ошибка")); });
      } catch (Exception e) {
        // Timeouts, network failures and bodies that cannot be parsed all end here.
        runOnUiThread(() -> toast("Нет связи с сервером: " + e.getMessage()));
      }
    }).start();
  }

  /** Keeps a place in root and fills it with what render draws from the server's answer to path. */
  void load(String path, Consumer<JSONObject> render) {
    LinearLayout box = new LinearLayout(this);
    box.setOrientation(LinearLayout.VERTICAL);
    // The box is added now so the records keep their place in the layout, even though the answer
    // arrives later.
    root.addView(box);
    LinearLayout screen = root;
    call(path, null, r -> {
      // If base has built another screen since, root differs from the captured column and the late
      // answer is dropped.
      if (root != screen) return;
      root = box;
      // While render draws, root points at the box so the ordinary helpers fill it; finally
      // restores the column even if render throws.
      try { render.accept(r); } finally { root = screen; }
    });
  }

  static JSONObject json(Object... pairs) {
    JSONObject o = new JSONObject();
    // Keys sit at even positions and values at odd ones. An odd count ends in an index exception
    // that is caught, so the last key is dropped and the earlier pairs stay.
    try { for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]); } catch (Exception ignored) { }
    return o;
  }

  /** An admin screen: what top draws, then the server's records under key each drawn by row (without a key, row gets the whole answer). */
  void list(String title, String subtitle, Runnable top, String path, String key, Consumer<JSONObject> row) {
    base(true);
    // Every list screen's back arrow returns to the admin menu.
    header(title, subtitle, this::adminMenu);
    // top draws before load adds its box, so forms and headings stay above the loaded records.
    if (top != null) top.run();
    load(path, r -> { if (key == null) row.accept(r); else each(r.optJSONArray(key), row); });
    // The 140 dp gap keeps the last card from hiding under the tab bar that bottom lays over the
    // frame, with tab 4 highlighted.
    root.addView(gap(140));
    bottom(4);
  }

  void each(JSONArray items, Consumer<JSONObject> row) {
    // A missing or empty array draws one placeholder card, and the loop then runs zero times.
    if (items == null || items.length() == 0) card("Пока пусто", "Записей нет");
    for (int i = 0; items != null && i < items.length(); i++) row.accept(items.optJSONObject(i));
  }

  /** A button posting the fields under their keys (key, field, key, field...); an empty first field gets refusal. */
  void adder(String label, String path, String refusal, Runnable reload, Object... keysAndFields) {
    btn(label, false).setOnClickListener(v -> {
      // Cloned on every click so the original keeps its EditText references for the next press.
      // The odd positions then hold trimmed texts, so (title, field) becomes (title, its text).
      Object[] pairs = keysAndFields.clone();
      for (int i = 1; i < pairs.length; i += 2) pairs[i] = text((EditText) pairs[i]);
      // Only the first field is required; the others may be sent empty.
      if (pairs[1].toString().isEmpty()) { toast(refusal); return; }
      call(path, json(pairs), r -> { toast("Сохранено"); reload.run(); });
    });
  }

  static String status(String s) {
    // Unknown codes are returned unchanged.
    int i = Arrays.asList(STATUSES).indexOf(s);
    return i < 0 ? s : STATUS_NAMES[i];
  }

  /** A row of buttons, each posting to its path, then running after: label, path, label, path... */
  void acts(Runnable after, String... labelsAndPaths) {
    LinearLayout row = new LinearLayout(this);
    for (int i = 0; i < labelsAndPaths.length; i += 2) {
      // The first button is primary and the rest are secondary; all share the row with equal
      // weights.
      TextView b = UiKit.button(this, labelsAndPaths[i], i > 0, true);
      String path = labelsAndPaths[i + 1];
      // Posts an empty object because a null body would send a GET. Every caller here passes an
      // after that redraws its screen.
      b.setOnClickListener(v -> call(path, new JSONObject(), r -> { toast("Готово"); after.run(); }));
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
      lp.rightMargin = dp(6);
      row.addView(b, lp);
    }
    root.addView(row);
    root.addView(gap(14));
  }

  // ---- start, sign-in, tabs ----

  void login() {
    base(true);
    header("Гвардеец", "Вход в приложение", null);
    EditText login = input("Логин", "");
    EditText password = input("Пароль", "");
    // Masks the password.
    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    btn("Войти", false).setOnClickListener(v -> {
      // Both fields must be filled before any request is sent.
      if (text(login).isEmpty() || text(password).isEmpty()) { toast("Введите логин и пароль"); return; }
      call("/api/login", json("login", text(login), "password", text(password)), r -> {
        JSONObject u = r.optJSONObject("user");
        role = r.optString("role", "user");
        // Token, role, first name and user id are stored for later starts; the role defaults to
        // user when the answer has none.
        prefs.edit().putString("token", r.optString("token")).putString("role", role)
            .putString("name", u.optString("first_name")).putLong("user_id", u.optLong("id")).apply();
        home(0);
      });
    });
    btn("Регистрация", true).setOnClickListener(v -> register());
  }

  void logout() {
    // Only the sign-in keys are removed; profile fields and the theme stay in preferences.
    prefs.edit().remove("token").remove("role").remove("name").remove("user_id").apply();
    role = "user";
    login();
  }

  void bottom(int tab) {
    LinearLayout bar = new LinearLayout(this);
    bar.setBackground(UiKit.background(this, UiKit.cardColor(this), 0, UiKit.borderColor(this)));
    for (int i = 0; i < TABS.length; i++) {
      // The active tab is drawn bold in the primary colour and the others are muted.
      TextView t = txt(TABS[i], 11, i == tab ? UiKit.primary(this) : UiKit.muted(this), i == tab ? Typeface.BOLD : Typeface.NORMAL);
      t.setGravity(Gravity.CENTER);
      int target = i;
      // Each tab rebuilds its screen through home with its own index.
      t.setOnClickListener(v -> home(target));
      bar.addView(t, new LinearLayout.LayoutParams(0, dp(60), 1));
    }
    // The bar is laid over the frame's bottom edge, outside the scrolling column, which is why
    // screens end with a 140 dp gap.
    frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(60), Gravity.BOTTOM));
  }

  void home(int tab) {
    base(true);
    if (tab == 0) {
      // Greets the user by the first name stored at sign-in.
      header("Главная", "Здравствуйте, " + prefs.getString("name", "") + "!", null);
      card("Гвардеец", "Обращения к командованию, чаты части, уведомления и меры поддержки в одном приложении.");
      btn("Новое обращение", false).setOnClickListener(v -> home(1));
      btn("Льготы и выплаты", true).setOnClickListener(v -> new BenefitsScreen(this).show());
    } else if (tab == 1) {
      header("Обращения", "новое обращение и ответы", null);
      renderNewAppealForm();
    } else if (tab == 2) {
      // chat() builds its own screen and tab bar, so home returns before adding a second gap and
      // bar.
      chat();
      return;
    } else if (tab == 3) {
      header("Уведомления", "сообщения командования", null);
      // Important notifications get a prefix; a link line appears only when the link is non-empty,
      // and the creation time comes last.
      load("/api/notifications", r -> each(r.optJSONArray("notifications"), o -> card(("important".equals(o.optString("importance")) ? "Важно: " : "")
          + o.optString("title"), o.optString("text") + (o.optString("link").isEmpty() ? "" : "\n" + o.optString("link")) + "\n" + time(o.optString("created_at")))));
    } else {
      // Any tab index other than 0 to 3 lands on the profile.
      header("Профиль", prefs.getString("name", ""), null);
      String[] hints = {"Фамилия", "Имя", "Отчество", "Телефон", "Звание"};
      EditText[] f = new EditText[hints.length];
      // Fields are prefilled from the locally saved profile, using profile_ keys in PROFILE_KEYS
      // order.
      for (int i = 0; i < hints.length; i++) f[i] = input(hints[i], prefs.getString("profile_" + PROFILE_KEYS[i], ""));
      EditText[] relatives = {input("Контакт родственника 1", prefs.getString("profile_relative_0", "")), input("Контакт родственника 2", prefs.getString("profile_relative_1", ""))};
      btn("Сохранить профиль", false).setOnClickListener(new PreferencesSaveClickListener(this, f[0], f[1], f[2], f[3], f[4], relatives, prefs));
      sectionTitle("Тема оформления");
      String[] names = {"Зелёная", "Тёмная", "Синяя", "Чёрная", "Светлая"};
      LinearLayout themes = new LinearLayout(this);
      for (int i = 0; i < THEMES.length; i++) {
        String theme = THEMES[i];
        // The current theme's button is primary and the rest are secondary; green is assumed when
        // no theme is saved.
        TextView b = UiKit.button(this, names[i], !theme.equals(prefs.getString("app_theme", "green")), true);
        // Saving the theme and redrawing the profile applies it at once, because base reads the
        // colours again.
        b.setOnClickListener(v -> { prefs.edit().putString("app_theme", theme).apply(); home(4); });
        themes.addView(b, new LinearLayout.LayoutParams(0, dp(40), 1));
      }
      root.addView(themes);
      sectionTitle("Разделы");
      btn("Льготы и выплаты", true).setOnClickListener(v -> new BenefitsScreen(this).show());
      // Any role other than user sees the admin panel entry.
      if (!role.equals("user")) btn("Панель управления", false).setOnClickListener(v -> adminMenu());
      sectionTitle("Техническое обращение");
      EditText subject = input("Тема", ""), details = input("Описание", ""), contact = input("Контакт для связи", "");
      Spinner category = spinner("ошибка", "предложение", "вопрос"), priority = spinner("низкий", "средний", "высокий");
      // The build's version name is passed along with the tech appeal form.
      btn("Отправить в поддержку", true).setOnClickListener(new FormSubmitClickListener(this, subject, details, contact, category, priority, BuildConfig.VERSION_NAME));
      btn("Выйти", true).setOnClickListener(v -> logout());
    }
    root.addView(gap(140));
    bottom(tab);
  }

  void adminMenu() {
    // Callers without an admin role are sent to the profile tab instead.
    if (role.equals("admin") || role.equals("main_admin")) new AdminDashboardScreen(this).show();
    else home(4);
  }

  // ---- benefits ----

  void regionRow(String code, String name) {
    LinearLayout row = UiKit.card(this);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    // An emblem id of 0 means none was found, so a round badge with the name's abbreviation is
    // drawn instead.
    int emblem = RegionEmblems.getEmblemResId(this, name);
    if (emblem != 0) {
      ImageView image = new ImageView(this);
      image.setImageResource(emblem);
      row.addView(image, new LinearLayout.LayoutParams(dp(40), dp(40)));
    } else {
      TextView badge = txt(RegionEmblems.makeAbbr(name), 14, TEXT, Typeface.BOLD);
      badge.setGravity(Gravity.CENTER);
      badge.setBackground(UiKit.background(this, UiKit.primary(this), 20, 0));
      row.addView(badge, new LinearLayout.LayoutParams(dp(40), dp(40)));
    }
    row.addView(gap(12));
    row.addView(txt(name, 15, TEXT, Typeface.BOLD));
    // Tapping the row opens that region's measures by its code.
    row.setOnClickListener(v -> regionMeasures(code, name));
    root.addView(row);
    root.addView(gap(8));
  }

  private void regionMeasures(String code, String name) {
    base(true);
    header(name, "меры поддержки", () -> new BenefitsScreen(this).show());
    try {
      // Measures come from the bundled asset regions/<code>.json. A missing file, bad JSON or a
      // missing measures array all land in the catch.
      JSONArray measures = new JSONObject(readAsset("regions/" + code + ".json")).getJSONArray("measures");
      for (int i = 0; i < measures.length(); i++) card(measures.getJSONObject(i).optString("title"), measures.getJSONObject(i).optString("text"));
    } catch (Exception e) {
      // Any cards drawn before a failure remain above this one.
      card("Нет данных", "Меры поддержки для этого региона пока не добавлены.");
    }
    root.addView(gap(140));
    bottom(4);
  }

  // ---- registration and access ----

  void register() {
    base(true);
    header("Регистрация", "заявку одобрит главный администратор", this::login);
    String[] hints = {"Фамилия", "Имя", "Отчество", "Дата рождения", "Телефон", "Номер военного билета", "Логин", "Пароль", "Повтор пароля"};
    EditText[] f = new EditText[hints.length];
    for (int i = 0; i < hints.length; i++) f[i] = input(hints[i], "");
    // Fields 7 and 8 are the password and its repeat.
    f[7].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    f[8].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    Spinner unit = units();
    Spinner category = spinner("военнослужащий", "член семьи военнослужащего", "ветеран");
    String[][] docs = {{"privacy", "Политика конфиденциальности"}, {"terms", "Пользовательское соглашение"}, {"consent", "Согласие на обработку персональных данных"}};
    for (String[] d : docs) {
      TextView link = txt(d[1], 14, UiKit.primary(this), Typeface.BOLD);
      link.setPadding(0, dp(6), 0, dp(6));
      link.setOnClickListener(v -> new LegalDocumentsScreen(this).showDocument(d[0], d[1]));
      root.addView(link);
    }
    CheckBox consent = check("Я прочитал документы и согласен с ними", false);
    btn("Отправить заявку", false).setOnClickListener(new FormFieldsClickListener(this, () -> {
      // Clearing regFrame stops returnFromLegalDocument from bringing back a finished form.
      regFrame = null;
      login();
      toast("Заявка отправлена. Войти можно после одобрения");
    }, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], consent, unit, category));
    // Saved after the form is built, so returning from a document linked above restores this form
    // with its typed text.
    regFrame = frame;
    regRoot = root;
  }

  void returnFromLegalDocument() {
    // Without a saved registration form, returning from a document leads to login.
    if (regFrame == null) { login(); return; }
    frame = regFrame;
    root = regRoot;
    // Reattaches the saved frame, so typed values and the consent box keep their state.
    setContentView(frame);
  }

  static void submitRegistration(MainActivity a, Runnable done, EditText lastName, EditText firstName, EditText middleName, EditText birthDate, EditText phone, EditText militaryId, EditText login, EditText password, EditText passwordRepeat, CheckBox consent, Spinner unit, Spinner category, View v) {
    // Checks run in order and stop at the first failure: all nine text fields, then the password
    // match, then consent.
    for (EditText e : new EditText[] {lastName, firstName, middleName, birthDate, phone, militaryId, login, password, passwordRepeat})
      if (text(e).isEmpty()) { a.toast("Заполните все поля"); return; }
    if (!text(password).equals(text(passwordRepeat))) { a.toast("Пароли не совпадают"); return; }
    if (!consent.isChecked()) { a.toast("Подтвердите согласие с документами"); return; }
    // unit_id is 0 when the unit list has not loaded or is empty; category is the selected text,
    // not its position.
    a.call("/api/register", json("last_name", text(lastName), "first_name", text(firstName), "middle_name", text(middleName), "birth_date", text(birthDate),
        "phone", text(phone), "military_id", text(militaryId), "login", text(login), "password", text(password),
        "unit_id", unitId(unit), "category", category.getSelectedItem()), r -> done.run());
  }

  static String person(JSONObject u) {
    // An unknown role gives index -1, which is clamped to 0 and reads as пользователь; the blocked
    // and pending flags are appended.
    return u.optString("login") + " · " + ROLE_NAMES[Math.max(0, Arrays.asList(ROLES).indexOf(u.optString("role")))] + " · " + u.optString("unit")
        + (u.optBoolean("blocked") ? " · заблокирован" : "") + ("pending".equals(u.optString("status")) ? " · ждёт одобрения" : "");
  }

  void adminRequests() {
    list("Заявки на регистрацию", "ожидают одобрения", null, "/api/admin/requests", "requests", u -> {
      card(u.optString("name"), person(u) + "\n" + u.optString("category") + " · тел. " + u.optString("phone") + " · д. р. " + u.optString("birth_date"));
      // Approve and reject both redraw the request list.
      acts(this::adminRequests, "Одобрить", "/api/admin/requests/" + u.optLong("id") + "/approve", "Отклонить", "/api/admin/requests/" + u.optLong("id") + "/reject");
    });
  }

  void usersManage() {
    list("Пользователи и доступ", "нажмите, чтобы изменить", null, "/api/admin/users", "users",
        u -> card(u.optString("name"), person(u)).setOnClickListener(v -> editUser(u)));
  }

  private void editUser(JSONObject u) {
    // Single-element arrays let the form lambda hand out the views it creates, because a lambda
    // cannot assign local variables.
    EditText[] f = new EditText[3];
    Spinner[] role = new Spinner[1];
    CheckBox[] blocked = new CheckBox[1];
    LinearLayout form = form(() -> {
      f[0] = input("ФИО", u.optString("name"));
      f[1] = input("Телефон", u.optString("phone"));
      role[0] = spinner(ROLE_NAMES);
      role[0].setSelection(Math.max(0, Arrays.asList(ROLES).indexOf(u.optString("role"))));
      f[2] = input("Новый пароль", "");
      blocked[0] = check("Заблокирован", u.optBoolean("blocked"));
    });
    // self compares the user's id with the stored one (default -1) and goes to the save listener
    // along with the fields.
    new AlertDialog.Builder(this).setTitle(u.optString("login")).setView(form).setNegativeButton("Отмена", null)
        .setPositiveButton("Сохранить", new ConfirmDialogClickListener(this, f[0], f[1], role[0], f[2], blocked[0],
            u.optLong("id") == prefs.getLong("user_id", -1), u)).show();
  }

  static void saveUser(MainActivity a, EditText name, EditText phone, Spinner role, EditText password, CheckBox blocked, boolean self, JSONObject user, DialogInterface dialog, int which) {
    // Spinner positions match ROLES because the spinner was filled from the parallel ROLE_NAMES.
    String chosen = ROLES[role.getSelectedItemPosition()];
    // Rank is the index in ROLES. For one's own account, blocking or a lower rank is refused; for
    // example, a main_admin (2) choosing admin (1) is refused.
    if (self && (blocked.isChecked() || Arrays.asList(ROLES).indexOf(chosen) < Arrays.asList(ROLES).indexOf(user.optString("role")))) {
      a.toast("Нельзя заблокировать себя или понизить свою роль");
      return;
    }
    // An empty new-password field is sent as an empty string; on success the user list reloads.
    a.call("/api/admin/users/" + user.optLong("id"), json("name", text(name), "phone", text(phone), "role", chosen,
        "password", text(password), "blocked", blocked.isChecked()), r -> { a.toast("Сохранено"); a.usersManage(); });
  }

  void documentVerification() {
    list("Проверка документов", "номера военных билетов", null, "/api/admin/documents", "users", u -> {
      card(u.optString("name"), "Военный билет: " + u.optString("military_id") + "\n" + person(u));
      // Confirm and reject post to the user's document path and then redraw this list.
      acts(this::documentVerification, "Подтвердить", "/api/admin/documents/" + u.optLong("id") + "/confirm", "Отклонить", "/api/admin/documents/" + u.optLong("id") + "/reject");
    });
  }

  // ---- appeals ----

  void renderNewAppealForm() {
    sectionTitle("Новое обращение");
    // Parallel lists filled in server order, so one index chosen in the dialog picks the id,
    // title, description and hint together.
    ArrayList<Long> ids = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>(), descriptions = new ArrayList<>(), hints = new ArrayList<>();
    // The chosen topic index is kept in an array so listeners can change it; -1 means no topic
    // yet.
    int[] chosen = {-1};
    TextView topic = btn("Выберите тему", true);
    TextView description = txt("", 13, UiKit.muted(this), Typeface.NORMAL);
    TextView warning = txt("", 13, UiKit.DANGER_BORDER, Typeface.BOLD);
    root.addView(description);
    root.addView(warning);
    EditText body = input("Текст обращения", "");
    // Until this answer arrives the lists are empty, and the topic dialog shows no items.
    call("/api/topics", null, r -> {
      JSONArray topics = r.optJSONArray("topics");
      for (int i = 0; i < topics.length(); i++) {
        JSONObject t = topics.optJSONObject(i);
        ids.add(t.optLong("id"));
        titles.add(t.optString("title"));
        descriptions.add(t.optString("description"));
        hints.add(t.optString("hint"));
      }
    });
    topic.setOnClickListener(v -> {
      // Titles are copied at tap time, so the dialog shows whatever topics have loaded by then.
      String[] names = titles.toArray(new String[0]);
      new AlertDialog.Builder(this).setTitle("Тема обращения")
          .setItems(names, new RenderAppealDialogClickListener(chosen, ids, names, descriptions, topic, hints, description, warning, body)).show();
    });
    // Checks write to the warning line instead of a toast: topic first, then text. A successful
    // send reopens the appeals tab.
    btn("Отправить обращение", false).setOnClickListener(v -> {
      if (chosen[0] < 0) warning.setText("Выберите тему обращения");
      else if (text(body).isEmpty()) warning.setText("Напишите текст обращения");
      else call("/api/appeals", json("topic_id", ids.get(chosen[0]), "text", text(body)), r -> { toast("Обращение отправлено"); home(1); });
    });
    sectionTitle("Мои обращения");
    load("/api/appeals/my", r -> each(r.optJSONArray("appeals"), o -> {
      card(o.optString("topic") + " · " + status(o.optString("status")), o.optString("text")
          + (o.optString("answer").isEmpty() ? "" : "\nОтвет: " + o.optString("answer"))
          + (o.optInt("rating") > 0 ? "\nВаша оценка: " + o.optInt("rating") : ""));
      // Rating paths end in the score, so rate + 3 gives /api/appeals/<id>/rate/3.
      String rate = "/api/appeals/" + o.optLong("id") + "/rate/";
      // Rating buttons appear only on answered appeals whose rating is 0, meaning not yet rated;
      // rating reloads the appeals tab.
      if (!o.optString("answer").isEmpty() && o.optInt("rating") == 0)
        acts(() -> home(1), "1", rate + 1, "2", rate + 2, "3", rate + 3, "4", rate + 4, "5", rate + 5);
    }));
  }

  static void chooseAppealTopic(int[] chosen, ArrayList<Long> ids, String[] names, ArrayList<String> descriptions, TextView topic, ArrayList<String> hints, TextView description, TextView warning, EditText body, DialogInterface dialog, int which) {
    // which is the tapped position, and it is valid for every parallel list because the names came
    // from titles in the same order.
    chosen[0] = which;
    topic.setText(names[which]);
    description.setText(descriptions.get(which));
    warning.setText("");
    // The topic's hint becomes the placeholder of the appeal text.
    body.setHint(hints.get(which));
  }

  void adminAppeals() {
    list("Обращения части", "нажмите, чтобы ответить", null, "/api/admin/appeals", "appeals", o -> card(o.optString("topic") + " · " + status(o.optString("status")),
        o.optString("author") + " · " + o.optString("unit") + ":\n" + o.optString("text") + (o.optString("answer").isEmpty() ? "" : "\nОтвет: " + o.optString("answer")))
        .setOnClickListener(v -> answer(o)));
  }

  private void answer(JSONObject o) {
    EditText[] f = new EditText[1];
    Spinner[] s = new Spinner[1];
    LinearLayout form = form(() -> {
      f[0] = input("Ответ", o.optString("answer"));
      s[0] = spinner(STATUS_NAMES);
      // A new appeal preselects index 2, answered, so saving an answer marks it answered unless
      // changed; other statuses preselect themselves.
      s[0].setSelection("new".equals(o.optString("status")) ? 2 : Arrays.asList(STATUSES).indexOf(o.optString("status")));
    });
    // The chosen spinner position maps back through STATUSES to the code that is sent; on success
    // the appeals list reloads.
    new AlertDialog.Builder(this).setTitle(o.optString("topic")).setView(form).setNegativeButton("Отмена", null)
        .setPositiveButton("Сохранить", (d, w) -> call("/api/admin/appeals/" + o.optLong("id"), json("answer", text(f[0]),
            "status", STATUSES[s[0].getSelectedItemPosition()]), r -> { toast("Сохранено"); adminAppeals(); })).show();
  }

  void adminRatings() {
    list("Оценки и отзывы", "оценки ответов на обращения", null, "/api/admin/ratings", null, r -> {
      // The count shown is the length of the ratings array.
      card("Средняя оценка: " + r.optDouble("average"), "Всего оценок: " + r.optJSONArray("ratings").length());
      each(r.optJSONArray("ratings"), o -> card(o.optInt("rating") + " из 5 · " + o.optString("topic"), o.optString("author") + ": " + o.optString("answer")));
    });
  }

  void stats() {
    // Only the subtitle depends on the role; the same endpoint is called either way.
    list("Статистика части", role.equals("main_admin") ? "все части" : "ваша часть", null, "/api/admin/unit-stats", null, r -> {
      card("Пользователи: " + r.optInt("users"), "");
      StringBuilder lines = new StringBuilder();
      // One line per status in STATUSES order, read from the counts in the appeals object.
      for (int i = 0; i < STATUSES.length; i++) lines.append(i > 0 ? "\n" : "").append(STATUS_NAMES[i]).append(": ").append(r.optJSONObject("appeals").optInt(STATUSES[i]));
      card("Обращения: " + r.optInt("appeals_total"), lines.toString());
      card("Средняя оценка: " + r.optDouble("average"), "Оценок: " + r.optInt("ratings"));
    });
  }

  static void sendTechAppeal(MainActivity a, EditText subject, EditText details, EditText contact, Spinner category, Spinner priority, String version, View v) {
    // Subject and description are required; the contact may be empty.
    if (text(subject).isEmpty() || text(details).isEmpty()) { a.toast("Укажите тему и описание"); return; }
    a.call("/api/tech-appeals", json("subject", text(subject), "description", text(details), "contact", text(contact),
        "category", category.getSelectedItem(), "priority", priority.getSelectedItem(), "app_version", version), r -> {
      a.toast("Обращение в поддержку отправлено");
      // Text fields are cleared after success, while the spinners keep their choices.
      subject.setText("");
      details.setText("");
      contact.setText("");
    });
  }

  void adminTechAppeals() {
    list("Технические обращения", "ошибки, предложения, вопросы", null, "/api/admin/tech-appeals", "appeals", o -> {
      // Any status other than resolved shows as open and keeps the resolve button.
      boolean resolved = "resolved".equals(o.optString("status"));
      card(o.optString("subject") + " · " + (resolved ? "решено" : "открыто"), o.optString("description") + "\n" + o.optString("category") + " · приоритет "
          + o.optString("priority") + " · версия " + o.optString("app_version") + "\n" + o.optString("author") + " · " + o.optString("contact"));
      if (!resolved) acts(this::adminTechAppeals, "Отметить решённым", "/api/admin/tech-appeals/" + o.optLong("id") + "/resolve");
    });
  }

  void adminAppealTopics() {
    list("Темы обращений", "предлагаются в форме обращения", () -> {
      EditText title = input("Название темы", ""), description = input("Описание темы", ""), hint = input("Подсказка к тексту", "");
      adder("Добавить тему", "/api/admin/topics", "Введите название темы", this::adminAppealTopics, "title", title, "description", description, "hint", hint);
      sectionTitle("Темы");
    }, "/api/topics", "topics", o -> {
      card(o.optString("title"), o.optString("description") + " · " + o.optString("hint"));
      acts(this::adminAppealTopics, "Удалить", "/api/admin/topics/" + o.optLong("id") + "/delete");
    });
  }

  // ---- chats ----

  void chat() {
    base(true);
    header("Чаты", "чат части и общие чаты", null);
    // Chats with a null unit_id are common chats; all others are unit chats.
    load("/api/chats", r -> each(r.optJSONArray("chats"), c -> card(c.optString("title"), c.isNull("unit_id") ? "общий чат" : "чат части")
        .setOnClickListener(v -> openChat(c))));
    root.addView(gap(140));
    bottom(2);
  }

  private void openChat(JSONObject c) {
    base(true);
    header(c.optString("title"), "долгое нажатие на сообщение — действия", this::chat);
    // Stored before loading so the message-action dialog can redraw this chat after a delete.
    reopenChat = () -> openChat(c);
    // -1 when no user id was saved.
    long me = prefs.getLong("user_id", -1);
    String path = "/api/chats/" + c.optLong("id") + "/messages";
    // Delete is offered on one's own messages and, for any role other than user, on all messages.
    load(path, r -> each(r.optJSONArray("messages"), m -> card(m.optString("author") + " · " + time(m.optString("created_at")), m.optString("text"))
        .setOnLongClickListener(new LongClickListener(this, m.optString("text"), m.optLong("user_id") == me || !role.equals("user"), m.optLong("id"), m.optString("author")))));
    EditText message = input("Сообщение", "");
    // Empty messages are ignored; after a send the chat is rebuilt to show the new message.
    btn("Отправить", false).setOnClickListener(v -> { if (!text(message).isEmpty()) call(path, json("text", text(message)), r -> openChat(c)); });
    root.addView(gap(140));
    bottom(2);
  }

  static boolean showMessageActions(MainActivity a, String text, boolean canDelete, long id, String author, View v) {
    // Item positions are 0 copy, 1 complain and 2 delete, and delete is present only when
    // canDelete; a delete then redraws the chat through reopenChat.
    String[] items = canDelete ? new String[] {"Копировать", "Пожаловаться", "Удалить"} : new String[] {"Копировать", "Пожаловаться"};
    new AlertDialog.Builder(a).setTitle(author).setItems(items, (d, which) -> {
      if (which == 0) {
        ((ClipboardManager) a.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(author, text));
        a.toast("Скопировано");
      } else if (which == 1) a.call("/api/messages/" + id + "/complain", new JSONObject(), r -> a.toast("Жалоба отправлена"));
      else a.call("/api/messages/" + id + "/delete", new JSONObject(), r -> { a.toast("Сообщение удалено"); a.reopenChat.run(); });
    }).show();
    // Returning true consumes the long press, so no ordinary click follows.
    return true;
  }

  void complaints() {
    list("Жалобы", "на сообщения в чатах", null, "/api/admin/complaints", "complaints", o -> {
      card(o.optString("author") + ": " + o.optString("text"), "Пожаловался: " + o.optString("from") + " · " + o.optString("chat"));
      // Both actions share the complaint's base path and redraw the list.
      String path = "/api/admin/complaints/" + o.optLong("id");
      acts(this::complaints, "Удалить сообщение", path + "/delete-message", "Отклонить", path + "/dismiss");
    });
  }

  static void sendNotification(MainActivity a, Spinner audience, EditText title, EditText body, Spinner unit, EditText link, Spinner importance, View v) {
    if (text(title).isEmpty() || text(body).isEmpty()) { a.toast("Введите заголовок и текст"); return; }
    // Audience positions 0, 1 and 2 become all, unit and admins. unit_id is sent whatever the
    // audience, and is 0 if no unit is known. Importance position 1 means important; anything else
    // means normal.
    a.call("/api/admin/broadcast", json("audience", new String[] {"all", "unit", "admins"}[audience.getSelectedItemPosition()], "title", text(title),
        "text", text(body), "unit_id", unitId(unit), "link", text(link), "importance", importance.getSelectedItemPosition() == 1 ? "important" : "normal"),
        r -> a.toast("Уведомление получили: " + r.optInt("reached")));
  }

  // ---- main admin tools ----

  static void saveArticle(MainActivity a, EditText number, EditText title, Spinner severity, JSONObject article, int index, EditText description, EditText punishment, View v) {
    // Number and title are required.
    if (text(number).isEmpty() || text(title).isEmpty()) { a.toast("Укажите номер и название статьи"); return; }
    // A new article is an empty object, so its id is sent as 0; index only chooses the toast text.
    a.call("/api/admin/articles", json("id", article.optLong("id"), "number", text(number), "title", text(title), "severity", severity.getSelectedItem(),
        "description", text(description), "punishment", text(punishment)), r -> {
      a.toast(index < 0 ? "Статья добавлена" : "Статья изменена");
      // Success returns to the article list.
      new CriminalCodeScreen(a).adminList();
    });
  }

  void createUnit() {
    list("Воинские части", "список и создание", () -> {
      EditText name = input("Название части", ""), region = input("Регион", "");
      // Only the name is required; the region may be empty.
      adder("Создать часть", "/api/admin/units", "Введите название части", this::createUnit, "name", name, "region", region);
      sectionTitle("Части");
    }, "/api/units", "units", o -> card(o.optString("name"), o.optString("region")));
  }

  void admins() {
    list("Младшие администраторы", "администраторы частей", () -> {
      String[] hints = {"Фамилия", "Имя", "Отчество", "Телефон", "Звание", "Должность", "Логин", "Пароль"};
      EditText[] f = new EditText[hints.length];
      for (int i = 0; i < hints.length; i++) f[i] = input(hints[i], "");
      // Active starts checked, and createAdmin rechecks it after each success.
      CheckBox active = check("Активен", true);
      Spinner unit = units();
      btn("Создать администратора", false).setOnClickListener(new FormClearClickListener(this, this::admins, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], active, unit));
      sectionTitle("Администраторы");
    }, "/api/admin/admins", "admins", o -> card(o.optString("name"), person(o) + "\n" + o.optString("rank") + " · " + o.optString("position")));
  }

  static void createAdmin(MainActivity a, Runnable done, EditText lastName, EditText firstName, EditText middleName, EditText phone, EditText rank, EditText position, EditText login, EditText password, CheckBox active, Spinner unit, View v) {
    // Only login and password are required; the other fields may be empty.
    if (text(login).isEmpty() || text(password).isEmpty()) { a.toast("Укажите логин и пароль"); return; }
    a.call("/api/admin/admins", json("last_name", text(lastName), "first_name", text(firstName), "middle_name", text(middleName), "phone", text(phone), "rank", text(rank),
        "position", text(position), "login", text(login), "password", text(password), "active", active.isChecked(), "unit_id", unitId(unit)), r -> {
      // After success the fields are cleared and active is checked again before done runs.
      for (EditText e : new EditText[] {lastName, firstName, middleName, phone, rank, position, login, password}) e.setText("");
      active.setChecked(true);
      a.toast("Администратор создан");
      done.run();
    });
  }

  void adminReleaseUpdate() {
    list("Выпустить обновление", "новая версия приложения", () -> {
      EditText name = input("Название версии", ""), code = input("Код версии", ""), notes = input("Что нового", "");
      // Brings up a numeric keyboard for the code, though adder still sends it as a string.
      code.setInputType(InputType.TYPE_CLASS_NUMBER);
      // Only the version name is required.
      adder("Опубликовать версию", "/api/admin/releases", "Введите название версии", this::adminReleaseUpdate, "version_name", name, "version_code", code, "notes", notes);
    }, "/api/releases/latest", null, r -> {
      JSONObject release = r.optJSONObject("release");
      card("Последняя версия: " + release.optString("version_name") + " (код " + release.optInt("version_code") + ")", release.optString("notes") + "\n" + time(release.optString("created_at")));
    });
  }

  void adminExportExcel() {
    base(true);
    header("Экспорт отчётов в Excel", "обращения в файле CSV", this::adminMenu);
    // A null body means a GET; the answer carries the file name and the CSV text.
    btn("Сформировать отчёт", false).setOnClickListener(v -> call("/api/admin/export", null, r -> {
      // Saved into the app's private files directory under the name the server gives, replacing
      // any file of that name.
      File file = new File(getFilesDir(), r.optString("filename"));
      try (FileOutputStream out = new FileOutputStream(file)) {
        out.write(r.optString("csv").getBytes(StandardCharsets.UTF_8));
        // The saved path is shown both as a card and in a toast.
        card("Отчёт сохранён", file.getAbsolutePath());
        toast("Отчёт сохранён: " + file.getAbsolutePath());
      } catch (IOException e) {
        toast("Не удалось сохранить отчёт: " + e.getMessage());
      }
    }));
    root.addView(gap(140));
    bottom(4);
  }

  static void switchMaintenance(MainActivity a, boolean enabled, int minutes, boolean notify, String message, View v) {
    // enabled is the state being left: the request sends its negation, so true ends maintenance.
    // The toast follows the same flag, and the maintenance screen is redrawn.
    a.call("/api/admin/maintenance", json("enabled", !enabled, "minutes", minutes, "notify", notify, "message", message), r -> {
      a.toast(enabled ? "Технические работы завершены" : "Технические работы включены");
      new AdminControlCenterScreen(a).maintenance();
    });
  }

  static void saveProfile(MainActivity a, EditText lastName, EditText firstName, EditText middleName, EditText phone, EditText rank, EditText[] relatives, SharedPreferences preferences, View v) {
    // Last and first name are required.
    if (text(lastName).isEmpty() || text(firstName).isEmpty()) { a.toast("Укажите фамилию и имя"); return; }
    SharedPreferences.Editor edit = preferences.edit();
    EditText[] fields = {lastName, firstName, middleName, phone, rank};
    // Saved only to local preferences, with no server call. Keys follow PROFILE_KEYS, and each
    // relative is stored by index as profile_relative_<i>; the profile screen reads back 0 and 1.
    for (int i = 0; i < fields.length; i++) edit.putString("profile_" + PROFILE_KEYS[i], text(fields[i]));
    for (int i = 0; i < relatives.length; i++) edit.putString("profile_relative_" + i, text(relatives[i]));
    edit.apply();
    a.toast("Профиль сохранён");
  }
}
