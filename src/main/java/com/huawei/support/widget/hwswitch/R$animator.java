/*
 * Maps animator resource names for the hwswitch_track_* entries to the int IDs that
 * AnimatorInflater.loadAnimator takes; the eight values run consecutively from 2130837530 to
 * 2130837537 in name order.
 */
package com.huawei.support.widget.hwswitch;

public final class R$animator {
  private R$animator() {}
  
  public static final int hwswitch_track_2_off = 2130837530;
  
  public static final int hwswitch_track_2_off_dark = 2130837531;
  
  public static final int hwswitch_track_2_off_emphasize = 2130837532;
  
  public static final int hwswitch_track_2_on = 2130837533;
  
  public static final int hwswitch_track_2_on_dark = 2130837534;
  
  public static final int hwswitch_track_2_on_emphasize = 2130837535;
  
  public static final int hwswitch_track_border_2_off_dark = 2130837536;
  
  public static final int hwswitch_track_border_2_on_dark = 2130837537;
}
