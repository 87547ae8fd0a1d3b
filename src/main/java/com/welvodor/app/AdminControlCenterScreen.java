/*
 * Draws the main admin's server tools using MainActivity's drawing and request helpers. Most
 * screens go through list, which builds the page, fetches one admin endpoint and passes the answer
 * to a renderer that draws cards into root. Actions post to the server and, on success, call their
 * own screen method again so the page redraws with fresh data. The statistics screen measures
 * every bar against one shared maximum, so status bars and unit bars use the same scale.
 */
package com.welvodor.app;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;

/** The main admin's control center: server state, statistics, notifications, common chats, maintenance, backups, units, journal. */
final class AdminControlCenterScreen {
  /**
   * Every drawing call goes through this activity, whose current root column receives each new
   * view.
   */
  private final MainActivity a;
  AdminControlCenterScreen(MainActivity activity){a=activity;}
  void dashboard(){
    // Uptime is shown in whole minutes by integer division, so 150 seconds shows as 2 мин.
    a.list("Обзор и состояние сервера","данные сервера",null,"/api/admin/server",null,r->{a.card("Время работы",r.optLong("uptime_seconds")/60+" мин");a.card("Пользователи",String.valueOf(r.optInt("users")));
      a.card("Обращения",String.valueOf(r.optInt("appeals")));a.card("Режим технических работ",r.optJSONObject("maintenance").optBoolean("enabled")?"включён":"выключен");});
  }
  void statistics(){
    a.list("Статистика и графики","обращения по статусам и частям",null,"/api/admin/statistics",null,r->{JSONObject status=r.optJSONObject("by_status");JSONArray units=r.optJSONArray("by_unit");int max=1;
      // max starts at 1, so when every count is zero each bar still gets an empty part of weight 1
      // and draws as an empty track. Otherwise max is the largest count among statuses and units;
      // counts 3, 6 and 2 give max 6.
      for(String s:MainActivity.STATUSES)max=Math.max(max,status.optInt(s));for(int i=0;i<units.length();i++)max=Math.max(max,units.optJSONObject(i).optInt("count"));
      a.sectionTitle("По статусам");for(int i=0;i<MainActivity.STATUSES.length;i++)bar(MainActivity.STATUS_NAMES[i],status.optInt(MainActivity.STATUSES[i]),max);
      a.sectionTitle("По частям");for(int i=0;i<units.length();i++)bar(units.optJSONObject(i).optString("name"),units.optJSONObject(i).optInt("count"),max);});
  }
  /** A bar whose filled part is value out of max. */
  private void bar(String label,int value,int max){
    a.root.addView(a.txt(label+": "+value,13,a.TEXT,Typeface.NORMAL));LinearLayout track=new LinearLayout(a);track.setBackground(UiKit.background(a,UiKit.cardColor(a),6,0));
    // The track splits its width by layout weights: the fill gets value and the spacer gets max -
    // value. With value 3 and max 6 the bar is half filled, and a value equal to max fills it.
    View fill=new View(a);fill.setBackground(UiKit.background(a,UiKit.primary(a),6,0));track.addView(fill,new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,value));track.addView(new View(a),new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,max-value));
    a.root.addView(track,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,a.dp(14)));a.root.addView(a.gap(8));
  }
  void broadcast(){
    // Built by hand rather than through list, because this is a form with no records to load; the
    // back arrow returns to the admin menu.
    a.base(true);a.header("Центр уведомлений","рассылка пользователям",a::adminMenu);
    Spinner audience=a.spinner("все","часть","администраторы");EditText title=a.input("Заголовок",""),text=a.input("Текст","");Spinner unit=a.units();
    EditText link=a.input("Ссылка (необязательно)","");Spinner importance=a.spinner("обычное","важное");
    // The audience spinner's order matches sendNotification, which maps positions 0, 1 and 2 to
    // all, unit and admins.
    a.btn("Отправить",false).setOnClickListener(new SpinnerFormClickListener(a,audience,title,text,unit,link,importance));
    a.root.addView(a.gap(140));a.bottom(4);
  }
  void chatManagement(){
    // The creation form sits above the list. adder refuses an empty title before any request, and
    // after a successful post it reruns chatManagement, which rebuilds the page and reloads the
    // chats.
    a.list("Общие чаты","создание и удаление",()->{EditText title=a.input("Название чата","");
      a.adder("Создать чат","/api/admin/chats","Введите название чата",this::chatManagement,"title",title);
      a.sectionTitle("Общие чаты");},
      "/api/admin/chats","chats",c->{a.card(c.optString("title"),"сообщений: "+c.optInt("messages"));a.acts(this::chatManagement,"Удалить","/api/admin/chats/"+c.optLong("id")+"/delete");});
  }
  void maintenance(){
    a.list("Режим технических работ","вход только для администраторов",null,"/api/admin/server",null,r->{JSONObject m=r.optJSONObject("maintenance");boolean on=m.optBoolean("enabled");
      a.card(on?"Технические работы идут":"Приложение работает",on?"До "+MainActivity.time(m.optString("until"))+"\n"+m.optString("message"):"Пользователи могут входить");
      // The arguments follow switchMaintenance's order (enabled, minutes, notify, message), where
      // enabled is the state being left: true with 0 minutes and an empty message here asks to end
      // maintenance.
      if(on)a.btn("Выключить",false).setOnClickListener(new ToggleClickListener(a,true,0,true,""));
      else for(int minutes:new int[]{30,120})a.btn("Включить на "+minutes+" минут",false).setOnClickListener(new ToggleClickListener(a,false,minutes,true,"Идут технические работы. Попробуйте войти позже."));});
  }
  void backups(){
    // Creating a backup posts an empty JSON object, because call sends a GET whenever the body is
    // null; on success backups reruns to show the new copy.
    a.list("Резервные копии","снимки всего хранилища",()->{a.btn("Создать резервную копию",false).setOnClickListener(v->a.call("/api/admin/backups",new JSONObject(),r->{a.toast("Копия создана");backups();}));a.sectionTitle("Копии");},
      "/api/admin/backups","backups",o->a.card("Копия №"+o.optLong("id"),MainActivity.time(o.optString("created_at"))+" · "+o.optLong("size")+" байт"));
  }
  void units(){
    // Each region record carries its own units array, joined one unit per line, with a newline
    // only between entries.
    a.list("Карта воинских частей","части по регионам",null,"/api/admin/units-map","regions",o->{StringBuilder s=new StringBuilder();JSONArray units=o.optJSONArray("units");
      for(int i=0;i<units.length();i++)s.append(i>0?"\n":"").append(units.optJSONObject(i).optString("name")).append(" · пользователей: ").append(units.optJSONObject(i).optInt("users"));a.card(o.optString("region"),s.toString());});
  }
  void journal(){
    a.list("Журнал администраторов","действия, новые сверху",null,"/api/admin/journal","journal",o->a.card(o.optString("action"),o.optString("admin")+" · "+MainActivity.time(o.optString("at"))));
  }
}
