/*
 * Checks the chat flows: posting, long-press actions on others' and own messages, complaints
 * handled by the main admin, creation of common chats, and notifications sent to a unit. Each
 * result is verified from the user's side after switching accounts.
 */
package com.welvodor.app;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;

import org.junit.Test;

public class ChatTest extends ServerTest {
  @Test
  public void complaintCommonChatAndNotificationReachTheUser() {
    signIn("user", "user123");
    tap("Чат");
    tap("Чат части 1001");
    type("Сообщение", "Привет всем");
    tap("Отправить");
    see("Привет всем");
    // A long-press on someone else's message offers a complaint but no delete.
    Ui.longPress(a, "Добро пожаловать в чат части");
    notSee("Удалить");
    tap("Пожаловаться");
    toast("Жалоба отправлена");
    logout();
    dashboard("admin", "admin123");
    tap("Жалобы (1)");
    see("Пожаловался: Иванов Сергей Петрович · Чат части 1001");
    // Deleting the reported message empties the complaint list and removes it from the chat, as
    // the last check confirms.
    tap("Удалить сообщение");
    see("Пока пусто");
    tap("←");
    tap("Управление общими чатами");
    type("Название чата", "Новости части");
    tap("Создать чат");
    see("Новости части");
    tap("←");
    tap("Центр уведомлений");
    // The audience is set to a unit before choosing which one; the toast then reports how many
    // users received it.
    Ui.pick(a, "часть");
    type("Заголовок", "Построение");
    type("Текст", "В 9:00 на плацу");
    Ui.pick(a, "Войсковая часть 1001");
    tap("Отправить");
    toast("Уведомление получили: 3");
    logout();
    signIn("user", "user123");
    tap("Уведомления");
    see("В 9:00 на плацу");
    tap("Чат");
    see("Новости части");
    tap("Чат части 1001");
    see("Привет всем");
    notSee("Добро пожаловать");
  }

  @Test
  public void ownMessageCopiesAndDeletesAndEmptyInputsAreRefused() {
    signIn("user", "user123");
    tap("Чат");
    tap("Общий чат");
    tap("Отправить");
    // Sending an empty message adds nothing, so the chat still shows as empty.
    see("Пока пусто");
    type("Сообщение", "Моё сообщение");
    tap("Отправить");
    Ui.longPress(a, "Моё сообщение");
    tap("Копировать");
    // Copy puts the message text on the system clipboard as the first item of the primary clip.
    ClipboardManager clipboard = (ClipboardManager) a.getSystemService(MainActivity.CLIPBOARD_SERVICE);
    assertEquals("Моё сообщение", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    Ui.longPress(a, "Моё сообщение");
    tap("Удалить");
    see("Пока пусто");
    logout();
    dashboard("admin", "admin123");
    tap("Центр уведомлений");
    tap("Отправить");
    toast("Введите заголовок и текст");
    tap("←");
    tap("Управление общими чатами");
    tap("Создать чат");
    toast("Введите название чата");
    // Removing the listed common chat leaves the management list empty.
    tap("Удалить");
    see("Пока пусто");
  }
}
