package com.welvodor.app;

import android.widget.EditText;
import android.widget.Spinner;

/** The main admin's control center: server state, statistics, notifications, common chats, maintenance, backups, units, journal. */
final class AdminControlCenterScreen {
  private final MainActivity a;
  AdminControlCenterScreen(MainActivity activity){a=activity;}
  void dashboard(){}
  void statistics(){}
  void broadcast(){
    a.base(true);a.header("Центр уведомлений","рассылка пользователям",a::adminMenu);
    Spinner audience=a.spinner("все","часть","администраторы");EditText title=a.input("Заголовок",""),text=a.input("Текст","");Spinner unit=a.units();
    EditText link=a.input("Ссылка (необязательно)","");Spinner importance=a.spinner("обычное","важное");
    a.btn("Отправить",false).setOnClickListener(new SpinnerFormClickListener(a,audience,title,text,unit,link,importance));
    a.root.addView(a.gap(140));a.bottom(4);
  }
  void chatManagement(){
    a.list("Общие чаты","создание и удаление",()->{EditText title=a.input("Название чата","");
      a.btn("Создать чат",false).setOnClickListener(v->{if(MainActivity.text(title).isEmpty()){a.toast("Введите название чата");return;}a.call("/api/admin/chats",MainActivity.json("title",MainActivity.text(title)),r->{a.toast("Чат создан");chatManagement();});});
      a.sectionTitle("Общие чаты");},
      "/api/admin/chats","chats",c->{a.card(c.optString("title"),"сообщений: "+c.optInt("messages"));a.acts(this::chatManagement,"Удалить","/api/admin/chats/"+c.optLong("id")+"/delete");});
  }
  void maintenance(){}
  void backups(){}
  void units(){}
  void journal(){}
}
