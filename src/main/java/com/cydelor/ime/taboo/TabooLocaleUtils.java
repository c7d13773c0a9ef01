/*
 * Forwards its three arguments unchanged to LocaleNameResolver.getLocaleDisplayName, so both
 * return the same name for the same locales.
 */
package com.cydelor.ime.taboo;

import android.content.Context;

import java.util.Locale;

/**
 * Locale display names; see {@link LocaleNameResolver}.
 */
public class TabooLocaleUtils {

    public static String getDisplayName(Locale locale, Locale displayLocale, Context context) {
        return LocaleNameResolver.getLocaleDisplayName(locale, displayLocale, context);
    }
}
