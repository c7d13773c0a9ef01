/*
 * Holds six id-resource IDs named for checked and unchecked variants; the checked ones are
 * 2131362472–2131362474 and the unchecked 2131362476–2131362478, so the two sets are not adjacent.
 */
package com.huawei.support.widget.hwswitch;

public final class R$id {
  private R$id() {}
  
  public static final int switch_checked = 2131362472;
  
  public static final int switch_checked_dark = 2131362473;
  
  public static final int switch_checked_emphasize = 2131362474;
  
  public static final int switch_unchecked = 2131362476;
  
  public static final int switch_unchecked_dark = 2131362477;
  
  public static final int switch_unchecked_emphasize = 2131362478;
}
