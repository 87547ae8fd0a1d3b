/*
 * Covers sign-in and sign-out, token persistence across restarts, the tab bar, the benefits screen
 * with emblems, and the counts on the admin dashboard.
 */
package com.welvodor.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

public class StartTest extends ServerTest {
  @Test
  public void signInOpensHomeAndKeepsTheToken() {
    signIn("user", "user123");
    see("Здравствуйте, Сергей!");
    // A new activity against the same server shows the greeting without signing in again, so the
    // token is kept.
    a = null;
    start();
    see("Здравствуйте, Сергей!");
    tap("Профиль");
    tap("Выйти");
    see("Вход в приложение");
  }

  @Test
  public void wrongPasswordAndEmptyFieldsStay() {
    start();
    type("Логин", "user");
    tap("Войти");
    // An empty password is refused with this toast.
    toast("Введите логин и пароль");
    type("Пароль", "wrong");
    tap("Войти");
    toast("Неверный логин или пароль");
    see("Вход в приложение");
  }

  @Test
  public void tabsOpenTheirScreens() {
    signIn("user", "user123");
    // Each tab's title must appear once its screen opens.
    for (String tab : MainActivity.TABS) {
      tap(tab);
      see(tab);
    }
    tap("Главная");
    tap("Льготы и выплаты");
    see("Список регионов");
  }

  @Test
  public void benefitsShowEmblemsAndARegionsMeasures() {
    signIn("user", "user123");
    tap("Профиль");
    tap("Льготы и выплаты");
    see("город Санкт\u2011Петербург");
    // The first ImageView with a drawable is the emblem; a positive intrinsic width shows the
    // image actually loaded.
    View row = (View) Ui.views(a).stream().filter(v -> v instanceof ImageView && v.getParent() instanceof ViewGroup
        && ((ImageView) v).getDrawable() != null).findFirst().orElse(null);
    assertNotNull("no emblem", row);
    assertTrue(((ImageView) row).getDrawable().getIntrinsicWidth() > 0);
    tap("город Санкт\u2011Петербург");
    see("Бесплатный проезд");
  }

  @Test
  public void dashboardShowsCountsFromTheServer() {
    signIn("admin", "admin123");
    tap("Профиль");
    tap("Панель управления");
    // Both counts come from the fresh stub.
    see("Заявки на регистрацию (1)");
    see("Пользователи и доступ (1)");
    tap("Профиль");
    // Calling adminMenu directly shows a menu with unit statistics but without registration
    // applications.
    a.adminMenu();
    tap("Статистика части");
    see("Средняя оценка");
    notSee("Заявки на регистрацию");
  }
}
