/*
 * Follows an appeal from a topic the main admin adds, through a user's submission, the unit
 * admin's answer and the user's rating, to the rating and statistics screens. A second test checks
 * what the form and topic editor refuse, and a third sends a support request to the main admin.
 */
package com.welvodor.app;

import org.junit.Test;

public class AppealsTest extends ServerTest {
  @Test
  public void appealOnANewTopicIsAnsweredRatedAndCounted() {
    dashboard("admin", "admin123");
    tap("Темы обращений");
    type("Название темы", "Жилищный вопрос");
    type("Описание темы", "Служебное жильё");
    type("Подсказка к тексту", "Укажите адрес");
    tap("Добавить тему");
    see("Служебное жильё · Укажите адрес");
    logout();
    signIn("user", "user123");
    tap("Обращения");
    tap("Выберите тему");
    tap("Жилищный вопрос");
    see("Служебное жильё");
    // The topic's hint becomes the text field's hint, so typing by "Укажите адрес" proves the
    // chosen topic was applied.
    type("Укажите адрес", "Нужна квартира");
    tap("Отправить обращение");
    see("Жилищный вопрос · новое");
    logout();
    dashboard("unitadmin", "unit123");
    tap("Обращения части (1)");
    tap("Жилищный вопрос · новое");
    type("Ответ", "Квартира выделена");
    tap("Сохранить");
    see("Жилищный вопрос · отвечено");
    logout();
    signIn("user", "user123");
    tap("Обращения");
    see("Ответ: Квартира выделена");
    // Rating once must hide the score buttons, which would otherwise appear after the rating line
    // in the dump as "| 1 |".
    tap("5");
    see("Ваша оценка: 5");
    notSee("Ваша оценка: 5 | 1 |");
    logout();
    dashboard("unitadmin", "unit123");
    tap("Оценки и отзывы");
    // A single rating of 5 gives an average of 5.0.
    see("Средняя оценка: 5.0");
    tap("←");
    tap("Статистика части");
    see("отвечено: 1");
  }

  @Test
  public void appealFormAndTopicsRefuseWhatIsMissing() {
    signIn("user", "user123");
    tap("Обращения");
    tap("Отправить обращение");
    // These refusals appear as on-screen text, not toasts, so see is used rather than toast.
    see("Выберите тему обращения");
    tap("Выберите тему");
    tap("Денежное довольствие");
    tap("Отправить обращение");
    see("Напишите текст обращения");
    logout();
    dashboard("admin", "admin123");
    tap("Темы обращений");
    tap("Добавить тему");
    toast("Введите название темы");
    // Deleting the stub's only topic leaves the list empty.
    tap("Удалить");
    see("Пока пусто");
  }

  @Test
  public void techAppealReachesTheMainAdmin() {
    signIn("user", "user123");
    tap("Профиль");
    tap("Отправить в поддержку");
    toast("Укажите тему и описание");
    type("Тема", "Не грузится чат");
    type("Описание", "Пустой экран");
    Ui.pick(a, "высокий");
    tap("Отправить в поддержку");
    toast("Обращение в поддержку отправлено");
    logout();
    dashboard("admin", "admin123");
    tap("Технические обращения");
    // The support request carries the chosen priority and the app's version from BuildConfig.
    see("приоритет высокий · версия " + BuildConfig.VERSION_NAME);
    tap("Отметить решённым");
    see("Не грузится чат · решено");
  }
}
