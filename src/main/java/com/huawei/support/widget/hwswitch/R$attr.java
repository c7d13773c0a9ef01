/*
 * Holds the int ID that resource lookups use for the hwColumnEnabled attribute.
 */
package com.huawei.support.widget.hwswitch;

public final class R$attr {
  private R$attr() {}
  
  public static final int hwColumnEnabled = 2130968994;
}
