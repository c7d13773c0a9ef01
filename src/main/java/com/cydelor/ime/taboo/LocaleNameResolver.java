package com.cydelor.ime.taboo;

import android.content.Context;

import java.util.Locale;

/**
 * Display names of locales, written in the language of a second locale.
 */
public class LocaleNameResolver {

    /**
     * The name of locale in the language of displayLocale, e.g. es-US shown in es-US gives
     * "español (Estados Unidos)".
     */
    public static String getLocaleDisplayName(Locale locale, Locale displayLocale, Context context) {
        return locale.getDisplayName(displayLocale);
    }

    public static String resolveDisplayName(Locale locale, Locale displayLocale, Context context) {
        return getLocaleDisplayName(locale, displayLocale, context);
    }
}
