/*
 * Checks that the profile form refuses a missing surname and first name, saves and redisplays
 * filled values, and that the light theme paints cards white.
 */
package com.welvodor.app;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;

public class ProfileTest extends ServerTest {
  @Test
  public void profileIsSavedAndShownAgain() {
    signIn("user", "user123");
    tap("Профиль");
    tap("Сохранить профиль");
    toast("Укажите фамилию и имя");
    type("Фамилия", "Иванов");
    type("Имя", "Сергей");
    type("Звание", "сержант");
    type("Контакт родственника 1", "Мать: +79005554433");
    tap("Сохранить профиль");
    toast("Профиль сохранён");
    tap("Главная");
    tap("Профиль");
    // Empty fields appear only as bracketed hints, in form order, so this compares the whole saved
    // profile.
    see("Иванов[Фамилия] | Сергей[Имя] | [Отчество] | [Телефон] | сержант[Звание] | Мать: +79005554433[Контакт родственника 1]");
  }

  @Test
  public void lightThemeDrawsLightCards() {
    signIn("user", "user123");
    tap("Профиль");
    tap("Светлая");
    tap("Главная");
    // Under the light theme at least one view has a GradientDrawable background filled with white.
    assertTrue(Ui.views(a).stream().anyMatch(v -> v.getBackground() instanceof GradientDrawable
        && ((GradientDrawable) v.getBackground()).getColor().getDefaultColor() == Color.WHITE));
  }
}
