/*
 * Holds three integer-resource IDs; Resources.getInteger resolves each to an int, which widens
 * losslessly wherever a long duration is expected.
 */
package com.huawei.support.widget.hwswitch;

public final class R$integer {
  private R$integer() {}
  
  public static final int hwswitch_animation_duration = 2131427386;
  
  public static final int hwswitch_inner_2_l_duration = 2131427387;
  
  public static final int hwswitch_inner_2_r_duration = 2131427388;
}
