/*
 * Maps full official region names to emblem drawable resource ids and derives short upper-case
 * labels from region names. A static initializer fills one shared lookup table when the class is
 * first used, and `getEmblemResId` only reads it afterwards. `makeAbbr` works on its input string
 * alone and does not touch the table. Callers can presumably use the label where `getEmblemResId`
 * returns 0, since that is the only signal that a name has no emblem.
 */
package com.welvodor.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members, and the private constructor stops instances from being made, so all
 * access goes through the two public static methods.
 */
public final class RegionEmblems {

    /**
     * Keyed by the exact region name string, so a lookup matches only when every character is the
     * same, including dashes, hyphens, case and spaces. It is filled in the static block below and
     * is only read after that; class initialization finishes before any method can run.
     */
    private static final Map<String, Integer> MAP = new HashMap<>();
    static {
        // Republics
        MAP.put("Республика Адыгея", R.drawable.emblem_respublika_adygeya);
        MAP.put("Республика Алтай", R.drawable.emblem_respublika_altay);
        MAP.put("Республика Башкортостан", R.drawable.emblem_respublika_bashkortostan);
        MAP.put("Республика Бурятия", R.drawable.emblem_respublika_buryatiya);
        MAP.put("Республика Дагестан", R.drawable.emblem_respublika_dagestan);
        MAP.put("Республика Ингушетия", R.drawable.emblem_respublika_ingushetiya);
        MAP.put("Кабардино-Балкарская Республика", R.drawable.emblem_kabardino_balkarskaya_respublika);
        MAP.put("Республика Калмыкия", R.drawable.emblem_respublika_kalmykiya);
        MAP.put("Карачаево-Черкесская Республика", R.drawable.emblem_karachaevo_cherkesskaya_respublika);
        MAP.put("Республика Карелия", R.drawable.emblem_respublika_kareliya);
        MAP.put("Республика Коми", R.drawable.emblem_respublika_komi);
        MAP.put("Республика Крым", R.drawable.emblem_respublika_krym);
        MAP.put("Республика Марий Эл", R.drawable.emblem_respublika_mariy_el);
        MAP.put("Республика Мордовия", R.drawable.emblem_respublika_mordoviya);
        MAP.put("Республика Саха (Якутия)", R.drawable.emblem_respublika_saha_yakutiya);
        // This key uses an em dash (U+2014) with spaces around it, so a name written with a plain
        // hyphen-minus finds no entry and returns 0.
        MAP.put("Республика Северная Осетия \u2014 Алания", R.drawable.emblem_respublika_severnaya_osetiya_alaniya);
        MAP.put("Республика Татарстан", R.drawable.emblem_respublika_tatarstan);
        MAP.put("Республика Тыва", R.drawable.emblem_respublika_tyva);
        MAP.put("Удмуртская Республика", R.drawable.emblem_udmurtskaya_respublika);
        MAP.put("Республика Хакасия", R.drawable.emblem_respublika_hakasiya);
        MAP.put("Чеченская Республика", R.drawable.emblem_chechenskaya_respublika);
        MAP.put("Чувашская Республика", R.drawable.emblem_chuvashskaya_respublika);

        // Krais
        MAP.put("Алтайский край", R.drawable.emblem_altayskiy_kray);
        MAP.put("Забайкальский край", R.drawable.emblem_zabaykalskiy_kray);
        MAP.put("Камчатский край", R.drawable.emblem_kamchatskiy_kray);
        MAP.put("Краснодарский край", R.drawable.emblem_krasnodarskiy_kray);
        MAP.put("Красноярский край", R.drawable.emblem_krasnoyarskiy_kray);
        MAP.put("Пермский край", R.drawable.emblem_permskiy_kray);
        MAP.put("Приморский край", R.drawable.emblem_primorskiy_kray);
        MAP.put("Ставропольский край", R.drawable.emblem_stavropolskiy_kray);
        MAP.put("Хабаровский край", R.drawable.emblem_habarovskiy_kray);

        // Oblasts
        MAP.put("Амурская область", R.drawable.emblem_amurskaya_oblast);
        MAP.put("Архангельская область", R.drawable.emblem_arhangelskaya_oblast);
        MAP.put("Астраханская область", R.drawable.emblem_astrahanskaya_oblast);
        MAP.put("Белгородская область", R.drawable.emblem_belgorodskaya_oblast);
        MAP.put("Брянская область", R.drawable.emblem_bryanskaya_oblast);
        MAP.put("Владимирская область", R.drawable.emblem_vladimirskaya_oblast);
        MAP.put("Волгоградская область", R.drawable.emblem_volgogradskaya_oblast);
        MAP.put("Вологодская область", R.drawable.emblem_vologodskaya_oblast);
        MAP.put("Воронежская область", R.drawable.emblem_voronezhskaya_oblast);
        MAP.put("Ивановская область", R.drawable.emblem_ivanovskaya_oblast);
        MAP.put("Иркутская область", R.drawable.emblem_irkutskaya_oblast);
        MAP.put("Калининградская область", R.drawable.emblem_kaliningradskaya_oblast);
        MAP.put("Калужская область", R.drawable.emblem_kaluzhskaya_oblast);
        MAP.put("Кемеровская область \u2014 Кузбасс", R.drawable.emblem_kemerovskaya_oblast_kuzbass);
        MAP.put("Кировская область", R.drawable.emblem_kirovskaya_oblast);
        MAP.put("Костромская область", R.drawable.emblem_kostromskaya_oblast);
        MAP.put("Курганская область", R.drawable.emblem_kurganskaya_oblast);
        MAP.put("Курская область", R.drawable.emblem_kurskaya_oblast);
        MAP.put("Ленинградская область", R.drawable.emblem_leningradskaya_oblast);
        MAP.put("Липецкая область", R.drawable.emblem_lipetskaya_oblast);
        MAP.put("Магаданская область", R.drawable.emblem_magadanskaya_oblast);
        MAP.put("Московская область", R.drawable.emblem_moskovskaya_oblast);
        MAP.put("Мурманская область", R.drawable.emblem_murmanskaya_oblast);
        MAP.put("Нижегородская область", R.drawable.emblem_nizhegorodskaya_oblast);
        MAP.put("Новгородская область", R.drawable.emblem_novgorodskaya_oblast);
        MAP.put("Новосибирская область", R.drawable.emblem_novosibirskaya_oblast);
        MAP.put("Омская область", R.drawable.emblem_omskaya_oblast);
        MAP.put("Оренбургская область", R.drawable.emblem_orenburgskaya_oblast);
        MAP.put("Орловская область", R.drawable.emblem_orlovskaya_oblast);
        MAP.put("Пензенская область", R.drawable.emblem_penzenskaya_oblast);
        MAP.put("Псковская область", R.drawable.emblem_pskovskaya_oblast);
        MAP.put("Ростовская область", R.drawable.emblem_rostovskaya_oblast);
        MAP.put("Рязанская область", R.drawable.emblem_ryazanskaya_oblast);
        MAP.put("Самарская область", R.drawable.emblem_samarskaya_oblast);
        MAP.put("Саратовская область", R.drawable.emblem_saratovskaya_oblast);
        MAP.put("Сахалинская область", R.drawable.emblem_sahalinskaya_oblast);
        MAP.put("Свердловская область", R.drawable.emblem_sverdlovskaya_oblast);
        MAP.put("Смоленская область", R.drawable.emblem_smolenskaya_oblast);
        MAP.put("Тамбовская область", R.drawable.emblem_tambovskaya_oblast);
        MAP.put("Тверская область", R.drawable.emblem_tverskaya_oblast);
        MAP.put("Томская область", R.drawable.emblem_tomskaya_oblast);
        MAP.put("Тульская область", R.drawable.emblem_tulskaya_oblast);
        MAP.put("Тюменская область", R.drawable.emblem_tyumenskaya_oblast);
        MAP.put("Ульяновская область", R.drawable.emblem_ulyanovskaya_oblast);
        MAP.put("Челябинская область", R.drawable.emblem_chelyabinskaya_oblast);
        MAP.put("Ярославская область", R.drawable.emblem_yaroslavskaya_oblast);

        // Cities
        MAP.put("город Москва", R.drawable.emblem_gorod_moskva);
        // The hyphen here is the non-breaking hyphen U+2011, not an ASCII hyphen, so "город
        // Санкт-Петербург" typed with a normal hyphen does not match.
        MAP.put("город Санкт\u2011Петербург", R.drawable.emblem_gorod_sankt_peterburg);
        MAP.put("город Севастополь", R.drawable.emblem_gorod_sevastopol);

        // Autonomies
        MAP.put("Еврейская автономная область", R.drawable.emblem_evreyskaya_avtonomnaya_oblast);
        MAP.put("Ненецкий автономный округ", R.drawable.emblem_nenetskiy_avtonomnyy_okrug);
        MAP.put("Ханты\u2011Мансийский автономный округ \u2014 Югра", R.drawable.emblem_hanty_mansiyskiy_avtonomnyy_okrug_yugra);
        MAP.put("Чукотский автономный округ", R.drawable.emblem_chukotskiy_avtonomnyy_okrug);
        MAP.put("Ямало\u2011Ненецкий автономный округ", R.drawable.emblem_yamalo_nenetskiy_avtonomnyy_okrug);

        // Other regions
        MAP.put("Донецкая Народная Республика", R.drawable.emblem_donetskaya_narodnaya_respublika);
        MAP.put("Луганская Народная Республика", R.drawable.emblem_luganskaya_narodnaya_respublika);
        MAP.put("Запорожская область", R.drawable.emblem_zaporozhskaya_oblast);
        MAP.put("Херсонская область", R.drawable.emblem_hersonskaya_oblast);
    }

    /**
     * Private so the class cannot be instantiated; the table is static and shared.
     */
    private RegionEmblems() {}

    /**
     * Returns drawable resource id for region emblem, or 0 if unknown.
     */
    public static int getEmblemResId(Context ctx, String regionName) {
        // The name is not trimmed or normalized, so "Республика Коми " with a trailing space
        // misses. A null name is accepted by HashMap.get and simply finds no entry.
        Integer id = MAP.get(regionName);
        // 0 is returned for a missing name; Android never assigns 0 as a resource id, so callers
        // can test against it. A found Integer is unboxed to its int value.
        return id == null ? 0 : id;
    }

    /**
     * Returns a short upper-case label made of the first letters of the region name.
     */
    public static String makeAbbr(String regionName) {
        // Null and blank input both yield an empty string rather than throwing, so callers always
        // get a non-null label.
        if (regionName == null) return "";
        // Trimming first means leading spaces never become part of the label, e.g. "  Тыва" gives
        // "ТЫ", not a label starting with a space.
        String s = regionName.trim();
        if (s.isEmpty()) return "";
        // A one-character name is returned upper-cased whole; without this branch, substring(0, 2)
        // would throw StringIndexOutOfBoundsException.
        if (s.length() == 1) {
            return s.toUpperCase(Locale.getDefault());
        }
        // Use first two letters as a simple abbreviation.
        return s.substring(0, 2).toUpperCase(Locale.getDefault());
    }
}
