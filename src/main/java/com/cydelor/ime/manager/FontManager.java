/*
 * Resolves a small set of typefaces once in init and hands them out by integer code, falling back
 * to the platform default font.
 */
package com.cydelor.ime.manager;

import android.graphics.Typeface;

public class FontManager {
    private Typeface chineseFont, chineseBoldFont, sansMediumFont;

    /**
     * The null check makes this method return Typeface.DEFAULT instead of null.
     */
    private Typeface createTypeface(String fontName, int style) {
        Typeface typeface = Typeface.create(fontName, style);
        return typeface == null ? Typeface.DEFAULT : typeface;
    }
    public void init() {
        sansMediumFont = createTypeface("sans-serif-medium", Typeface.NORMAL);
        chineseFont = createTypeface("HwChinese-medium", Typeface.NORMAL);
        chineseBoldFont = createTypeface( "HwChinese-medium", Typeface.BOLD);
    }
    /**
     * Must be called after init, because before that codes 1, 4 and 5 return null. Codes 1, 2, 4
     * and 5 map to fonts, and any other code, such as 3, gets Typeface.DEFAULT.
     */
    public Typeface getTypeface(int type) {
        switch (type) {
            case 1:
                return sansMediumFont;
            case 2:
                return Typeface.DEFAULT_BOLD;
            case 4:
                return chineseFont;
            case 5:
                return chineseBoldFont;
        }
        return Typeface.DEFAULT;
    }
}
