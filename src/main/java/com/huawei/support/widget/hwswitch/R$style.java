/*
 * Holds style IDs, including three Switch styles, that can be passed as defStyleRes to
 * obtainStyledAttributes or given to a ContextThemeWrapper.
 */
package com.huawei.support.widget.hwswitch;

public final class R$style {
  private R$style() {}
  
  public static final int Widget_Emui = 2131952235;
  
  public static final int Widget_Emui_CompoundButton_Switch = 2131952236;
  
  public static final int Widget_Emui_Dark_CompoundButton_Switch = 2131952237;
  
  public static final int Widget_Emui_Dark_Emphasize_CompoundButton_Switch = 2131952238;
}
