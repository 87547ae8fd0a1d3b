/*
 * Lets the main admin browse and change the criminal code articles kept on the server. adminList
 * loads them and makes each card open the editor, and edit draws a form prefilled from the chosen
 * article, or empty for a new one, whose save button gets the fields along with the article and
 * its list position.
 */
package com.welvodor.app;

import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/** Articles of the criminal code that the main admin keeps: list, add, edit. */
final class CriminalCodeScreen {
  /**
   * Severity labels in spinner order; the selected label text itself is what gets saved.
   */
  static final String[] SEVERITIES={"небольшой тяжести","средней тяжести","тяжкое","особо тяжкое"};
  private final MainActivity a;
  CriminalCodeScreen(MainActivity activity){a=activity;}
  void adminList(){
    // Adding opens the editor with an empty object and index -1, which gives the header Новая
    // статья.
    a.list("Статьи УК РФ","нажмите, чтобы изменить",()->a.btn("Добавить статью",false).setOnClickListener(v->edit(new JSONObject(),-1)),"/api/articles",null,r->{JSONArray list=r.optJSONArray("articles");
      // index is copied on each pass so every card's listener keeps its own position.
      for(int i=0;i<list.length();i++){JSONObject o=list.optJSONObject(i);int index=i;a.card("Статья "+o.optString("number")+". "+o.optString("title"),o.optString("severity")).setOnClickListener(v->edit(o,index));}});
  }
  private void edit(JSONObject o,int index){
    a.base(true);a.header(index<0?"Новая статья":"Статья "+o.optString("number"),"Статьи УК РФ",this::adminList);
    EditText number=a.input("Номер статьи",o.optString("number")),title=a.input("Название",o.optString("title"));
    // An unknown or empty severity gives indexOf -1, which is clamped to the first entry.
    Spinner severity=a.spinner(SEVERITIES);severity.setSelection(Math.max(0,Arrays.asList(SEVERITIES).indexOf(o.optString("severity"))));
    EditText description=a.input("Описание",o.optString("description")),punishment=a.input("Наказание",o.optString("punishment"));
    a.btn("Сохранить",false).setOnClickListener(new JsonItemClickListener(a,number,title,severity,o,index,description,punishment));
    a.root.addView(a.gap(140));a.bottom(4);
  }
}
