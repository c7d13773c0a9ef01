/*
 * Maps color resource names to the int IDs that Android calls such as Resources.getColor and
 * ContextCompat.getColor resolve to actual colors. Every member is a static final int and the
 * private constructor blocks instances, so the class serves purely as a lookup table. Most base
 * names come with _dark and _translucent siblings that carry IDs of their own, so a variant is
 * picked by which constant the caller passes, not by the resource system. In this class the values
 * rise with the names' sort order, so the size of an ID says nothing about which variant group it
 * belongs to.
 */
package com.huawei.support.widget.hwswitch;

public final class R$color {
  /**
   * Private and empty, so no instance ever exists and each constant is read through the class
   * name.
   */
  private R$color() {}
  
  /**
   * An ID, not a color: passing 2131099820 straight to a Paint or to setTextColor compiles because
   * both are int, but it draws whatever color those bits happen to form, so resolve it through
   * Resources first.
   */
  public static final int emui_accent = 2131099820;
  
  /**
   * Has its own ID, 2131099821, one above emui_accent, so the resource system never substitutes it
   * for emui_accent; configuration qualifiers only change what each single name resolves to.
   */
  public static final int emui_accent_dark = 2131099821;
  
  /**
   * As a compile-time constant this value is copied into every class that reads it, so renumbering
   * it here has no effect on those callers until they are rebuilt as well.
   */
  public static final int emui_accent_inverse = 2131099822;
  
  public static final int emui_accent_inverse_dark = 2131099823;
  
  public static final int emui_accent_inverse_translucent = 2131099824;
  
  /**
   * Every ID in this class is nonzero and below Integer.MAX_VALUE (2147483647), so a caller can
   * keep 0 as a "no color resource" marker without colliding with any of them.
   */
  public static final int emui_accent_pressed = 2131099825;
  
  public static final int emui_accent_pressed_dark = 2131099826;
  
  public static final int emui_accent_pressed_translucent = 2131099827;
  
  public static final int emui_accent_translucent = 2131099828;
  
  /**
   * Values need not be consecutive: emui_accent_translucent is 2131099828 and emui_black is
   * 2131099859, so no code may derive one ID from another by adding an offset.
   */
  public static final int emui_black = 2131099859;
  
  /**
   * The button-default name has six IDs, default and disabled each with a _dark and a _translucent
   * form; the disabled ones are separate resources, so choosing one is up to the caller that picks
   * the constant.
   */
  public static final int emui_button_default = 2131099880;
  
  public static final int emui_button_default_dark = 2131099881;
  
  public static final int emui_button_default_disabled = 2131099882;
  
  public static final int emui_button_default_disabled_dark = 2131099883;
  
  public static final int emui_button_default_disabled_translucent = 2131099884;
  
  public static final int emui_button_default_translucent = 2131099885;
  
  public static final int emui_card_bg = 2131099886;
  
  public static final int emui_card_bg_dark = 2131099887;
  
  public static final int emui_card_bg_translucent = 2131099888;
  
  /**
   * A name-based lookup through Resources.getIdentifier must use this exact spelling, clickeffic,
   * with the type "color"; any other string gives back 0 instead of this ID.
   */
  public static final int emui_clickeffic_default_color = 2131099892;
  
  public static final int emui_clickeffic_default_color_dark = 2131099893;
  
  public static final int emui_clickeffic_default_color_translucent = 2131099894;
  
  /**
   * Numbered names sort as text, so emui_color_10 (2131099896) and emui_color_11 (2131099899) fall
   * between emui_color_1 (2131099895) and emui_color_1_dark (2131099902); look each up by name,
   * never by position.
   */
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
  
  /**
   * emui_color_bg has _dark and _translucent IDs, but emui_color_bg_floating (2131099933) has only
   * a base ID in this class, so appending a suffix to every name in this group does not always
   * reach a constant.
   */
  public static final int emui_color_bg = 2131099931;
  
  public static final int emui_color_bg_dark = 2131099932;
  
  public static final int emui_color_bg_floating = 2131099933;
  
  public static final int emui_color_bg_translucent = 2131099936;
  
  /**
   * Because every value here is distinct and a compile-time constant, these IDs can serve as case
   * labels in a switch statement; two equal values would be rejected there at compile time.
   */
  public static final int emui_color_connected = 2131099938;
  
  public static final int emui_color_connected_dark = 2131099939;
  
  public static final int emui_color_connected_translucent = 2131099940;
  
  public static final int emui_color_divider_horizontal = 2131099941;
  
  public static final int emui_color_divider_horizontal_dark = 2131099942;
  
  public static final int emui_color_divider_horizontal_translucent = 2131099943;
  
  /**
   * emui_color_fg is 2131099944 but emui_color_fg_dark is 2131099963, nineteen apart, so a base ID
   * plus one is not its _dark sibling.
   */
  public static final int emui_color_fg = 2131099944;
  
  public static final int emui_color_fg_dark = 2131099963;
  
  public static final int emui_color_fg_inverse = 2131099964;
  
  public static final int emui_color_fg_inverse_dark = 2131099965;
  
  public static final int emui_color_fg_inverse_disable = 2131099966;
  
  public static final int emui_color_fg_inverse_disable_dark = 2131099967;
  
  public static final int emui_color_fg_inverse_disable_translucent = 2131099968;
  
  public static final int emui_color_fg_inverse_translucent = 2131099969;
  
  public static final int emui_color_fg_translucent = 2131099970;
  
  /**
   * The ten gray entries run from 2131099971 to 2131099980 with no _dark or _translucent IDs in
   * this class, so a caller wanting another form has to pick a different constant.
   */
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
  
  /**
   * Not the same resource as emui_primary (2131100093), just as emui_color_text_primary
   * (2131100008) is not emui_text_primary (2131100173); each pair has two IDs, and nothing here
   * ties their resolved colors together.
   */
  public static final int emui_color_primary = 2131099987;
  
  public static final int emui_color_primary_dark = 2131099988;
  
  public static final int emui_color_primary_translucent = 2131099989;
  
  public static final int emui_color_secondary = 2131099993;
  
  public static final int emui_color_secondary_dark = 2131099994;
  
  public static final int emui_color_secondary_translucent = 2131099995;
  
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
  
  /**
   * If the running package has no color under this ID, Resources.getColor throws
   * Resources.NotFoundException rather than returning a fallback, so the value must match the
   * packaged resource table.
   */
  public static final int emui_color_warning = 2131100023;
  
  public static final int emui_color_warning_dark = 2131100024;
  
  public static final int emui_color_warning_translucent = 2131100025;
  
  public static final int emui_control_highlight = 2131100029;
  
  public static final int emui_control_highlight_dark = 2131100030;
  
  public static final int emui_control_highlight_translucent = 2131100031;
  
  public static final int emui_control_normal = 2131100032;
  
  public static final int emui_control_normal_dark = 2131100033;
  
  public static final int emui_control_normal_disabled = 2131100034;
  
  public static final int emui_control_normal_disabled_dark = 2131100035;
  
  public static final int emui_control_normal_disabled_translucent = 2131100036;
  
  public static final int emui_control_normal_translucent = 2131100037;
  
  /**
   * Resources.getColor(int) without a Theme is deprecated from API 23; ContextCompat.getColor or
   * getColor(id, theme) also resolves any theme attribute references inside the color.
   */
  public static final int emui_fab_bg_normal = 2131100044;
  
  public static final int emui_fab_bg_normal_dark = 2131100045;
  
  public static final int emui_fab_bg_normal_translucent = 2131100046;
  
  public static final int emui_fab_bg_pressed = 2131100047;
  
  public static final int emui_fab_bg_pressed_dark = 2131100048;
  
  public static final int emui_fab_bg_pressed_translucent = 2131100049;
  
  public static final int emui_fab_icon = 2131100050;
  
  public static final int emui_fab_icon_dark = 2131100051;
  
  public static final int emui_fab_icon_translucent = 2131100058;
  
  public static final int emui_functional_blue = 2131100074;
  
  public static final int emui_functional_blue_dark = 2131100075;
  
  public static final int emui_functional_blue_inverse = 2131100076;
  
  public static final int emui_functional_blue_inverse_dark = 2131100077;
  
  public static final int emui_functional_blue_inverse_translucent = 2131100078;
  
  public static final int emui_functional_blue_translucent = 2131100079;
  
  /**
   * emui_functional_green (2131100080) has no _dark or _translucent ID here, unlike
   * emui_functional_blue and emui_functional_red just around it.
   */
  public static final int emui_functional_green = 2131100080;
  
  public static final int emui_functional_red = 2131100081;
  
  public static final int emui_functional_red_dark = 2131100082;
  
  public static final int emui_functional_red_translucent = 2131100083;
  
  public static final int emui_list_separator_text = 2131100084;
  
  public static final int emui_list_separator_text_dark = 2131100085;
  
  public static final int emui_list_separator_text_translucent = 2131100086;
  
  public static final int emui_primary = 2131100093;
  
  public static final int emui_primary_dark = 2131100095;
  
  public static final int emui_primary_inverse = 2131100096;
  
  public static final int emui_primary_inverse_dark = 2131100097;
  
  public static final int emui_primary_inverse_translucent = 2131100098;
  
  public static final int emui_primary_translucent = 2131100099;
  
  /**
   * These selector IDs are color resources like the rest; where the packaged resource is a state
   * list, load it with getColorStateList, because getColor then returns only the color for the
   * default state.
   */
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
  
  /**
   * Only a _dark form of this name appears in this class, so there is no base ID to fall back on
   * for it.
   */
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
  
  /**
   * Last of the emui_* entries at 2131100212; the hwswitch_* block after it starts at 2131100240.
   */
  public static final int emui_white = 2131100212;
  
  /**
   * The hwswitch_* colors fill 2131100240 through 2131100250 with no gaps, eleven IDs in name
   * order.
   */
  public static final int hwswitch_emui_list_dark_disabled = 2131100240;
  
  public static final int hwswitch_emui_list_secondary_text_dark = 2131100241;
  
  public static final int hwswitch_off_disable_dark_emui = 2131100242;
  
  public static final int hwswitch_off_disable_emphasize_emui = 2131100243;
  
  public static final int hwswitch_off_normal_dark_emui = 2131100244;
  
  public static final int hwswitch_off_normal_emphasize_emui = 2131100245;
  
  public static final int hwswitch_off_track_bg = 2131100246;
  
  public static final int hwswitch_secondary_text_emui_dark = 2131100247;
  
  /**
   * hwswitch_thumb_color has _dark and _translucent IDs but no plain base ID in this class, so a
   * suffix-based choice has no unsuffixed form to start from.
   */
  public static final int hwswitch_thumb_color_dark = 2131100248;
  
  public static final int hwswitch_thumb_color_translucent = 2131100249;
  
  public static final int hwswitch_thumb_disable = 2131100250;
}
