/*
 * Exercises the main admin's tools: criminal code articles, units, junior admins, app releases,
 * report export, maintenance mode, backups, the admin journal, and the overview, statistics and
 * map screens that count server data. Most forms are first submitted empty to check the refusal
 * toast, then filled and checked on screen. Steps keep their order because later ones read what
 * earlier ones created, such as the unit the new junior admin is assigned to.
 */
package com.welvodor.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdminToolsTest extends ServerTest {
  @Test
  public void articleUnitAndJuniorAdminWhoSignsIn() {
    dashboard("admin", "admin123");
    tap("Статьи УК РФ");
    tap("Добавить статью");
    // Saving a blank article only shows the validation toast and creates nothing.
    tap("Сохранить");
    toast("Укажите номер и название статьи");
    type("Номер статьи", "338");
    type("Название", "Дезертирство");
    Ui.pick(a, "тяжкое");
    tap("Сохранить");
    toast("Статья добавлена");
    // Tapping the list entry reopens the form for editing; changing only the title keeps number
    // 338 in the saved row.
    tap("Статья 338. Дезертирство");
    type("Название", "Дезертирство из части");
    tap("Сохранить");
    toast("Статья изменена");
    see("Статья 338. Дезертирство из части | тяжкое");
    tap("←");
    tap("Воинские части");
    tap("Создать часть");
    toast("Введите название части");
    type("Название части", "Войсковая часть 3003");
    type("Регион", "Ленинградская область");
    tap("Создать часть");
    see("Войсковая часть 3003 | Ленинградская область");
    tap("←");
    tap("Младшие администраторы");
    tap("Создать администратора");
    toast("Укажите логин и пароль");
    // Login "admin" is already taken, so the first attempt is refused; only the login is retyped,
    // since the other fields keep their values.
    String[][] fields = {{"Фамилия", "Орлов"}, {"Имя", "Кирилл"}, {"Звание", "капитан"}, {"Логин", "admin"}, {"Пароль", "orel123"}};
    for (String[] f : fields) type(f[0], f[1]);
    Ui.pick(a, "Войсковая часть 3003");
    tap("Создать администратора");
    toast("Логин уже занят");
    type("Логин", "orlov");
    tap("Создать администратора");
    see("orlov · администратор части · Войсковая часть 3003");
    // After a successful creation the login field is cleared, so the dump shows only its bracketed
    // hint.
    see("[Логин]");
    logout();
    // The new junior admin can sign in with the chosen password and gets the unit admin panel.
    dashboard("orlov", "orel123");
    see("Администратор части");
  }

  @Test
  public void releaseExportMaintenanceBackupAndJournal() throws Exception {
    dashboard("admin", "admin123");
    tap("Выпустить обновление");
    // The stub starts at code 24; an equal code is refused because it must be greater, so 25 is
    // accepted.
    see("Последняя версия: 1.0.21 (код 24)");
    type("Название версии", "1.0.22");
    type("Код версии", "24");
    tap("Опубликовать версию");
    toast("Код версии должен быть больше 24");
    type("Код версии", "25");
    tap("Опубликовать версию");
    see("Последняя версия: 1.0.22 (код 25)");
    tap("←");
    tap("Экспорт отчётов в Excel");
    tap("Сформировать отчёт");
    see("Отчёт сохранён");
    // The toast carries the saved path after its prefix; stripping the prefix gives the file,
    // which must lie under the app's files directory.
    String path = ShadowToast.getTextOfLatestToast().replace("Отчёт сохранён: ", "");
    assertTrue(path.startsWith(a.getFilesDir().getPath()));
    // The report starts with a UTF-8 byte order mark, followed by quoted header cells separated by
    // semicolons.
    assertTrue(Files.readString(new File(path).toPath(), StandardCharsets.UTF_8).startsWith("\uFEFF\"№\";\"Дата\""));
    tap("←");
    tap("Режим технических работ");
    tap("Включить на 30 минут");
    see("Технические работы идут");
    logout();
    type("Логин", "user");
    type("Пароль", "user123");
    tap("Войти");
    // While maintenance is on, an ordinary user is refused, yet the admin can still sign in on the
    // next line to switch it off.
    toast("Идут технические работы. Попробуйте войти позже.");
    dashboard("admin", "admin123");
    tap("Режим технических работ");
    tap("Выключить");
    see("Приложение работает");
    tap("←");
    tap("Резервные копии");
    tap("Создать резервную копию");
    see("Копия №");
    tap("←");
    // The journal lists each admin action taken earlier in this test.
    tap("Журнал администраторов");
    see("Создана резервная копия");
    see("Выключены технические работы");
    see("Включены технические работы на 30 мин");
    see("Выпущена версия 1.0.22");
  }

  @Test
  public void overviewStatisticsAndUnitsMapCountOnTheServer() throws Exception {
    signIn("user", "user123");
    // The appeal is posted straight to the API with the user's token, skipping the UI, so the
    // counts below see exactly one.
    a.postJson("/api/appeals", MainActivity.json("topic_id", 1, "text", "Когда выплата?"), a.getToken());
    logout();
    dashboard("admin", "admin123");
    tap("Обзор и состояние сервера");
    // The overview row pairs the appeal count, 1, with the maintenance state, off.
    see("Обращения | 1 | Режим технических работ | выключен");
    tap("←");
    tap("Статистика и графики");
    see("новое: 1");
    see("Войсковая часть 1001: 1");
    tap("←");
    tap("Карта воинских частей");
    // The map line gives region, unit and user count; 3 users belong to this unit on the stub.
    see("город Санкт\u2011Петербург | Войсковая часть 1001 · пользователей: 3");
  }
}
