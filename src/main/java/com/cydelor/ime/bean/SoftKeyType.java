/*
 * Mutable bundle of public fields for drawing a soft key in its normal state: font, color, size
 * and background, plus the font, color and size of the small character shown above the key for an
 * upward swipe. There are no accessors, so callers read and write the fields directly.
 */
package com.cydelor.ime.bean;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class SoftKeyType {

    public int mKeyFontColor;                  //正常状态下的按键字体颜色

    public Typeface mKeyFont;                  //正常状态下的按键字体

    public Drawable mKeyBg;                    //正常状态下按键背景

    public int mKeyBgColor;

    public int mKeySwipeTopPopCharFontColor;   //按键上上滑显示字体颜色

    public int mKeySwipeTopPopCharFontSize;   //上上滑动上方字符大小

    public int mKeySubTextTopPadding;          //上上滑符号距离顶部高度

    public Typeface mKeySwipeTopPopCharFont;   //上上滑符号字体变化

    /**
     * A float, unlike the int size fields above.
     */
    public float mKeyFontSize;                 //正常状态下的按键字体大小
}
