package com.huawei.uikit.hwcheckbox;

/**
 * <p>R for checkbox module.</p>
 *
 */
public final class R {
    /**
     * <p>Anim id.</p>
     *
     */
    public static final class anim {
        public static final int hwcheckbox_fast_out_slow_in = 2130772002;

        /**
         * constructor.
         */
        private anim() {
        }
    }

    /**
     * <p>Animator id.</p>
     *
     */
    public static final class animator {
        public static final int hwcheckbox_edge_anim_enter = 2130837507;
        public static final int hwcheckbox_edge_anim_exit = 2130837508;
        public static final int hwcheckbox_inner_anim_enter = 2130837509;
        public static final int hwcheckbox_inner_anim_exit = 2130837510;
        public static final int hwcheckbox_inner_bg_2_off = 2130837511;
        public static final int hwcheckbox_inner_bg_2_on = 2130837512;
        public static final int hwcheckbox_on_bg_path_enter = 2130837513;
        public static final int hwcheckbox_on_bg_path_exit = 2130837514;

        /**
         * constructor.
         */
        private animator() {
        }
    }

    /**
     * <p>Attribute id.</p>
     *
     */

    public static final class attr {
        /**
         * <p>End part of background color.</p>
         */
        public static final int hwBgEndColor = 2130968990;

        /**
         * <p>Start part of background color.</p>
         */
        public static final int hwBgStartColor = 2130968991;

        /**
         * <p>Style attribute of CheckBox.</p>
         */
        public static final int hwCheckBoxStyle = 2130968992;

        /**
         * <p>Indicates whether to enable click animation.</p>
         */
        public static final int hwClickAnimationEnabled = 2130968993;

        /**
         * <p>Indicates whether to enable column layout.</p>
         */
        public static final int hwColumnEnabled = 2130968994;

        /**
         * <p>Indicates whether to enable focus elevation.</p>
         */
        public static final int hwFocusedElevationEnabled = 2130968995;

        /**
         * <p>Indicates whether to enable focus gradient animation.</p>
         */
        public static final int hwFocusedGradientAnimEnabled = 2130968996;

        /**
         * <p>Focused path color.</p>
         */
        public static final int hwFocusedPathColor = 2130968997;

        /**
         * <p>Indicates whether to enable focus scaling animation.</p>
         */
        public static final int hwFocusedScaleAnimEnabled = 2130968998;

        /**
         * <p>Indicates the sensitivity of the checkbox.</p>
         */
        public static final int hwSensitivityMode = 2130969000;

        /**
         * constructor.
         */
        private attr() {
        }
    }

    /**
     * <p>Color id.</p>
     *
     */
    public static final class color {
        public static final int emui_accent = 2131099820;
        public static final int emui_accent_dark = 2131099821;
        public static final int emui_accent_inverse = 2131099822;
        public static final int emui_accent_inverse_dark = 2131099823;
        public static final int emui_accent_inverse_translucent = 2131099824;
        public static final int emui_accent_pressed = 2131099825;
        public static final int emui_accent_pressed_dark = 2131099826;
        public static final int emui_accent_pressed_translucent = 2131099827;
        public static final int emui_accent_translucent = 2131099828;
        public static final int emui_activated = 2131099829;
        public static final int emui_activated_dark = 2131099830;
        public static final int emui_activated_end = 2131099831;
        public static final int emui_activated_end_dark = 2131099832;
        public static final int emui_activated_end_translucent = 2131099833;
        public static final int emui_activated_start = 2131099834;
        public static final int emui_activated_start_dark = 2131099835;
        public static final int emui_activated_start_translucent = 2131099836;
        public static final int emui_activated_translucent = 2131099837;
        public static final int emui_appbar_bg = 2131099838;
        public static final int emui_appbar_bg_blur = 2131099839;
        public static final int emui_appbar_bg_blur_dark = 2131099840;
        public static final int emui_appbar_bg_blur_translucent = 2131099841;
        public static final int emui_appbar_bg_dark = 2131099842;
        public static final int emui_appbar_bg_translucent = 2131099843;
        public static final int emui_appbar_icon = 2131099844;
        public static final int emui_appbar_icon_dark = 2131099845;
        public static final int emui_appbar_icon_pressed = 2131099846;
        public static final int emui_appbar_icon_pressed_dark = 2131099847;
        public static final int emui_appbar_icon_pressed_translucent = 2131099848;
        public static final int emui_appbar_icon_translucent = 2131099849;
        public static final int emui_appbar_subtitle = 2131099850;
        public static final int emui_appbar_subtitle_dark = 2131099851;
        public static final int emui_appbar_subtitle_translucent = 2131099852;
        public static final int emui_appbar_title = 2131099853;
        public static final int emui_appbar_title_dark = 2131099854;
        public static final int emui_appbar_title_translucent = 2131099855;
        public static final int emui_badge_red = 2131099856;
        public static final int emui_badge_red_dark = 2131099857;
        public static final int emui_badge_red_translucent = 2131099858;
        public static final int emui_black = 2131099859;
        public static final int emui_bottombar_icon_off = 2131099868;
        public static final int emui_bottombar_icon_off_dark = 2131099869;
        public static final int emui_bottombar_icon_off_translucent = 2131099870;
        public static final int emui_bottombar_icon_on = 2131099871;
        public static final int emui_bottombar_icon_on_dark = 2131099872;
        public static final int emui_bottombar_icon_on_translucent = 2131099873;
        public static final int emui_bottombar_text_off = 2131099874;
        public static final int emui_bottombar_text_off_dark = 2131099875;
        public static final int emui_bottombar_text_off_translucent = 2131099876;
        public static final int emui_bottombar_text_on = 2131099877;
        public static final int emui_bottombar_text_on_dark = 2131099878;
        public static final int emui_bottombar_text_on_translucent = 2131099879;
        public static final int emui_button_default = 2131099880;
        public static final int emui_button_default_dark = 2131099881;
        public static final int emui_button_default_disabled = 2131099882;
        public static final int emui_button_default_disabled_dark = 2131099883;
        public static final int emui_button_default_disabled_translucent = 2131099884;
        public static final int emui_button_default_translucent = 2131099885;
        public static final int emui_card_bg = 2131099886;
        public static final int emui_card_bg_dark = 2131099887;
        public static final int emui_card_bg_translucent = 2131099888;
        public static final int emui_center_color = 2131099889;
        public static final int emui_center_color_dark = 2131099890;
        public static final int emui_center_color_translucent = 2131099891;
        public static final int emui_clickeffic_default_color = 2131099892;
        public static final int emui_clickeffic_default_color_dark = 2131099893;
        public static final int emui_clickeffic_default_color_translucent = 2131099894;
        public static final int emui_color_1 = 2131099895;
        public static final int emui_color_10 = 2131099896;
        public static final int emui_color_10_dark = 2131099897;
        public static final int emui_color_10_translucent = 2131099898;
        public static final int emui_color_11 = 2131099899;
        public static final int emui_color_11_dark = 2131099900;
        public static final int emui_color_11_translucent = 2131099901;
        public static final int emui_color_1_dark = 2131099902;
        public static final int emui_color_1_translucent = 2131099903;
        public static final int emui_color_2 = 2131099904;
        public static final int emui_color_2_dark = 2131099905;
        public static final int emui_color_2_translucent = 2131099906;
        public static final int emui_color_3 = 2131099907;
        public static final int emui_color_3_dark = 2131099908;
        public static final int emui_color_3_translucent = 2131099909;
        public static final int emui_color_4 = 2131099910;
        public static final int emui_color_4_dark = 2131099911;
        public static final int emui_color_4_translucent = 2131099912;
        public static final int emui_color_5 = 2131099913;
        public static final int emui_color_5_dark = 2131099914;
        public static final int emui_color_5_translucent = 2131099915;
        public static final int emui_color_6 = 2131099916;
        public static final int emui_color_6_dark = 2131099917;
        public static final int emui_color_6_translucent = 2131099918;
        public static final int emui_color_7 = 2131099919;
        public static final int emui_color_7_dark = 2131099920;
        public static final int emui_color_7_translucent = 2131099921;
        public static final int emui_color_8 = 2131099922;
        public static final int emui_color_8_dark = 2131099923;
        public static final int emui_color_8_translucent = 2131099924;
        public static final int emui_color_9 = 2131099925;
        public static final int emui_color_9_dark = 2131099926;
        public static final int emui_color_9_translucent = 2131099927;
        public static final int emui_color_badge = 2131099928;
        public static final int emui_color_badge_dark = 2131099929;
        public static final int emui_color_badge_translucent = 2131099930;
        public static final int emui_color_bg = 2131099931;
        public static final int emui_color_bg_dark = 2131099932;
        public static final int emui_color_bg_floating = 2131099933;
        public static final int emui_color_bg_floating_dark = 2131099934;
        public static final int emui_color_bg_floating_translucent = 2131099935;
        public static final int emui_color_bg_translucent = 2131099936;
        public static final int emui_color_connected = 2131099938;
        public static final int emui_color_connected_dark = 2131099939;
        public static final int emui_color_connected_translucent = 2131099940;
        public static final int emui_color_divider_horizontal = 2131099941;
        public static final int emui_color_divider_horizontal_dark = 2131099942;
        public static final int emui_color_divider_horizontal_translucent = 2131099943;
        public static final int emui_color_fg = 2131099944;
        public static final int emui_color_fg_3 = 2131099945;
        public static final int emui_color_fg_3_dark = 2131099946;
        public static final int emui_color_fg_3_translucent = 2131099947;
        public static final int emui_color_fg_4 = 2131099948;
        public static final int emui_color_fg_4_dark = 2131099949;
        public static final int emui_color_fg_4_translucent = 2131099950;
        public static final int emui_color_fg_6 = 2131099951;
        public static final int emui_color_fg_6_dark = 2131099952;
        public static final int emui_color_fg_6_translucent = 2131099953;
        public static final int emui_color_fg_7 = 2131099954;
        public static final int emui_color_fg_7_dark = 2131099955;
        public static final int emui_color_fg_7_translucent = 2131099956;
        public static final int emui_color_fg_8 = 2131099957;
        public static final int emui_color_fg_8_dark = 2131099958;
        public static final int emui_color_fg_8_translucent = 2131099959;
        public static final int emui_color_fg_9 = 2131099960;
        public static final int emui_color_fg_9_dark = 2131099961;
        public static final int emui_color_fg_9_translucent = 2131099962;
        public static final int emui_color_fg_dark = 2131099963;
        public static final int emui_color_fg_inverse = 2131099964;
        public static final int emui_color_fg_inverse_dark = 2131099965;
        public static final int emui_color_fg_inverse_disable = 2131099966;
        public static final int emui_color_fg_inverse_disable_dark = 2131099967;
        public static final int emui_color_fg_inverse_disable_translucent = 2131099968;
        public static final int emui_color_fg_inverse_translucent = 2131099969;
        public static final int emui_color_fg_translucent = 2131099970;
        public static final int emui_color_gray_1 = 2131099971;
        public static final int emui_color_gray_10 = 2131099972;
        public static final int emui_color_gray_2 = 2131099973;
        public static final int emui_color_gray_3 = 2131099974;
        public static final int emui_color_gray_4 = 2131099975;
        public static final int emui_color_gray_5 = 2131099976;
        public static final int emui_color_gray_6 = 2131099977;
        public static final int emui_color_gray_7 = 2131099978;
        public static final int emui_color_gray_8 = 2131099979;
        public static final int emui_color_gray_9 = 2131099980;
        public static final int emui_color_handup = 2131099981;
        public static final int emui_color_handup_dark = 2131099982;
        public static final int emui_color_handup_translucent = 2131099983;
        public static final int emui_color_list_divider = 2131099984;
        public static final int emui_color_list_divider_dark = 2131099985;
        public static final int emui_color_list_divider_translucent = 2131099986;
        public static final int emui_color_primary = 2131099987;
        public static final int emui_color_primary_dark = 2131099988;
        public static final int emui_color_primary_translucent = 2131099989;
        public static final int emui_color_progress = 2131099990;
        public static final int emui_color_progress_dark = 2131099991;
        public static final int emui_color_progress_translucent = 2131099992;
        public static final int emui_color_secondary = 2131099993;
        public static final int emui_color_secondary_dark = 2131099994;
        public static final int emui_color_secondary_translucent = 2131099995;
        public static final int emui_color_spinner_icon = 2131099996;
        public static final int emui_color_spinner_icon_dark = 2131099997;
        public static final int emui_color_spinner_icon_translucent = 2131099998;
        public static final int emui_color_subheader_divider = 2131099999;
        public static final int emui_color_subheader_divider_dark = 2131100000;
        public static final int emui_color_subheader_divider_translucent = 2131100001;
        public static final int emui_color_tertiary = 2131100002;
        public static final int emui_color_tertiary_dark = 2131100003;
        public static final int emui_color_tertiary_translucent = 2131100004;
        public static final int emui_color_text_highlight = 2131100005;
        public static final int emui_color_text_highlight_dark = 2131100006;
        public static final int emui_color_text_highlight_translucent = 2131100007;
        public static final int emui_color_text_primary = 2131100008;
        public static final int emui_color_text_primary_dark = 2131100009;
        public static final int emui_color_text_primary_translucent = 2131100010;
        public static final int emui_color_text_secondary = 2131100011;
        public static final int emui_color_text_secondary_dark = 2131100012;
        public static final int emui_color_text_secondary_translucent = 2131100013;
        public static final int emui_color_text_tertiary = 2131100014;
        public static final int emui_color_text_tertiary_dark = 2131100015;
        public static final int emui_color_text_tertiary_translucent = 2131100016;
        public static final int emui_color_tips_bg = 2131100017;
        public static final int emui_color_tips_bg_dark = 2131100018;
        public static final int emui_color_tips_bg_translucent = 2131100019;
        public static final int emui_color_tooltips_bg = 2131100020;
        public static final int emui_color_tooltips_bg_dark = 2131100021;
        public static final int emui_color_tooltips_bg_translucent = 2131100022;
        public static final int emui_color_warning = 2131100023;
        public static final int emui_color_warning_dark = 2131100024;
        public static final int emui_color_warning_translucent = 2131100025;
        public static final int emui_control_focused = 2131100026;
        public static final int emui_control_focused_dark = 2131100027;
        public static final int emui_control_focused_translucent = 2131100028;
        public static final int emui_control_highlight = 2131100029;
        public static final int emui_control_highlight_dark = 2131100030;
        public static final int emui_control_highlight_translucent = 2131100031;
        public static final int emui_control_normal = 2131100032;
        public static final int emui_control_normal_dark = 2131100033;
        public static final int emui_control_normal_disabled = 2131100034;
        public static final int emui_control_normal_disabled_dark = 2131100035;
        public static final int emui_control_normal_disabled_translucent = 2131100036;
        public static final int emui_control_normal_translucent = 2131100037;
        public static final int emui_dialog_bg = 2131100038;
        public static final int emui_dialog_bg_dark = 2131100039;
        public static final int emui_dialog_bg_translucent = 2131100040;
        public static final int emui_end_color = 2131100041;
        public static final int emui_end_color_dark = 2131100042;
        public static final int emui_end_color_translucent = 2131100043;
        public static final int emui_fab_bg_normal = 2131100044;
        public static final int emui_fab_bg_normal_dark = 2131100045;
        public static final int emui_fab_bg_normal_translucent = 2131100046;
        public static final int emui_fab_bg_pressed = 2131100047;
        public static final int emui_fab_bg_pressed_dark = 2131100048;
        public static final int emui_fab_bg_pressed_translucent = 2131100049;
        public static final int emui_fab_icon = 2131100050;
        public static final int emui_fab_icon_dark = 2131100051;
        public static final int emui_fab_icon_end = 2131100052;
        public static final int emui_fab_icon_end_dark = 2131100053;
        public static final int emui_fab_icon_end_translucent = 2131100054;
        public static final int emui_fab_icon_start = 2131100055;
        public static final int emui_fab_icon_start_dark = 2131100056;
        public static final int emui_fab_icon_start_translucent = 2131100057;
        public static final int emui_fab_icon_translucent = 2131100058;
        public static final int emui_fab_shadow_end = 2131100059;
        public static final int emui_fab_shadow_end_dark = 2131100060;
        public static final int emui_fab_shadow_end_translucent = 2131100061;
        public static final int emui_fab_shadow_start = 2131100062;
        public static final int emui_fab_shadow_start_dark = 2131100063;
        public static final int emui_fab_shadow_start_translucent = 2131100064;
        public static final int emui_focused_color_1 = 2131100065;
        public static final int emui_focused_color_1_dark = 2131100066;
        public static final int emui_focused_color_1_translucent = 2131100067;
        public static final int emui_focused_color_2 = 2131100068;
        public static final int emui_focused_color_2_dark = 2131100069;
        public static final int emui_focused_color_2_translucent = 2131100070;
        public static final int emui_focused_color_3 = 2131100071;
        public static final int emui_focused_color_3_dark = 2131100072;
        public static final int emui_focused_color_3_translucent = 2131100073;
        public static final int emui_functional_blue = 2131100074;
        public static final int emui_functional_blue_dark = 2131100075;
        public static final int emui_functional_blue_inverse = 2131100076;
        public static final int emui_functional_blue_inverse_dark = 2131100077;
        public static final int emui_functional_blue_inverse_translucent = 2131100078;
        public static final int emui_functional_blue_translucent = 2131100079;
        public static final int emui_functional_green = 2131100080;
        public static final int emui_functional_red = 2131100081;
        public static final int emui_functional_red_dark = 2131100082;
        public static final int emui_functional_red_translucent = 2131100083;
        public static final int emui_list_separator_text = 2131100084;
        public static final int emui_list_separator_text_dark = 2131100085;
        public static final int emui_list_separator_text_translucent = 2131100086;
        public static final int emui_navigationbar_bg = 2131100087;
        public static final int emui_navigationbar_bg_blur = 2131100088;
        public static final int emui_navigationbar_bg_blur_dark = 2131100089;
        public static final int emui_navigationbar_bg_blur_translucent = 2131100090;
        public static final int emui_navigationbar_bg_dark = 2131100091;
        public static final int emui_navigationbar_bg_translucent = 2131100092;
        public static final int emui_primary = 2131100093;
        public static final int emui_primary_dark = 2131100095;
        public static final int emui_primary_inverse = 2131100096;
        public static final int emui_primary_inverse_dark = 2131100097;
        public static final int emui_primary_inverse_translucent = 2131100098;
        public static final int emui_primary_translucent = 2131100099;
        public static final int emui_selector_button_default = 2131100100;
        public static final int emui_selector_button_default_dark = 2131100101;
        public static final int emui_selector_button_default_translucent = 2131100102;
        public static final int emui_selector_color_primary = 2131100103;
        public static final int emui_selector_color_primary_dark = 2131100104;
        public static final int emui_selector_color_primary_translucent = 2131100105;
        public static final int emui_selector_color_secondary = 2131100106;
        public static final int emui_selector_color_secondary_dark = 2131100107;
        public static final int emui_selector_color_secondary_translucent = 2131100108;
        public static final int emui_selector_color_tertiary = 2131100109;
        public static final int emui_selector_color_tertiary_dark = 2131100110;
        public static final int emui_selector_color_tertiary_translucent = 2131100111;
        public static final int emui_selector_control_normal = 2131100112;
        public static final int emui_selector_control_normal_dark = 2131100113;
        public static final int emui_selector_control_normal_translucent = 2131100114;
        public static final int emui_selector_text_color_highlight = 2131100115;
        public static final int emui_selector_text_color_highlight_dark = 2131100116;
        public static final int emui_selector_text_color_highlight_translucent = 2131100117;
        public static final int emui_selector_text_primary = 2131100118;
        public static final int emui_selector_text_primary_dark = 2131100119;
        public static final int emui_selector_text_primary_disable_only = 2131100120;
        public static final int emui_selector_text_primary_disable_only_dark = 2131100121;
        public static final int emui_selector_text_primary_disable_only_translucent = 2131100122;
        public static final int emui_selector_text_primary_inverse_disable_only = 2131100123;
        public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100124;
        public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100125;
        public static final int emui_selector_text_primary_nodisable = 2131100126;
        public static final int emui_selector_text_primary_nodisable_dark = 2131100127;
        public static final int emui_selector_text_primary_nodisable_translucent = 2131100128;
        public static final int emui_selector_text_primary_translucent = 2131100129;
        public static final int emui_selector_text_secondary = 2131100130;
        public static final int emui_selector_text_secondary_dark = 2131100131;
        public static final int emui_selector_text_secondary_nodisable = 2131100132;
        public static final int emui_selector_text_secondary_nodisable_dark = 2131100133;
        public static final int emui_selector_text_secondary_nodisable_translucent = 2131100134;
        public static final int emui_selector_text_secondary_translucent = 2131100135;
        public static final int emui_selector_text_tertiary = 2131100136;
        public static final int emui_selector_text_tertiary_dark = 2131100137;
        public static final int emui_selector_text_tertiary_translucent = 2131100138;
        public static final int emui_start_color = 2131100139;
        public static final int emui_start_color_dark = 2131100140;
        public static final int emui_start_color_translucent = 2131100141;
        public static final int emui_subtab_bg = 2131100142;
        public static final int emui_subtab_bg_blur = 2131100143;
        public static final int emui_subtab_bg_blur_dark = 2131100144;
        public static final int emui_subtab_bg_blur_translucent = 2131100145;
        public static final int emui_subtab_bg_dark = 2131100146;
        public static final int emui_subtab_bg_translucent = 2131100147;
        public static final int emui_subtab_line_on = 2131100148;
        public static final int emui_subtab_line_on_dark = 2131100149;
        public static final int emui_subtab_line_on_translucent = 2131100150;
        public static final int emui_subtab_text_off = 2131100151;
        public static final int emui_subtab_text_off_dark = 2131100152;
        public static final int emui_subtab_text_off_translucent = 2131100153;
        public static final int emui_subtab_text_on = 2131100154;
        public static final int emui_subtab_text_on_dark = 2131100155;
        public static final int emui_subtab_text_on_translucent = 2131100156;
        public static final int emui_text_alert_dialog_list_item_dark = 2131100157;
        public static final int emui_text_disabled = 2131100158;
        public static final int emui_text_disabled_dark = 2131100159;
        public static final int emui_text_disabled_translucent = 2131100160;
        public static final int emui_text_highlight_inverse = 2131100161;
        public static final int emui_text_highlight_inverse_dark = 2131100162;
        public static final int emui_text_highlight_inverse_translucent = 2131100163;
        public static final int emui_text_hint = 2131100164;
        public static final int emui_text_hint_dark = 2131100165;
        public static final int emui_text_hint_inverse = 2131100166;
        public static final int emui_text_hint_inverse_dark = 2131100167;
        public static final int emui_text_hint_inverse_translucent = 2131100168;
        public static final int emui_text_hint_translucent = 2131100169;
        public static final int emui_text_inverse_disable = 2131100170;
        public static final int emui_text_inverse_disable_dark = 2131100171;
        public static final int emui_text_inverse_disable_translucent = 2131100172;
        public static final int emui_text_primary = 2131100173;
        public static final int emui_text_primary_dark = 2131100174;
        public static final int emui_text_primary_inverse = 2131100175;
        public static final int emui_text_primary_inverse_dark = 2131100176;
        public static final int emui_text_primary_inverse_translucent = 2131100177;
        public static final int emui_text_primary_translucent = 2131100178;
        public static final int emui_text_secondary_inverse = 2131100179;
        public static final int emui_text_secondary_inverse_dark = 2131100180;
        public static final int emui_text_secondary_inverse_translucent = 2131100181;
        public static final int emui_text_tertiary_inverse = 2131100182;
        public static final int emui_text_tertiary_inverse_dark = 2131100183;
        public static final int emui_text_tertiary_inverse_translucent = 2131100184;
        public static final int emui_toast_bg = 2131100185;
        public static final int emui_toast_bg_dark = 2131100186;
        public static final int emui_toast_bg_translucent = 2131100187;
        public static final int emui_toolbar_bg = 2131100188;
        public static final int emui_toolbar_bg_blur = 2131100189;
        public static final int emui_toolbar_bg_blur_dark = 2131100190;
        public static final int emui_toolbar_bg_blur_translucent = 2131100191;
        public static final int emui_toolbar_bg_dark = 2131100192;
        public static final int emui_toolbar_bg_translucent = 2131100193;
        public static final int emui_toolbar_icon = 2131100194;
        public static final int emui_toolbar_icon_actived = 2131100195;
        public static final int emui_toolbar_icon_actived_dark = 2131100196;
        public static final int emui_toolbar_icon_actived_translucent = 2131100197;
        public static final int emui_toolbar_icon_dark = 2131100198;
        public static final int emui_toolbar_icon_pressed = 2131100199;
        public static final int emui_toolbar_icon_pressed_dark = 2131100200;
        public static final int emui_toolbar_icon_pressed_translucent = 2131100201;
        public static final int emui_toolbar_icon_translucent = 2131100202;
        public static final int emui_toolbar_text = 2131100203;
        public static final int emui_toolbar_text_actived = 2131100204;
        public static final int emui_toolbar_text_actived_dark = 2131100205;
        public static final int emui_toolbar_text_actived_translucent = 2131100206;
        public static final int emui_toolbar_text_dark = 2131100207;
        public static final int emui_toolbar_text_pressed = 2131100208;
        public static final int emui_toolbar_text_pressed_dark = 2131100209;
        public static final int emui_toolbar_text_pressed_translucent = 2131100210;
        public static final int emui_toolbar_text_translucent = 2131100211;
        public static final int emui_white = 2131100212;

        /**
         *  constructor.
         */
        private color() {
        }
    }

    /**
     * <p>Dimen id.</p>
     *
     */
    public static final class dimen {
        public static final int download_bar_height = 2131165390;
        public static final int download_bar_item_icon_size = 2131165391;
        public static final int download_bar_item_min_text = 2131165392;
        public static final int download_bar_item_text = 2131165393;
        public static final int emui_corner_radius_badge = 2131165402;
        public static final int emui_corner_radius_banner = 2131165403;
        public static final int emui_corner_radius_button = 2131165404;
        public static final int emui_corner_radius_button_small = 2131165405;
        public static final int emui_corner_radius_card = 2131165406;
        public static final int emui_corner_radius_checkbox = 2131165407;
        public static final int emui_corner_radius_chips = 2131165408;
        public static final int emui_corner_radius_clicked = 2131165409;
        public static final int emui_corner_radius_dialog = 2131165410;
        public static final int emui_corner_radius_grid = 2131165411;
        public static final int emui_corner_radius_icon = 2131165412;
        public static final int emui_corner_radius_inputbox = 2131165413;
        public static final int emui_corner_radius_large = 2131165414;
        public static final int emui_corner_radius_mark = 2131165415;
        public static final int emui_corner_radius_mediums = 2131165416;
        public static final int emui_corner_radius_notification = 2131165417;
        public static final int emui_corner_radius_popwindow = 2131165418;
        public static final int emui_corner_radius_progressbar = 2131165419;
        public static final int emui_corner_radius_small = 2131165420;
        public static final int emui_corner_radius_subtab = 2131165421;
        public static final int emui_corner_radius_switchbar = 2131165422;
        public static final int emui_corner_radius_toast = 2131165423;
        public static final int emui_corner_radius_toggle = 2131165424;
        public static final int emui_corner_radius_tooltips = 2131165425;
        public static final int emui_corner_radius_xlarge = 2131165426;
        public static final int emui_corner_radius_xsmal = 2131165427;
        public static final int emui_dimens_card_end = 2131165428;
        public static final int emui_dimens_card_middle = 2131165429;
        public static final int emui_dimens_card_start = 2131165430;
        public static final int emui_dimens_default_bottom_fixed = 2131165431;
        public static final int emui_dimens_default_bottom_flexible = 2131165432;
        public static final int emui_dimens_default_end = 2131165433;
        public static final int emui_dimens_default_start = 2131165434;
        public static final int emui_dimens_default_top = 2131165435;
        public static final int emui_dimens_dialog_bottom = 2131165436;
        public static final int emui_dimens_dialog_end = 2131165437;
        public static final int emui_dimens_dialog_start = 2131165438;
        public static final int emui_dimens_element_horizontal_large = 2131165439;
        public static final int emui_dimens_element_horizontal_middle = 2131165440;
        public static final int emui_dimens_element_vertical_large = 2131165441;
        public static final int emui_dimens_element_vertical_middle = 2131165442;
        public static final int emui_dimens_max_end = 2131165443;
        public static final int emui_dimens_max_start = 2131165444;
        public static final int emui_dimens_notification_end = 2131165445;
        public static final int emui_dimens_notification_start = 2131165446;
        public static final int emui_dimens_text_horizontal = 2131165447;
        public static final int emui_dimens_text_margin_fifth = 2131165448;
        public static final int emui_dimens_text_margin_fourth = 2131165449;
        public static final int emui_dimens_text_margin_primary = 2131165450;
        public static final int emui_dimens_text_margin_secondary = 2131165451;
        public static final int emui_dimens_text_margin_tertiary = 2131165452;
        public static final int emui_dimens_text_vertical = 2131165453;
        public static final int emui_disabled_alpha = 2131165454;
        public static final int emui_disabled_alpha_dark = 2131165455;
        public static final int emui_disabled_alpha_translucent = 2131165456;
        public static final int emui_divider_alpha = 2131165457;
        public static final int emui_divider_alpha_dark = 2131165458;
        public static final int emui_divider_alpha_translucent = 2131165459;
        public static final int emui_highlight_bg_alpha = 2131165460;
        public static final int emui_highlight_bg_alpha_dark = 2131165461;
        public static final int emui_highlight_bg_alpha_translucent = 2131165462;
        public static final int emui_horizontal_bolded_divider_height = 2131165463;
        public static final int emui_horizontal_divider_height = 2131165464;
        public static final int emui_master_body_1 = 2131165465;
        public static final int emui_master_body_2 = 2131165466;
        public static final int emui_master_caption_1 = 2131165467;
        public static final int emui_master_caption_2 = 2131165468;
        public static final int emui_master_display_1 = 2131165469;
        public static final int emui_master_display_2 = 2131165470;
        public static final int emui_master_display_3 = 2131165471;
        public static final int emui_master_display_4 = 2131165472;
        public static final int emui_master_display_5 = 2131165473;
        public static final int emui_master_subtitle = 2131165474;
        public static final int emui_master_title_1 = 2131165475;
        public static final int emui_master_title_2 = 2131165476;
        public static final int emui_normal_bg_alpha = 2131165477;
        public static final int emui_normal_bg_alpha_dark = 2131165478;
        public static final int emui_normal_bg_alpha_translucent = 2131165479;
        public static final int emui_primary_content_alpha = 2131165480;
        public static final int emui_primary_content_alpha_dark = 2131165481;
        public static final int emui_primary_content_alpha_translucent = 2131165482;
        public static final int emui_secondary_content_alpha = 2131165483;
        public static final int emui_secondary_content_alpha_dark = 2131165484;
        public static final int emui_secondary_content_alpha_translucent = 2131165485;
        public static final int emui_tertiary_content_alpha = 2131165486;
        public static final int emui_tertiary_content_alpha_dark = 2131165487;
        public static final int emui_tertiary_content_alpha_translucent = 2131165488;
        public static final int emui_text_size_body1 = 2131165489;
        public static final int emui_text_size_body2 = 2131165490;
        public static final int emui_text_size_body3 = 2131165491;
        public static final int emui_text_size_button1 = 2131165492;
        public static final int emui_text_size_button2 = 2131165493;
        public static final int emui_text_size_caption = 2131165494;
        public static final int emui_text_size_caption1 = 2131165495;
        public static final int emui_text_size_chart1 = 2131165496;
        public static final int emui_text_size_headline1 = 2131165497;
        public static final int emui_text_size_headline2 = 2131165498;
        public static final int emui_text_size_headline3 = 2131165499;
        public static final int emui_text_size_headline4 = 2131165500;
        public static final int emui_text_size_headline5 = 2131165501;
        public static final int emui_text_size_headline6 = 2131165502;
        public static final int emui_text_size_headline7 = 2131165503;
        public static final int emui_text_size_headline8 = 2131165504;
        public static final int emui_text_size_overline = 2131165505;
        public static final int emui_text_size_space_large = 2131165506;
        public static final int emui_text_size_space_short = 2131165507;
        public static final int emui_text_size_subtitle1 = 2131165508;
        public static final int emui_text_size_subtitle2 = 2131165509;
        public static final int emui_text_size_subtitle3 = 2131165510;
        public static final int emui_tips_bg_alpha = 2131165511;
        public static final int emui_tips_bg_alpha_dark = 2131165512;
        public static final int emui_tips_bg_alpha_translucent = 2131165513;
        public static final int hwcheckbox_emui_normal_bg_alpha = 2131165546;
        public static final int hwcheckbox_large_size = 2131165547;
        public static final int hwcheckbox_normal_size = 2131165548;
        public static final int hwcheckbox_padding_bottom = 2131165549;
        public static final int hwcheckbox_padding_start = 2131165550;
        public static final int hwcheckbox_padding_top = 2131165551;
        public static final int hwcheckbox_small_size = 2131165552;
        public static final int hwcheckbox_text_padding_start = 2131165553;
        public static final int linespacing_l = 2131165674;
        public static final int linespacing_m = 2131165675;
        public static final int linespacing_s = 2131165676;
        public static final int margin_l = 2131165681;
        public static final int margin_m = 2131165682;
        public static final int margin_s = 2131165683;
        public static final int margin_xl = 2131165685;
        public static final int margin_xs = 2131165686;
        public static final int padding_l = 2131165953;
        public static final int padding_m = 2131165954;
        public static final int padding_s = 2131165955;
        public static final int padding_xl = 2131165956;
        public static final int padding_xs = 2131165957;
        public static final int radius_l = 2131165996;
        public static final int radius_m = 2131165997;
        public static final int radius_s = 2131165998;

        /**
         * constructor.
         */
        private dimen() {
        }
    }

    /**
     * <p>Drawable id.</p>
     *
     */
    public static final class drawable {
        public static final int emui_horizontal_bolded_divider = 2131231043;
        public static final int emui_horizontal_bolded_divider_dark = 2131231044;
        public static final int emui_horizontal_bolded_divider_no_padding = 2131231045;
        public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231046;
        public static final int emui_horizontal_divider = 2131231047;
        public static final int emui_horizontal_divider_dark = 2131231048;
        public static final int emui_horizontal_divider_nopadding = 2131231049;
        public static final int emui_horizontal_divider_nopadding_dark = 2131231050;
        public static final int hwcheckbox_off2on_large = 2131231072;
        public static final int hwcheckbox_off2on_large_dark = 2131231073;
        public static final int hwcheckbox_off2on_normal = 2131231074;
        public static final int hwcheckbox_off2on_normal_dark = 2131231075;
        public static final int hwcheckbox_off2on_small = 2131231076;
        public static final int hwcheckbox_off2on_small_dark = 2131231077;
        public static final int hwcheckbox_off_dark_large = 2131231078;
        public static final int hwcheckbox_off_dark_normal = 2131231079;
        public static final int hwcheckbox_off_dark_small = 2131231080;
        public static final int hwcheckbox_off_disable_dark_large = 2131231081;
        public static final int hwcheckbox_off_disable_dark_normal = 2131231082;
        public static final int hwcheckbox_off_disable_dark_small = 2131231083;
        public static final int hwcheckbox_off_disable_large = 2131231084;
        public static final int hwcheckbox_off_disable_normal = 2131231085;
        public static final int hwcheckbox_off_disable_small = 2131231086;
        public static final int hwcheckbox_off_large = 2131231087;
        public static final int hwcheckbox_off_normal = 2131231088;
        public static final int hwcheckbox_off_small = 2131231089;
        public static final int hwcheckbox_on2off_large = 2131231090;
        public static final int hwcheckbox_on2off_large_dark = 2131231091;
        public static final int hwcheckbox_on2off_normal = 2131231092;
        public static final int hwcheckbox_on2off_normal_dark = 2131231093;
        public static final int hwcheckbox_on2off_small = 2131231094;
        public static final int hwcheckbox_on2off_small_dark = 2131231095;
        public static final int hwcheckbox_on_dark_large = 2131231096;
        public static final int hwcheckbox_on_dark_normal = 2131231097;
        public static final int hwcheckbox_on_dark_small = 2131231098;
        public static final int hwcheckbox_on_disable_dark_large = 2131231099;
        public static final int hwcheckbox_on_disable_dark_normal = 2131231100;
        public static final int hwcheckbox_on_disable_dark_small = 2131231101;
        public static final int hwcheckbox_on_disable_large = 2131231102;
        public static final int hwcheckbox_on_disable_normal = 2131231103;
        public static final int hwcheckbox_on_disable_small = 2131231104;
        public static final int hwcheckbox_on_large = 2131231105;
        public static final int hwcheckbox_on_normal = 2131231106;
        public static final int hwcheckbox_on_small = 2131231107;
        public static final int hwcheckbox_selector_emui_large = 2131231108;
        public static final int hwcheckbox_selector_emui_large_dark = 2131231109;
        public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131231110;
        public static final int hwcheckbox_selector_emui_large_v21 = 2131231111;
        public static final int hwcheckbox_selector_emui_normal = 2131231112;
        public static final int hwcheckbox_selector_emui_normal_dark = 2131231113;
        public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131231114;
        public static final int hwcheckbox_selector_emui_normal_v21 = 2131231115;
        public static final int hwcheckbox_selector_emui_small = 2131231116;
        public static final int hwcheckbox_selector_emui_small_dark = 2131231117;
        public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131231118;
        public static final int hwcheckbox_selector_emui_small_v21 = 2131231119;
        public static final int hwcheckbox_vector_off_disable_large = 2131231120;
        public static final int hwcheckbox_vector_off_disable_large_dark = 2131231121;
        public static final int hwcheckbox_vector_off_disable_normal = 2131231122;
        public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231123;
        public static final int hwcheckbox_vector_off_disable_small = 2131231124;
        public static final int hwcheckbox_vector_off_disable_small_dark = 2131231125;
        public static final int hwcheckbox_vector_off_large = 2131231126;
        public static final int hwcheckbox_vector_off_large_dark = 2131231127;
        public static final int hwcheckbox_vector_off_normal = 2131231128;
        public static final int hwcheckbox_vector_off_normal_dark = 2131231129;
        public static final int hwcheckbox_vector_off_small = 2131231130;
        public static final int hwcheckbox_vector_off_small_dark = 2131231131;
        public static final int hwcheckbox_vector_on_disable_large = 2131231132;
        public static final int hwcheckbox_vector_on_disable_large_dark = 2131231133;
        public static final int hwcheckbox_vector_on_disable_normal = 2131231134;
        public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231135;
        public static final int hwcheckbox_vector_on_disable_small = 2131231136;
        public static final int hwcheckbox_vector_on_disable_small_dark = 2131231137;
        public static final int hwcheckbox_vector_on_large = 2131231138;
        public static final int hwcheckbox_vector_on_large_dark = 2131231139;
        public static final int hwcheckbox_vector_on_normal = 2131231140;
        public static final int hwcheckbox_vector_on_normal_dark = 2131231141;
        public static final int hwcheckbox_vector_on_small = 2131231142;
        public static final int hwcheckbox_vector_on_small_dark = 2131231143;

        private drawable() {
        }
    }

    /**
     * <p>Id id.</p>
     *
     */
    public static final class id {
        public static final int checked = 2131361917;
        public static final int fast = 2131362026;
        public static final int normal = 2131362294;
        public static final int slow = 2131362441;
        public static final int unchecked = 2131362607;

        private id() {
        }
    }

    /**
     * <p>Integer id.</p>
     *
     */
    public static final class integer {
        public static final int emui_device_type = 2131427380;
        public static final int hwcheckbox_animation_duration = 2131427382;
        public static final int hwcheckbox_inner_animation_duration = 2131427383;

        private integer() {
        }
    }

    /**
     * <p>String id.</p>
     *
     */
    public static final class string {
        public static final int emui_text_font_family_medium = 2131886197;
        public static final int emui_text_font_family_regular = 2131886198;

        private string() {
        }
    }

    /**
     * <p>Style id.</p>
     *
     */
    public static final class style {
        public static final int Theme_Emui_HwCheckBox = 2131952047;
        public static final int Widget_Emui = 2131952235;
        public static final int Widget_Emui_HwCheckBox = 2131952239;
        public static final int Widget_Emui_HwCheckBox_Dark = 2131952240;
        public static final int Widget_Emui_HwCheckBox_Large = 2131952241;
        public static final int Widget_Emui_HwCheckBox_Large_Dark = 2131952242;
        public static final int Widget_Emui_HwCheckBox_Large_Light = 2131952243;
        public static final int Widget_Emui_HwCheckBox_Normal = 2131952244;
        public static final int Widget_Emui_HwCheckBox_Normal_Dark = 2131952245;
        public static final int Widget_Emui_HwCheckBox_Normal_Light = 2131952246;
        public static final int Widget_Emui_HwCheckBox_Small = 2131952247;
        public static final int Widget_Emui_HwCheckBox_Small_Dark = 2131952248;
        public static final int Widget_Emui_HwCheckBox_Small_Light = 2131952249;

        /**
         * constructor.
         */
        private style() {
        }
    }

    /**
     * constructor.
     */
    private R() {
    }
}
