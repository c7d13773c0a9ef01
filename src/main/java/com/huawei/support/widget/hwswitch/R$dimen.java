/*
 * Maps dimension resource names, covering spacing, corner radii, text sizes, alpha entries and the
 * hwswitch size limits, to the int IDs that the Resources dimension getters resolve for the
 * current screen density. The class is final with a private constructor and holds only static
 * final ints, whose values in this class rise with the names' sort order.
 */
package com.huawei.support.widget.hwswitch;

public final class R$dimen {
  private R$dimen() {}
  
  /**
   * download_bar_item_text is 2131165393 and the next name starts at 2131165411, so these IDs
   * carry no arithmetic relation a caller could rely on.
   */
  public static final int download_bar_height = 2131165390;
  
  public static final int download_bar_item_icon_size = 2131165391;
  
  public static final int download_bar_item_min_text = 2131165392;
  
  public static final int download_bar_item_text = 2131165393;
  
  public static final int emui_corner_radius_grid = 2131165411;
  
  public static final int emui_corner_radius_icon = 2131165412;
  
  public static final int emui_corner_radius_large = 2131165414;
  
  public static final int emui_corner_radius_mediums = 2131165416;
  
  public static final int emui_corner_radius_notification = 2131165417;
  
  public static final int emui_corner_radius_small = 2131165420;
  
  /**
   * The getter decides rounding: getDimension returns the exact float pixel size,
   * getDimensionPixelSize rounds, and getDimensionPixelOffset truncates, so a size that works out
   * to 10.6 px gives 11 from the first int getter and 10 from the second.
   */
  public static final int emui_corner_radius_xsmal = 2131165427;
  
  public static final int emui_dimens_card_end = 2131165428;
  
  public static final int emui_dimens_card_middle = 2131165429;
  
  public static final int emui_dimens_card_start = 2131165430;
  
  public static final int emui_dimens_default_bottom_fixed = 2131165431;
  
  public static final int emui_dimens_default_bottom_flexible = 2131165432;
  
  public static final int emui_dimens_default_end = 2131165433;
  
  public static final int emui_dimens_default_start = 2131165434;
  
  public static final int emui_dimens_default_top = 2131165435;
  
  public static final int emui_dimens_element_horizontal_large = 2131165439;
  
  public static final int emui_dimens_element_horizontal_middle = 2131165440;
  
  public static final int emui_dimens_element_vertical_large = 2131165441;
  
  public static final int emui_dimens_element_vertical_middle = 2131165442;
  
  public static final int emui_dimens_max_end = 2131165443;
  
  public static final int emui_dimens_max_start = 2131165444;
  
  public static final int emui_dimens_text_horizontal = 2131165447;
  
  public static final int emui_dimens_text_margin_fifth = 2131165448;
  
  public static final int emui_dimens_text_margin_fourth = 2131165449;
  
  public static final int emui_dimens_text_margin_primary = 2131165450;
  
  public static final int emui_dimens_text_margin_secondary = 2131165451;
  
  public static final int emui_dimens_text_margin_tertiary = 2131165452;
  
  public static final int emui_dimens_text_vertical = 2131165453;
  
  /**
   * The *_alpha names share this dimen ID space with lengths, so the int type alone does not say
   * what kind of value an ID holds; read each with the getter that matches its packaged value.
   */
  public static final int emui_disabled_alpha = 2131165454;
  
  public static final int emui_disabled_alpha_dark = 2131165455;
  
  public static final int emui_disabled_alpha_translucent = 2131165456;
  
  public static final int emui_divider_alpha = 2131165457;
  
  public static final int emui_divider_alpha_dark = 2131165458;
  
  public static final int emui_divider_alpha_translucent = 2131165459;
  
  public static final int emui_highlight_bg_alpha = 2131165460;
  
  public static final int emui_highlight_bg_alpha_dark = 2131165461;
  
  public static final int emui_highlight_bg_alpha_translucent = 2131165462;
  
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
  
  /**
   * getDimension on a text size returns pixels, while TextView.setTextSize(float) reads its
   * argument as sp, so pass TypedValue.COMPLEX_UNIT_PX with the pixel value or the text is scaled
   * twice.
   */
  public static final int emui_text_size_body1 = 2131165489;
  
  public static final int emui_text_size_body2 = 2131165490;
  
  public static final int emui_text_size_body3 = 2131165491;
  
  public static final int emui_text_size_button1 = 2131165492;
  
  public static final int emui_text_size_button2 = 2131165493;
  
  public static final int emui_text_size_caption = 2131165494;
  
  public static final int emui_text_size_headline1 = 2131165497;
  
  public static final int emui_text_size_headline2 = 2131165498;
  
  public static final int emui_text_size_headline3 = 2131165499;
  
  public static final int emui_text_size_headline4 = 2131165500;
  
  public static final int emui_text_size_headline5 = 2131165501;
  
  public static final int emui_text_size_headline6 = 2131165502;
  
  public static final int emui_text_size_headline7 = 2131165503;
  
  public static final int emui_text_size_overline = 2131165505;
  
  public static final int emui_text_size_space_large = 2131165506;
  
  public static final int emui_text_size_space_short = 2131165507;
  
  public static final int emui_text_size_subtitle1 = 2131165508;
  
  public static final int emui_text_size_subtitle2 = 2131165509;
  
  public static final int emui_text_size_subtitle3 = 2131165510;
  
  public static final int emui_tips_bg_alpha = 2131165511;
  
  public static final int emui_tips_bg_alpha_dark = 2131165512;
  
  public static final int emui_tips_bg_alpha_translucent = 2131165513;
  
  public static final int hwswitch_height = 2131165563;
  
  /**
   * Read with getDimensionPixelSize, a nonzero minimum never comes back as 0, because that getter
   * rounds any positive size up to at least one pixel.
   */
  public static final int hwswitch_min_height = 2131165564;
  
  public static final int hwswitch_min_width = 2131165565;
  
  public static final int linespacing_l = 2131165674;
  
  public static final int linespacing_m = 2131165675;
  
  public static final int linespacing_s = 2131165676;
  
  /**
   * margin_xl (2131165685) comes after margin_s (2131165683) and before margin_xs because the
   * names sort as text, so ID order says nothing about which margin is larger.
   */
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
  
  /**
   * The radius_* IDs close the class at 2131165996 through 2131165998; like the others they are
   * looked up by name, not by position.
   */
  public static final int radius_l = 2131165996;
  
  public static final int radius_m = 2131165997;
  
  public static final int radius_s = 2131165998;
}
