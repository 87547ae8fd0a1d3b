/*
 * Builds the admin menu on the activity's root layout, with extra groups only when the role is
 * "main_admin". show draws the menu at once with no counts, then fetches stats on a background
 * thread and draws it again so some labels get a count badge. The stats field is written by that
 * thread and read by render on the UI thread. Each button runs a Runnable that opens another
 * screen or activity action.
 */
package com.welvodor.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

final class AdminDashboardScreen {
    private final MainActivity a;
    private JSONObject stats;

    AdminDashboardScreen(MainActivity activity) {
        a = activity;
    }

    void show() {
        render();
        // Keeps the layout shown now so the callback can check that root was not replaced while
        // the request ran.
        LinearLayout shown = a.root;
        new Thread(() -> {
            try {
                // A failed request or a response without "ok" true is ignored, so the first render
                // without badges stays.
                JSONObject r = a.getJson("/api/admin/stats", a.getToken());
                if (r.optBoolean("ok")) {
                    stats = r;
                    // Redraws only if root is still the captured layout, so a screen opened
                    // meanwhile is not overwritten.
                    a.runOnUiThread(() -> { if (a.root == shown) render(); });
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    private int count(String key) {
        // Missing stats or a missing key both give 0, which withCount treats as "no badge".
        return stats != null ? stats.optInt(key, 0) : 0;
    }

    private String withCount(String label, String key) {
        int c = count(key);
        // E.g. appeals_new = 3 gives "Обращения части (3)"; 0 or a negative value gives the plain
        // label.
        return c > 0 ? label + " (" + c + ")" : label;
    }

    private void render() {
        // render rebuilds the whole screen from base, so calling it a second time adds no
        // duplicate buttons.
        a.base(true);
        a.header(
                "Панель управления",
                a.role.equals("main_admin") ? "Главный администратор" : "Администратор части",
                () -> a.home(4)
        );

        addGroup("Центр управления");
        if (a.role.equals("main_admin")) {
            add("Обзор и состояние сервера", false, () -> new AdminControlCenterScreen(a).dashboard());
            add("Статистика и графики", true, () -> new AdminControlCenterScreen(a).statistics());
            add("Центр уведомлений", true, () -> new AdminControlCenterScreen(a).broadcast());
            add("Управление общими чатами", true, () -> new AdminControlCenterScreen(a).chatManagement());
            add("Режим технических работ", false, () -> new AdminControlCenterScreen(a).maintenance());
            add("Резервные копии", true, () -> new AdminControlCenterScreen(a).backups());
            add("Карта воинских частей", true, () -> new AdminControlCenterScreen(a).units());
            add("Журнал администраторов", true, () -> new AdminControlCenterScreen(a).journal());
            add("Юридические документы", true, () -> new LegalDocumentsScreen(a).adminList());
        }

        addGroup("Работа с пользователями");
        add(withCount("Обращения части", "appeals_new"), false, a::adminAppeals);
        add("Чаты части", true, a::chat);
        add("Оценки и отзывы", true, a::adminRatings);
        add("Статистика части", true, a::stats);

        if (a.role.equals("main_admin")) {
            addGroup("Главное управление");
            add(withCount("Заявки на регистрацию", "requests_pending"), false, a::adminRequests);
            add("Технические обращения", true, a::adminTechAppeals);
            add("Темы обращений", true, a::adminAppealTopics);
            add("Статьи УК РФ", true, () -> new CriminalCodeScreen(a).adminList());
            add(withCount("Пользователи и доступ", "pending_users"), true, a::usersManage);
            add("Проверка документов", true, a::documentVerification);
            add(withCount("Жалобы", "complaints_total"), true, a::complaints);
            add("Воинские части", true, a::createUnit);
            add("Младшие администраторы", true, a::admins);
            add("Выпустить обновление", false, a::adminReleaseUpdate);
            add("Экспорт отчётов в Excel", true, a::adminExportExcel);
        }

        a.root.addView(a.gap(140));
        a.bottom(4);
    }

    private void addGroup(String title) {
        a.sectionTitle(title);
    }

    private void add(String label, boolean secondary, Runnable action) {
        // The action runs only on tap, so each screen object in the lambdas is created fresh per
        // tap.
        TextView b = a.btn(label, secondary);
        b.setOnClickListener(v -> action.run());
    }
}
