/*
 * Drives registration, the approval gate on sign-in, the legal document reader and account
 * blocking through the UI against a fresh stub server. Each test taps and types by visible text or
 * hint, then checks screen text or the latest toast. Steps must run in order because each one
 * relies on server state left by the one before.
 */
package com.welvodor.app;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class AccessTest extends ServerTest {
  /**
   * Types all nine registration fields by hint; only the password repeat varies, so the caller
   * decides whether it matches "secret".
   */
  private void fillRegistration(String repeat) {
    String[][] fields = {{"Фамилия", "Кузнецов"}, {"Имя", "Павел"}, {"Отчество", "Ильич"}, {"Дата рождения", "01.02.1990"},
        {"Телефон", "+79001112233"}, {"Номер военного билета", "АК 7654321"}, {"Логин", "pavel"}, {"Пароль", "secret"}, {"Повтор пароля", repeat}};
    for (String[] f : fields) type(f[0], f[1]);
  }

  @Test
  public void registeredUserIsApprovedConfirmedAndSignsIn() {
    start();
    tap("Регистрация");
    fillRegistration("secret");
    // The unit is a spinner choice rather than a typed field, so it goes through Ui.pick.
    Ui.pick(a, "Войсковая часть 2002");
    tap("Я прочитал документы и согласен с ними");
    tap("Отправить заявку");
    toast("Заявка отправлена. Войти можно после одобрения");
    type("Логин", "pavel");
    type("Пароль", "secret");
    tap("Войти");
    // The account exists but is not yet approved, so sign-in is refused with this toast instead of
    // reaching the home screen.
    toast("Заявка на регистрацию ещё не одобрена");
    dashboard("admin", "admin123");
    // The count is 2 because the fresh stub already holds one pending application, as
    // dashboardShowsCountsFromTheServer sees "(1)".
    tap("Заявки на регистрацию (2)");
    see("Кузнецов Павел Ильич");
    // Rejecting removes the other applicant, checked by notSee, so the following approve applies
    // to the new one and empties the list.
    tap("Отклонить");
    notSee("Смирнов");
    tap("Одобрить");
    see("Пока пусто");
    tap("←");
    // After approval the applicant's military ID waits in document checking; confirming it empties
    // that list too.
    tap("Проверка документов");
    see("АК 7654321");
    tap("Подтвердить");
    see("Пока пусто");
    logout();
    // signIn waits for the greeting, so the test fails here if approval and confirmation did not
    // let the account in.
    signIn("pavel", "secret");
  }

  @Test
  public void registrationRefusesEmptyFieldsOtherRepeatAndNoConsent() {
    start();
    tap("Регистрация");
    tap("Отправить заявку");
    toast("Заполните все поля");
    fillRegistration("other");
    tap("Отправить заявку");
    toast("Пароли не совпадают");
    type("Повтор пароля", "secret");
    tap("Отправить заявку");
    toast("Подтвердите согласие с документами");
  }

  @Test
  public void readerKeepsTheFormAndShowsAPublishedVersion() {
    start();
    tap("Регистрация");
    type("Фамилия", "Кузнецов");
    tap("Политика конфиденциальности");
    see("Дата последнего обновления: 14.07.2026");
    // Every TextView in the reader must keep a line spacing multiplier below 2.
    for (View v : Ui.views(a)) if (v instanceof TextView) assertTrue(((TextView) v).getLineSpacingMultiplier() < 2);
    tap("Вернуться к регистрации");
    // The screen dump shows text followed by the hint in brackets, so this proves the typed
    // surname survived the trip to the reader and back.
    see("Кузнецов[Фамилия]");
    // When the reader is opened directly instead of from registration, returning must not offer
    // the way back to the registration form.
    new LegalDocumentsScreen(a).showDocument("privacy", "Политика конфиденциальности");
    a.returnFromLegalDocument();
    notSee("Вернуться к регистрации");
    tap("←");
    dashboard("admin", "admin123");
    tap("Юридические документы");
    tap("Политика конфиденциальности");
    type("Текст документа", "# Новая политика\n\nТекст новой редакции.");
    tap("Опубликовать новую редакцию");
    // Publishing asks for the main admin password; a wrong one gives this toast and no new
    // revision.
    type("Пароль главного администратора", "wrong");
    tap("Опубликовать");
    toast("Неверный пароль");
    tap("Опубликовать новую редакцию");
    type("Пароль главного администратора", "admin123");
    tap("Опубликовать");
    see("Редакция 2");
    logout();
    // After logging out, the registration reader must show the newly published text.
    tap("Регистрация");
    tap("Политика конфиденциальности");
    see("Текст новой редакции.");
  }

  @Test
  public void blockedUserCannotSignInAndAdminCannotBlockHimself() {
    dashboard("admin", "admin123");
    tap("Пользователи и доступ (1)");
    tap("Иванов Сергей Петрович");
    // Marking the account blocked and saving updates its status line to login, role, unit and
    // "заблокирован".
    tap("Заблокирован");
    tap("Сохранить");
    see("user · пользователь · Войсковая часть 1001 · заблокирован");
    tap("Петров Андрей Викторович");
    // Lowering the role on this entry is refused as self-demotion, so it is the signed-in admin's
    // own account.
    Ui.pick(a, "пользователь");
    tap("Сохранить");
    toast("Нельзя заблокировать себя или понизить свою роль");
    logout();
    type("Логин", "user");
    type("Пароль", "user123");
    tap("Войти");
    toast("Учётная запись заблокирована");
  }
}
