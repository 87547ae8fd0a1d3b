/*
 * Shows the app's legal documents as readable screens and lets the main administrator publish new
 * versions of them. showDocument fetches the public document list on a background thread and picks
 * the entry whose doc_key matches. It hands that entry to renderRead, which renders the content
 * through a small line-based markdown subset and falls back to built-in text when the server gives
 * nothing. The admin path runs adminList, renderAdminList, edit and askPassword in that order,
 * ending in a password-confirmed POST. All screens write into the activity's shared root layout,
 * and fetched content is drawn only if that root is still the one captured when loading began.
 */
package com.welvodor.app;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state beyond the activity. Every screen is built through the activity's helpers, so
 * this class relies on MainActivity for layout, networking, tokens and navigation.
 */
final class LegalDocumentsScreen {
  private final MainActivity activity;
  LegalDocumentsScreen(MainActivity activity){this.activity=activity;}

  /**
   * key selects both the server entry by doc_key and the built-in text. fallbackTitle is the
   * heading for both the loading screen and the final reader, since the server's title is not used
   * here.
   */
  void showDocument(String key,String fallbackTitle){
    activity.base(true);
    activity.header(fallbackTitle,"Загрузка документа",()->activity.returnFromLegalDocument());
    // The current root is captured after the loading card is added, so the callbacks can tell by
    // reference comparison whether root has since been replaced.
    activity.card("Пожалуйста, подождите","Получаем актуальную редакцию с сервера");LinearLayout shown=activity.root;
    // The network call runs off the UI thread. Any exception, including a failed request or
    // unparsable JSON, still reaches renderRead with null, so the reader always shows at least the
    // built-in text, unless the user has already left the loading screen.
    new Thread(()->{
      // The loop does not break, so if several entries share the same doc_key the last one wins.
      // With no match, or no documents array, selected stays null and the built-in text is shown.
      // This request passes an empty string as its second argument, where the admin calls pass the
      // token.
      try{JSONObject json=activity.getJson("/api/legal/documents","");JSONArray docs=json.optJSONArray("documents");JSONObject selected=null;if(docs!=null)for(int i=0;i<docs.length();i++){JSONObject candidate=docs.optJSONObject(i);if(candidate!=null&&key.equals(candidate.optString("doc_key")))selected=candidate;}
       // result is a separate final variable because selected is reassigned in the loop and so
       // cannot be captured by the lambda.
       JSONObject result=selected;activity.runOnUiThread(()->{if(activity.root==shown)renderRead(result,key,fallbackTitle);});
      }catch(Exception e){activity.runOnUiThread(()->{if(activity.root==shown)renderRead(null,key,fallbackTitle);});}
    }).start();
  }

  private void renderRead(JSONObject d,String key,String title){
    activity.base(true);
    // With server data the subtitle combines the version, defaulting to 1 when absent, and the
    // cleaned updated_at. For example, version 3 with a timestamp ending in ".000Z" yields
    // "Редакция 3 · " followed by the date and time separated by a space. Without data, the
    // subtitle labels the text as the built-in edition.
    String sub=d==null?"Встроенная редакция":"Редакция "+d.optInt("version",1)+" · "+cleanDate(d.optString("updated_at",""));
    activity.header(title,sub,()->activity.returnFromLegalDocument());
    LinearLayout top=UiKit.card(activity);
    top.setPadding(activity.dp(16),activity.dp(14),activity.dp(16),activity.dp(14));
    top.addView(activity.txt("Официальный документ приложения «Гвардеец»",14,UiKit.textColor(activity),Typeface.BOLD));
    top.addView(activity.gap(5));
    top.addView(activity.txt("Ознакомьтесь с документом полностью перед подтверждением регистрации.",12,UiKit.muted(activity),Typeface.NORMAL));
    activity.root.addView(top);activity.root.addView(activity.gap(12));
    // A server entry lacking a content field still falls back to the built-in text for this key.
    // An empty content string, however, renders nothing, since renderMarkdown emits no views for
    // blank lines.
    String content=d==null?fallback(key):d.optString("content",fallback(key));
    renderMarkdown(content);
    // The button returns to the registration flow through the same callback as the header's back
    // action.
    TextView back=activity.btn("Вернуться к регистрации",true);
    back.setOnClickListener(v->activity.returnFromLegalDocument());
    activity.root.addView(activity.gap(24));
  }

  /**
   * Supports only a line-oriented subset. Blank lines end paragraphs, "---" draws a 1dp divider,
   * "# " and "## " give headings, and "* " and "• " give bullets. Any other line is joined into
   * the current paragraph, and bold markers "**" are removed rather than styled.
   */
  private void renderMarkdown(String markdown){
    // Carriage returns are stripped first, so text with Windows line endings splits into the same
    // lines as plain newline text.
    String[] lines=markdown.replace("\r","").split("\n");
    StringBuilder paragraph=new StringBuilder();
    for(String raw:lines){
      // Trimming means indentation is ignored, so an indented bullet or heading is still
      // recognised.
      String line=raw.trim();
      if(line.length()==0){flushParagraph(paragraph);continue;}
      if(line.equals("---")){flushParagraph(paragraph);TextView line2=new TextView(activity);line2.setBackgroundColor(UiKit.line(activity));activity.root.addView(line2,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,activity.dp(1)));activity.root.addView(activity.gap(12));continue;}
      // "## Title" does not start with "# ", so it gets 17sp while "# Title" gets 19sp. The regex
      // removes one or two leading hashes and the spaces after them. "### x" matches neither
      // prefix and falls through as paragraph text with its hashes kept.
      if(line.startsWith("# ")||line.startsWith("## ")){flushParagraph(paragraph);String t=line.replaceFirst("^#{1,2}\\s*","").replace("**","");TextView h=activity.txt(t,line.startsWith("# ")?19:17,UiKit.textColor(activity),Typeface.BOLD);h.setPadding(0,activity.dp(10),0,activity.dp(6));activity.root.addView(h);continue;}
      // substring(2) drops the two-character marker, and every bullet gets the same dot prefix, so
      // "* a" and "• a" render identically. Each bullet is its own view and closes any open
      // paragraph first.
      if(line.startsWith("* ")||line.startsWith("• ")){flushParagraph(paragraph);TextView li=activity.txt("•  "+line.substring(2).replace("**",""),14,UiKit.textColor(activity),Typeface.NORMAL);li.setLineSpacing(activity.dp(4),1);li.setPadding(activity.dp(6),activity.dp(3),activity.dp(2),activity.dp(3));activity.root.addView(li);continue;}
      // Consecutive text lines are joined with a single space, so a paragraph wrapped across
      // source lines reflows as one block.
      if(paragraph.length()>0)paragraph.append(' ');paragraph.append(line.replace("**",""));
    }
    // The last paragraph has no trailing blank line to close it, so it is flushed after the loop.
    flushParagraph(paragraph);
  }

  /**
   * Does nothing for an empty buffer, which lets callers flush before every block element without
   * creating empty views. After adding the view it clears the buffer so the next paragraph starts
   * fresh. Only paragraph text is made selectable.
   */
  private void flushParagraph(StringBuilder paragraph){if(paragraph.length()==0)return;TextView t=activity.txt(paragraph.toString(),14,UiKit.textColor(activity),Typeface.NORMAL);t.setLineSpacing(activity.dp(5),1);t.setTextIsSelectable(true);t.setPadding(0,activity.dp(2),0,activity.dp(8));activity.root.addView(t);paragraph.setLength(0);}
  /**
   * Makes an ISO-style timestamp readable by replacing the "T" separator with a space and dropping
   * a ".000Z" suffix; other fractional-second forms are left unchanged. Null or empty input yields
   * a generic current-edition label.
   */
  private String cleanDate(String s){return s==null||s.length()==0?"актуальная редакция":s.replace('T',' ').replace(".000Z","");}

  /**
   * The role is checked first; any other role only gets a toast and the current screen stays.
   */
  void adminList(){
    if(!"main_admin".equals(activity.role)){activity.toast("Только главный администратор");return;}
    activity.base(true);activity.header("Юридические документы","Редактирование только главным администратором",()->activity.adminMenu());activity.card("Загрузка","Получаем документы");LinearLayout shown=activity.root;
    // The admin list request sends the session token. On failure the toast shows the exception
    // message and the loading card stays in place.
    new Thread(()->{try{JSONObject r=activity.getJson("/api/admin/legal/documents",activity.getToken());activity.runOnUiThread(()->{if(activity.root==shown)renderAdminList(r);});}catch(Exception e){activity.runOnUiThread(()->activity.toast("Ошибка: "+e.getMessage()));}}).start();
  }
  private void renderAdminList(JSONObject r){
    // A missing or empty documents array shows a single notice card and returns before the bottom
    // bar is added.
    activity.base(true);activity.header("Юридические документы","Публикация новых редакций",()->activity.adminMenu());JSONArray docs=r.optJSONArray("documents");if(docs==null||docs.length()==0){activity.card("Документы не найдены","Проверьте сервер");return;}
    // Entries that are not objects are skipped. d is declared inside the loop, so each card's
    // click listener captures its own document. optInt without a default shows 0 for a missing
    // version.
    for(int i=0;i<docs.length();i++){JSONObject d=docs.optJSONObject(i);if(d==null)continue;LinearLayout c=UiKit.card(activity);c.addView(activity.txt(d.optString("title"),16,UiKit.textColor(activity),Typeface.BOLD));c.addView(activity.txt("Редакция "+d.optInt("version")+" · "+d.optString("updated_at",""),12,UiKit.muted(activity),Typeface.NORMAL));c.setOnClickListener(v->edit(d));activity.root.addView(c);activity.root.addView(activity.gap(10));}
    activity.root.addView(activity.gap(40));activity.bottom(4);
  }
  private void edit(JSONObject d){
    // Title and content start from the server values, and the reaccept checkbox defaults to
    // checked when the field is missing. The publish button reads the edited fields only at click
    // time and passes them, with the original doc_key, to askPassword. The header's back action
    // reruns adminList, which fetches the list again.
    activity.base(true);activity.header(d.optString("title","Документ"),"Редактирование и публикация",this::adminList);EditText title=UiKit.input(activity,"Название документа");title.setText(d.optString("title"));activity.root.addView(title);activity.root.addView(activity.gap(10));EditText content=UiKit.input(activity,"Текст документа");content.setText(d.optString("content"));content.setMinLines(18);content.setGravity(Gravity.TOP);activity.root.addView(content,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,activity.dp(460)));CheckBox accept=new CheckBox(activity);accept.setText("Потребовать повторное согласие у пользователей");accept.setTextColor(UiKit.textColor(activity));accept.setChecked(d.optBoolean("require_reaccept",true));activity.root.addView(accept);activity.btn("Опубликовать новую редакцию",false).setOnClickListener(v->askPassword(d.optString("doc_key"),title.getText().toString(),content.getText().toString(),accept.isChecked()));
  }
  /**
   * The password is typed in a dialog and sent in the request body along with title, content and
   * the reaccept flag, and the POST goes to a path ending in the document key. If the response's
   * ok flag is true, a success toast is shown and the list reloads. Otherwise the server's error
   * text, or a generic error word, is shown and the editor screen stays with the typed text.
   * Cancel only closes the dialog.
   */
  private void askPassword(String key,String title,String content,boolean accept){EditText p=UiKit.input(activity,"Пароль главного администратора");p.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);new AlertDialog.Builder(activity).setTitle("Подтвердите публикацию").setView(p).setNegativeButton("Отмена",null).setPositiveButton("Опубликовать",(dialog,which)->{JSONObject b=new JSONObject();try{b.put("title",title);b.put("content",content);b.put("require_reaccept",accept);b.put("password",p.getText().toString());}catch(Exception ignored){}new Thread(()->{try{JSONObject r=activity.postJson("/api/admin/legal/documents/"+key,b,activity.getToken());activity.runOnUiThread(()->{activity.toast(r.optBoolean("ok")?"Новая редакция опубликована":r.optString("error","Ошибка"));if(r.optBoolean("ok"))adminList();});}catch(Exception e){activity.runOnUiThread(()->activity.toast("Ошибка: "+e.getMessage()));}}).start();}).show();}

  /**
   * Returns built-in texts written in the same markdown subset that renderMarkdown parses.
   * "privacy" and "terms" have their own texts, and any other key, unknown ones included, gets the
   * data-processing consent text.
   */
  private String fallback(String key){
    if("privacy".equals(key))return "# Политика конфиденциальности приложения «Гвардеец»\n\n**Дата последнего обновления:** 14.07.2026\n\n---\n\n## 1. Общие положения\n\nНастоящая Политика конфиденциальности определяет порядок сбора, хранения, использования, обработки и защиты персональных данных пользователей мобильного приложения «Гвардеец» (далее — «Приложение»).\n\nИспользуя Приложение, пользователь подтверждает, что ознакомился с настоящей Политикой конфиденциальности, понимает её положения и выражает согласие на обработку своих персональных данных в объёме, необходимом для функционирования сервиса.\n\nАдминистрация Приложения принимает необходимые организационные и технические меры для обеспечения безопасности персональных данных пользователей и предотвращения их несанкционированного доступа, изменения, распространения или уничтожения.\n\n---\n\n# 2. Какие данные мы собираем\n\nВ зависимости от используемых функций Приложения могут обрабатываться следующие сведения:\n\n* фамилия, имя, отчество;\n* номер мобильного телефона;\n* дата рождения;\n* сведения о воинской части;\n* позывной (при наличии);\n* фотография профиля (при загрузке пользователем);\n* документы, фотографии и иные файлы, добровольно загружаемые пользователем;\n* обращения в службу поддержки;\n* сообщения, отправленные в чатах Приложения;\n* информация о действиях пользователя в системе;\n* технические сведения об устройстве, включая модель, версию операционной системы, IP-адрес, идентификаторы устройства, сведения об ошибках и журналы работы.\n\n---\n\n# 3. Цели обработки персональных данных\n\nПерсональные данные используются исключительно для обеспечения работы Приложения, а именно:\n\n* регистрации и авторизации пользователя;\n* подтверждения личности;\n* предоставления доступа к функционалу;\n* обеспечения безопасности учётной записи;\n* обработки обращений;\n* обмена сообщениями;\n* хранения документов;\n* направления уведомлений;\n* устранения технических неисправностей;\n* предотвращения мошеннических действий и несанкционированного доступа;\n* выполнения требований действующего законодательства.\n\nПолученные сведения не используются в целях, не связанных с функционированием Приложения.\n\n---\n\n# 4. Правовые основания обработки данных\n\nОбработка персональных данных осуществляется на основании:\n\n* согласия пользователя;\n* необходимости исполнения пользовательского соглашения;\n* исполнения требований действующего законодательства;\n* обеспечения законных интересов администрации при соблюдении прав и свобод пользователей.\n\n---\n\n# 5. Передача персональных данных\n\nАдминистрация не продаёт, не распространяет и не передаёт персональные данные пользователей третьим лицам. Передача допускается исключительно в предусмотренных законодательством случаях, по запросам уполномоченных органов, для обеспечения отдельных функций сервиса или защиты законных интересов пользователей и администрации. Получатели данных обязаны соблюдать конфиденциальность.\n\n---\n\n# 6. Хранение и защита информации\n\nПерсональные данные хранятся на защищённых серверах. Для защиты применяются шифрование передаваемых данных, разграничение прав доступа, авторизация, резервное копирование, мониторинг безопасности и защита серверной инфраструктуры. Доступ имеют только уполномоченные сотрудники.\n\n---\n\n# 7. Срок хранения данных\n\nПерсональные данные хранятся в течение срока использования Приложения либо до достижения целей обработки. После прекращения использования данные могут храниться в предусмотренный законом срок, быть удалены или обезличены.\n\n---\n\n# 8. Права пользователя\n\nПользователь вправе получать информацию об обработке данных, узнавать состав хранимых сведений, требовать исправления и обновления, отзывать согласие в предусмотренных законом случаях, требовать удаления при отсутствии законных оснований для хранения и направлять жалобы или предложения.\n\n---\n\n# 9. Использование файлов и документов\n\nДокументы, фотографии и иные материалы используются только для предоставления функций Приложения. Пользователь несёт ответственность за законность размещаемой информации и наличие прав на её использование.\n\n---\n\n# 10. Использование технической информации\n\nДля стабильной работы могут автоматически собираться версия приложения, модель устройства, версия операционной системы, IP-адрес, журналы ошибок и сведения о производительности. Эти данные применяются только для диагностики, стабильности и безопасности.\n\n---\n\n# 11. Изменение Политики конфиденциальности\n\nАдминистрация вправе изменять Политику. Актуальная редакция публикуется в Приложении с датой обновления. При существенных изменениях может потребоваться повторное согласие пользователя.\n\n---\n\n# 12. Контактная информация\n\nПо вопросам обработки персональных данных пользователь может обратиться в администрацию приложения «Гвардеец» через предусмотренные средства обратной связи или официальные каналы.\n\n---\n\nИспользуя приложение «Гвардеец», пользователь подтверждает, что ознакомился с настоящей Политикой конфиденциальности, понимает её содержание и принимает условия обработки своих персональных данных.";
    if("terms".equals(key))return "# Пользовательское соглашение приложения «Гвардеец»\n\n**Дата последнего обновления:** 14.07.2026\n\n---\n\n## 1. Общие положения\n\nНастоящее соглашение регулирует использование приложения «Гвардеец». Регистрация и использование приложения означают принятие условий соглашения.\n\n## 2. Учётная запись\n\n* пользователь обязан указывать достоверные сведения;\n* запрещается передавать логин и пароль третьим лицам;\n* пользователь несёт ответственность за действия, выполненные из его учётной записи;\n* администрация вправе запросить повторное подтверждение данных.\n\n## 3. Правила общения\n\n* запрещены угрозы, оскорбления, спам и незаконные материалы;\n* запрещается публиковать чужие персональные данные без законных оснований;\n* сообщения и обращения должны относиться к назначению приложения.\n\n## 4. Файлы и документы\n\nПользователь подтверждает законность загрузки документов и несёт ответственность за их содержание. Опасные или неподдерживаемые файлы могут быть отклонены.\n\n## 5. Ограничение доступа\n\nАдминистрация вправе выдать предупреждение, ограничить чаты, временно заблокировать аккаунт или направить пользователя на повторную регистрацию при нарушении правил или угрозе безопасности.\n\n## 6. Работа сервиса\n\nАдминистрация принимает меры для стабильной работы, однако не гарантирует отсутствие кратковременных технических перерывов, связанных с обслуживанием и обновлениями.\n\n## 7. Заключительные положения\n\nАктуальная редакция соглашения публикуется в приложении. Продолжение использования после обновления означает принятие новой редакции.";
    return "# Согласие на обработку персональных данных\n\n**Дата последнего обновления:** 14.07.2026\n\n---\n\n## 1. Согласие пользователя\n\nЯ свободно, своей волей и в своём интересе даю согласие администрации приложения «Гвардеец» на обработку предоставленных мной персональных данных.\n\n## 2. Перечень данных\n\n* ФИО, дата рождения и номер телефона;\n* сведения о воинской части, позывном и личном номере;\n* сведения о родстве и военнослужащем;\n* документы, фотографии, сообщения и обращения;\n* технические сведения об устройстве, IP-адресе и событиях безопасности.\n\n## 3. Цели обработки\n\n* регистрация и идентификация;\n* подтверждение учётной записи;\n* предоставление функций приложения;\n* обработка обращений и сообщений;\n* обеспечение безопасности и предотвращение злоупотреблений;\n* выполнение требований законодательства.\n\n## 4. Действия с данными\n\nСогласие включает сбор, запись, систематизацию, накопление, хранение, уточнение, использование, предоставление в предусмотренных законом случаях, обезличивание, блокирование и удаление данных.\n\n## 5. Срок действия и отзыв\n\nСогласие действует до достижения целей обработки либо до отзыва в случаях, допускаемых законодательством. Отзыв может ограничить возможность использования приложения.\n\n## 6. Подтверждение\n\nУстанавливая галочку и отправляя заявку на регистрацию, пользователь подтверждает, что прочитал документ, понимает его содержание и согласен с условиями обработки данных.";
  }
}
