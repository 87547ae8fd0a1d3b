package com.welvodor.app;

public final class R {

    private R() {
    }

    public static final class color {
        public static int app_ripple = 2130837506;
        public static int militaryAccent = 2130837509;
        public static int militaryAccentSoft = 2130837510;

        private color() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131427328;
        public static int network_security_config = 2131427329;

        private xml() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131296256;

        private style() {
        }
    }

    public static final class string {
        public static int app_name = 2131230721;

        private string() {
        }
    }

    public static final class drawable {
        public static int app_share_qr = 2130968576;
        public static int bg_list_item = 2130968577;
        public static int emblem = 2130968578;
        public static int emblem_altayskiy_kray = 2130968579;
        public static int emblem_amurskaya_oblast = 2130968580;
        public static int emblem_arhangelskaya_oblast = 2130968581;
        public static int emblem_astrahanskaya_oblast = 2130968582;
        public static int emblem_belgorodskaya_oblast = 2130968583;
        public static int emblem_bryanskaya_oblast = 2130968584;
        public static int emblem_chechenskaya_respublika = 2130968585;
        public static int emblem_chelyabinskaya_oblast = 2130968586;
        public static int emblem_chukotskiy_avtonomnyy_okrug = 2130968587;
        public static int emblem_chuvashskaya_respublika = 2130968588;
        public static int emblem_default = 2130968589;
        public static int emblem_donetskaya_narodnaya_respublika = 2130968590;
        public static int emblem_evreyskaya_avtonomnaya_oblast = 2130968591;
        public static int emblem_gorod_moskva = 2130968592;
        public static int emblem_gorod_sankt_peterburg = 2130968593;
        public static int emblem_gorod_sevastopol = 2130968594;
        public static int emblem_habarovskiy_kray = 2130968595;
        public static int emblem_hanty_mansiyskiy_avtonomnyy_okrug_yugra = 2130968596;
        public static int emblem_hersonskaya_oblast = 2130968597;
        public static int emblem_irkutskaya_oblast = 2130968598;
        public static int emblem_ivanovskaya_oblast = 2130968599;
        public static int emblem_kabardino_balkarskaya_respublika = 2130968600;
        public static int emblem_kaliningradskaya_oblast = 2130968601;
        public static int emblem_kaluzhskaya_oblast = 2130968602;
        public static int emblem_kamchatskiy_kray = 2130968603;
        public static int emblem_karachaevo_cherkesskaya_respublika = 2130968604;
        public static int emblem_kemerovskaya_oblast_kuzbass = 2130968605;
        public static int emblem_kirovskaya_oblast = 2130968606;
        public static int emblem_kostromskaya_oblast = 2130968607;
        public static int emblem_krasnodarskiy_kray = 2130968608;
        public static int emblem_krasnoyarskiy_kray = 2130968609;
        public static int emblem_kurganskaya_oblast = 2130968610;
        public static int emblem_kurskaya_oblast = 2130968611;
        public static int emblem_leningradskaya_oblast = 2130968612;
        public static int emblem_lipetskaya_oblast = 2130968613;
        public static int emblem_luganskaya_narodnaya_respublika = 2130968614;
        public static int emblem_magadanskaya_oblast = 2130968615;
        public static int emblem_moskovskaya_oblast = 2130968616;
        public static int emblem_murmanskaya_oblast = 2130968617;
        public static int emblem_nenetskiy_avtonomnyy_okrug = 2130968618;
        public static int emblem_nizhegorodskaya_oblast = 2130968619;
        public static int emblem_novgorodskaya_oblast = 2130968620;
        public static int emblem_novosibirskaya_oblast = 2130968621;
        public static int emblem_omskaya_oblast = 2130968622;
        public static int emblem_orenburgskaya_oblast = 2130968623;
        public static int emblem_orlovskaya_oblast = 2130968624;
        public static int emblem_penzenskaya_oblast = 2130968625;
        public static int emblem_permskiy_kray = 2130968626;
        public static int emblem_primorskiy_kray = 2130968627;
        public static int emblem_pskovskaya_oblast = 2130968628;
        public static int emblem_respublika_adygeya = 2130968629;
        public static int emblem_respublika_altay = 2130968630;
        public static int emblem_respublika_bashkortostan = 2130968631;
        public static int emblem_respublika_buryatiya = 2130968632;
        public static int emblem_respublika_dagestan = 2130968633;
        public static int emblem_respublika_hakasiya = 2130968634;
        public static int emblem_respublika_ingushetiya = 2130968635;
        public static int emblem_respublika_kalmykiya = 2130968636;
        public static int emblem_respublika_kareliya = 2130968637;
        public static int emblem_respublika_komi = 2130968638;
        public static int emblem_respublika_krym = 2130968639;
        public static int emblem_respublika_mariy_el = 2130968640;
        public static int emblem_respublika_mordoviya = 2130968641;
        public static int emblem_respublika_saha_yakutiya = 2130968642;
        public static int emblem_respublika_severnaya_osetiya_alaniya = 2130968643;
        public static int emblem_respublika_tatarstan = 2130968644;
        public static int emblem_respublika_tyva = 2130968645;
        public static int emblem_rostovskaya_oblast = 2130968646;
        public static int emblem_ryazanskaya_oblast = 2130968647;
        public static int emblem_sahalinskaya_oblast = 2130968648;
        public static int emblem_samarskaya_oblast = 2130968649;
        public static int emblem_saratovskaya_oblast = 2130968650;
        public static int emblem_smolenskaya_oblast = 2130968651;
        public static int emblem_stavropolskiy_kray = 2130968652;
        public static int emblem_sverdlovskaya_oblast = 2130968653;
        public static int emblem_tambovskaya_oblast = 2130968654;
        public static int emblem_tomskaya_oblast = 2130968655;
        public static int emblem_tulskaya_oblast = 2130968656;
        public static int emblem_tverskaya_oblast = 2130968657;
        public static int emblem_tyumenskaya_oblast = 2130968658;
        public static int emblem_udmurtskaya_respublika = 2130968659;
        public static int emblem_ulyanovskaya_oblast = 2130968660;
        public static int emblem_unit = 2130968661;
        public static int emblem_vladimirskaya_oblast = 2130968662;
        public static int emblem_volgogradskaya_oblast = 2130968663;
        public static int emblem_vologodskaya_oblast = 2130968664;
        public static int emblem_voronezhskaya_oblast = 2130968665;
        public static int emblem_yamalo_nenetskiy_avtonomnyy_okrug = 2130968666;
        public static int emblem_yaroslavskaya_oblast = 2130968667;
        public static int emblem_zabaykalskiy_kray = 2130968668;
        public static int emblem_zaporozhskaya_oblast = 2130968669;
        public static int welvodor_icon = 2130968670;
        public static int ic_about = 2130968671;
        public static int ic_add_circle_rounded = 2130968672;
        public static int ic_admin = 2130968673;
        public static int ic_admin_panel = 2130968674;
        public static int ic_appeals = 2130968675;
        public static int ic_arrow_back_rounded = 2130968676;
        public static int ic_attach_file_24 = 2130968677;
        public static int ic_back = 2130968678;
        public static int ic_bell = 2130968679;
        public static int ic_benefits = 2130968680;
        public static int ic_bug = 2130968681;
        public static int ic_bug_rounded = 2130968682;
        public static int ic_chat = 2130968689;
        public static int ic_chevron = 2130968690;
        public static int ic_chevron_rounded = 2130968691;
        public static int ic_create = 2130968692;
        public static int ic_devices = 2130968693;
        public static int ic_devices_rounded = 2130968694;
        public static int ic_edit_profile = 2130968695;
        public static int ic_folder_managed = 2130968696;
        public static int ic_forum_rounded = 2130968697;
        public static int ic_gavel = 2130968698;
        public static int ic_home_rounded = 2130968699;
        public static int ic_info_rounded = 2130968700;
        public static int ic_logo = 2130968701;
        public static int ic_logout = 2130968702;
        public static int ic_mic = 2130968703;
        public static int ic_mic_24 = 2130968704;
        public static int ic_nav_chat = 2130968705;
        public static int ic_nav_news = 2130968706;
        public static int ic_nav_profile = 2130968707;
        public static int ic_news = 2130968708;
        public static int ic_notifications_rounded = 2130968709;
        public static int ic_person_rounded = 2130968710;
        public static int ic_play_arrow_24 = 2130968711;
        public static int ic_profile = 2130968712;
        public static int ic_region_placeholder = 2130968713;
        public static int ic_security = 2130968714;
        public static int ic_send = 2130968715;
        public static int ic_send_24 = 2130968716;
        public static int ic_settings = 2130968717;
        public static int ic_sound = 2130968718;
        public static int ic_support_agent = 2130968719;
        public static int ic_tune = 2130968720;
        public static int ic_update = 2130968721;
        public static int ic_vibrate = 2130968722;
        public static int ic_workspace_premium = 2130968723;
        public static int region_default = 2130968737;

        private drawable() {
        }
    }
}
