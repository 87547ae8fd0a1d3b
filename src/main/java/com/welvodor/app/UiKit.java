/*
 * Builds themed Android views in code. Static helpers read a theme name from private
 * SharedPreferences on every call and map it to colors. They then build text views, buttons,
 * inputs and cards with rounded backgrounds whose sizes are given in dp. The widget builders layer
 * on one another: button uses text, background and makePressable, dangerButton rebuilds a button
 * and swaps its background, and stateCard stacks three texts inside a card. No state is kept
 * between calls, so a theme change only shows in views built after it.
 */
package com.welvodor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UiKit {
    /**
     * These fixed colors ignore the theme; PRIMARY_BORDER outlines primary buttons in every theme.
     */
    public static final int PRIMARY_BORDER = Color.rgb(68, 154, 94);
    public static final int DANGER = Color.rgb(157, 48, 48);
    public static final int DANGER_BORDER = Color.rgb(220, 88, 78);

    private UiKit() {
    }

    /**
     * A missing key yields "green", which no color method names, so it lands on each method's
     * final return, as does any unrecognized name.
     */
    private static String theme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("welvodor", Context.MODE_PRIVATE);
        return prefs.getString("app_theme", "green");
    }

    /**
     * Only "light" gets dark text; every other name, unknown ones included, gets white.
     */
    public static int textColor(Context context) {
        String theme = theme(context);
        if ("light".equals(theme)) return Color.rgb(22, 34, 26);
        return Color.WHITE;
    }

    /**
     * The names are distinct, so the order of checks does not change the result.
     */
    public static int muted(Context context) {
        String theme = theme(context);
        if ("light".equals(theme)) return Color.rgb(88, 108, 95);
        if ("blue".equals(theme)) return Color.rgb(184, 214, 243);
        if ("black".equals(theme)) return Color.rgb(176, 195, 183);
        if ("dark".equals(theme)) return Color.rgb(178, 209, 188);
        return Color.rgb(186, 225, 198);
    }

    public static int cardColor(Context context) {
        String theme = theme(context);
        if ("light".equals(theme)) return Color.WHITE;
        if ("dark".equals(theme)) return Color.rgb(11, 40, 24);
        if ("blue".equals(theme)) return Color.rgb(9, 37, 70);
        if ("black".equals(theme)) return Color.rgb(9, 18, 12);
        return Color.rgb(6, 45, 22);
    }

    public static int raisedColor(Context context) {
        String theme = theme(context);
        if ("light".equals(theme)) return Color.rgb(232, 246, 236);
        if ("dark".equals(theme)) return Color.rgb(16, 53, 31);
        if ("blue".equals(theme)) return Color.rgb(13, 54, 98);
        if ("black".equals(theme)) return Color.rgb(14, 28, 18);
        return Color.rgb(10, 66, 33);
    }

    public static int borderColor(Context context) {
        String theme = theme(context);
        if ("light".equals(theme)) return Color.rgb(176, 210, 186);
        if ("dark".equals(theme)) return Color.rgb(40, 101, 63);
        if ("blue".equals(theme)) return Color.rgb(45, 111, 172);
        if ("black".equals(theme)) return Color.rgb(39, 74, 50);
        return Color.rgb(35, 119, 65);
    }

    public static int primary(Context context) {
        String theme = theme(context);
        if ("light".equals(theme)) return Color.rgb(30, 132, 67);
        if ("dark".equals(theme)) return Color.rgb(75, 194, 112);
        if ("blue".equals(theme)) return Color.rgb(76, 163, 245);
        if ("black".equals(theme)) return Color.rgb(71, 186, 105);
        return Color.rgb(68, 198, 107);
    }

    /**
     * This one-argument overload returns a color int, unlike the five-argument text below, which
     * builds a TextView.
     */
    public static int text(Context context) {
        return textColor(context);
    }

    public static int line(Context context) {
        return borderColor(context);
    }

    public static int field(Context context) {
        return raisedColor(context);
    }

    /**
     * Converts dp to whole pixels, rounding half up for positive values: at density 2.75, 16dp
     * gives 44.0 + 0.5, which truncates to 44, and 1dp gives 3.25, which truncates to 3.
     */
    public static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The radius is in dp. A borderColor of 0, which equals Color.TRANSPARENT, means no 1dp stroke
     * is drawn at all.
     */
    public static GradientDrawable background(Context context, int color, float radius, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, radius));
        if (borderColor != 0) {
            drawable.setStroke(dp(context, 1), borderColor);
        }
        return drawable;
    }

    public static TextView text(Context context, String value, float size, int color, int style) {
        TextView text = new TextView(context);
        text.setText(value);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        text.setTextColor(color);
        // Bold picks the medium sans-serif family and any other style picks plain sans-serif, with
        // the style still passed through.
        text.setTypeface(Typeface.create(style == Typeface.BOLD ? "sans-serif-medium" : "sans-serif", style));
        text.setIncludeFontPadding(false);
        // Spacing adds 2dp per line and then scales by 1.08; font padding is off so the height
        // follows the glyphs.
        text.setLineSpacing(dp(context, 2), 1.08f);
        text.setBreakStrategy(android.text.Layout.BREAK_STRATEGY_HIGH_QUALITY);
        text.setHyphenationFrequency(android.text.Layout.HYPHENATION_FREQUENCY_NORMAL);
        return text;
    }

    /**
     * Compact buttons use 11sp text, 8dp side padding and radius 14, while full buttons use 14sp,
     * 14dp and radius 16. Secondary buttons get the raised fill with the theme border, and primary
     * buttons get the theme fill with the fixed border.
     */
    public static TextView button(Context context, String label, boolean secondary, boolean compact) {
        TextView button = text(context, label, compact ? 11.0f : 14.0f, textColor(context), Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        button.setMinLines(1);
        button.setMaxLines(2);
        button.setPadding(dp(context, compact ? 8 : 14), dp(context, 6), dp(context, compact ? 8 : 14), dp(context, 6));
        button.setBackground(background(context, secondary ? raisedColor(context) : primary(context), compact ? 14 : 16, secondary ? borderColor(context) : PRIMARY_BORDER));
        // Autosizing exists from Android O on; it lets compact labels shrink between 9sp and 12sp
        // in 1sp steps. Older versions keep the 11sp start size.
        if (compact && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.setAutoSizeTextTypeUniformWithConfiguration(9, 12, 1, TypedValue.COMPLEX_UNIT_SP);
        }
        makePressable(button);
        return button;
    }

    /**
     * Reuses the primary button's text, padding, autosizing and touch effect, and replaces only
     * the background with the fixed danger fill and border at the same radius.
     */
    public static TextView dangerButton(Context context, String label, boolean compact) {
        TextView button = button(context, label, false, compact);
        button.setBackground(background(context, DANGER, compact ? 14 : 16, DANGER_BORDER));
        return button;
    }

    public static EditText input(Context context, String hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setHintTextColor(muted(context));
        input.setTextColor(textColor(context));
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Only the sides are padded; replacing the background also drops EditText's default
        // underline drawable.
        input.setPadding(dp(context, 14), 0, dp(context, 14), 0);
        input.setBackground(background(context, cardColor(context), 16, borderColor(context)));
        return input;
    }

    public static LinearLayout card(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(context, 16), dp(context, 14), dp(context, 16), dp(context, 14));
        card.setBackground(background(context, cardColor(context), 20, borderColor(context)));
        return card;
    }

    /**
     * The icon is added with default params, which in a vertical LinearLayout span the full width,
     * so its centering shows too. The title sits 8dp below the icon and the muted message 6dp
     * below the title.
     */
    public static LinearLayout stateCard(Context context, String icon, String title, String message) {
        LinearLayout card = card(context);
        TextView iconText = text(context, icon, 26, textColor(context), Typeface.BOLD);
        iconText.setGravity(Gravity.CENTER_HORIZONTAL);
        card.addView(iconText);
        TextView titleText = text(context, title, 16, textColor(context), Typeface.BOLD);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        // The full width is what lets the horizontal centering show.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(context, 8);
        card.addView(titleText, titleParams);
        TextView messageText = text(context, message, 13, muted(context), Typeface.NORMAL);
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 6);
        card.addView(messageText, messageParams);
        return card;
    }

    public static void makePressable(View view) {
        view.setOnTouchListener((control, event) -> {
            // Only down, up and cancel are handled; moves leave the pressed look as it is until
            // the gesture ends.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                control.animate().scaleX(0.97f).scaleY(0.97f).alpha(0.84f).setDuration(90).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                control.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150).start();
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs. Setting this listener replaces any touch listener set earlier.
            return false;
        });
    }
}
