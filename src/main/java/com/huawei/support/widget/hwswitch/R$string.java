/*
 * Holds four string-resource IDs; Context.getString resolves each to text chosen by the current
 * locale's resource qualifiers.
 */
package com.huawei.support.widget.hwswitch;

public final class R$string {
  private R$string() {}
  
  public static final int capital_off = 2131886131;
  
  public static final int capital_on = 2131886132;
  
  public static final int emui_text_font_family_medium = 2131886197;
  
  public static final int emui_text_font_family_regular = 2131886198;
}
