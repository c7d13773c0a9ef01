/*
 * Maps the hwswitch_* drawable resource names, for backgrounds, thumbs, tracks and their variants,
 * to int IDs for Resources.getDrawable or ContextCompat.getDrawable. The 43 values are
 * consecutive, 2131231190 through 2131231232, in the names' sort order, so each name lines up with
 * exactly one ID.
 */
package com.huawei.support.widget.hwswitch;

public final class R$drawable {
  private R$drawable() {}
  
  public static final int hwswitch_bg_disabled_emui = 2131231190;
  
  public static final int hwswitch_bg_off_emui = 2131231191;
  
  public static final int hwswitch_bg_off_press_emui = 2131231192;
  
  public static final int hwswitch_bg_on_disabled_emui = 2131231193;
  
  public static final int hwswitch_bg_on_emui = 2131231194;
  
  public static final int hwswitch_bg_on_press_emui = 2131231195;
  
  public static final int hwswitch_checked_bg = 2131231196;
  
  public static final int hwswitch_checked_bg_dark = 2131231197;
  
  public static final int hwswitch_checked_bg_emphasize = 2131231198;
  
  public static final int hwswitch_checked_disabled_emui = 2131231199;
  
  /**
   * hwswitch_cheked_disable_emui_dark (2131231200) follows hwswitch_checked_disabled_emui
   * (2131231199) because "checked" sorts before "cheked"; they are separate names, so a name-based
   * lookup must use each spelling exactly.
   */
  public static final int hwswitch_cheked_disable_emui_dark = 2131231200;
  
  public static final int hwswitch_cheked_disable_emui_emphasize = 2131231201;
  
  public static final int hwswitch_inner_emui = 2131231202;
  
  public static final int hwswitch_inner_emui_17 = 2131231203;
  
  public static final int hwswitch_inner_emui_dark = 2131231204;
  
  public static final int hwswitch_inner_emui_emphasize = 2131231205;
  
  /**
   * Drawables loaded from one ID share their constant state, so call mutate() before tinting or
   * changing the alpha of one copy, or the change can show on every other view using the same ID.
   */
  public static final int hwswitch_thumb = 2131231206;
  
  public static final int hwswitch_thumb_activated_emui = 2131231207;
  
  public static final int hwswitch_thumb_activated_pressed_emui = 2131231208;
  
  public static final int hwswitch_thumb_dark = 2131231209;
  
  public static final int hwswitch_thumb_disable_dark = 2131231210;
  
  public static final int hwswitch_thumb_disable_emphasize = 2131231211;
  
  public static final int hwswitch_thumb_disable_emui = 2131231212;
  
  public static final int hwswitch_thumb_disabled_emui = 2131231213;
  
  public static final int hwswitch_thumb_emphasize = 2131231214;
  
  public static final int hwswitch_thumb_emui = 2131231215;
  
  public static final int hwswitch_thumb_off_pressed_emui = 2131231216;
  
  public static final int hwswitch_track_emui = 2131231217;
  
  public static final int hwswitch_track_emui_17 = 2131231218;
  
  public static final int hwswitch_track_emui_dark = 2131231219;
  
  public static final int hwswitch_track_emui_emphasize = 2131231220;
  
  /**
   * The off2on and on2off names, each with _dark and _emphasize forms, are six separate resources
   * with IDs 2131231221 through 2131231226.
   */
  public static final int hwswitch_track_off2on = 2131231221;
  
  public static final int hwswitch_track_off2on_dark = 2131231222;
  
  public static final int hwswitch_track_off2on_emphasize = 2131231223;
  
  public static final int hwswitch_track_on2off = 2131231224;
  
  public static final int hwswitch_track_on2off_dark = 2131231225;
  
  public static final int hwswitch_track_on2off_emphasize = 2131231226;
  
  public static final int hwswitch_unchecked_bg = 2131231227;
  
  public static final int hwswitch_unchecked_bg_dark = 2131231228;
  
  public static final int hwswitch_unchecked_bg_emphasize = 2131231229;
  
  public static final int hwswitch_unchecked_disable_emui = 2131231230;
  
  public static final int hwswitch_unchecked_disable_emui_dark = 2131231231;
  
  public static final int hwswitch_unchecked_disable_emui_emphasize = 2131231232;
}
