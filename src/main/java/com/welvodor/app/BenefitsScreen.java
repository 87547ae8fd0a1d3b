/*
 * Lists regions from the bundled asset regions_index.json, one row per entry with a non-empty
 * region_name, under an intro card. An empty array shows an "empty" card instead of rows. Any
 * exception while reading, parsing or adding rows shows an error card with a retry button that
 * calls show again, rebuilding the whole screen.
 */
package com.welvodor.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

final class BenefitsScreen {
    private final MainActivity a;

    BenefitsScreen(MainActivity activity) {
        a = activity;
    }

    void show() {
        a.base(true);
        a.header("Льготы и выплаты", "выберите регион", () -> a.home(4));

        LinearLayout intro = UiKit.stateCard(a, "₽", "Региональные меры поддержки",
                "Выберите регион, чтобы посмотреть доступные льготы и выплаты для вашей категории.");
        a.root.addView(intro, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        a.animateIn(intro);
        a.root.addView(a.gap(14));

        TextView title = a.txt("Список регионов", 14, a.TEXT, android.graphics.Typeface.BOLD);
        a.root.addView(title);
        a.root.addView(a.gap(8));

        try {
            JSONArray arr = new JSONArray(a.readAsset("regions_index.json"));
            if (arr.length() == 0) {
                showEmpty();
                // Returning here skips the bottom gap added after the list.
                return;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o == null)
                    continue;
                String code = o.optString("region_id", "");
                String name = o.optString("region_name", "");
                if (name.length() > 0) {
                    a.regionRow(code, name);
                }
            }
        } catch (Exception e) {
            // Rows added before the exception stay on screen above the error card.
            showError();
        }
        a.root.addView(a.gap(24));
    }

    private void showEmpty() {
        LinearLayout v = UiKit.stateCard(a, "—", "Список пуст", "Регионы пока не добавлены.");
        a.root.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void showError() {
        LinearLayout v = UiKit.stateCard(a, "!", "Не удалось открыть список",
                "Проверьте данные приложения и попробуйте снова.");
        a.root.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView retry = UiKit.button(a, "Повторить", false, false);
        // Retry runs show again, which restarts from base and reads the asset anew.
        retry.setOnClickListener(x -> show());
        a.root.addView(a.gap(10));
        a.root.addView(retry, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, a.dp(52)));
    }
}
