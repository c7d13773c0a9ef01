/*
 * Helpers for locale-specific string lookup and for checking single UTF-16 code units against XML
 * character ranges and a few fixed values. getStringInLocale reads a string resource under a
 * chosen locale without changing the context's own configuration. The character checks compare
 * each char with the static int fields, so the char is widened before each comparison.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiLocaleUtil {

    private static int zwjChar = 8205;
    private static int surrogateChar = 56424;
    private static int variationSelector = 65039;


    /**
     * Get string in a desired locale
     *
     * @param context  application context
     * @param locale   locale you want the string in
     * @param resource string resource
     * @return string as per specified locale
     */
    public static String getStringInLocale(Context context, Locale locale, int resource) {
        // A null context yields null rather than throwing.
        if (context == null)
            return null;

        try {
            // A null locale means the context's current locale is used.
            if (locale == null)
                return context.getString(resource);

            android.content.res.Resources currentResources = context.getResources();
            Configuration configuration = currentResources.getConfiguration();
            AssetManager assetManager = currentResources.getAssets();
            DisplayMetrics metrics = currentResources.getDisplayMetrics();

            // The configuration is copied so that setting the locale leaves the context's own
            // Resources untouched.
            Configuration localeConfiguration = new Configuration(configuration);
            localeConfiguration.setLocale(locale);
            // A separate Resources over the same assets and display metrics resolves the id under
            // the requested locale only.
            android.content.res.Resources defaultResources = new android.content.res.Resources(assetManager, metrics, localeConfiguration);
            String s = defaultResources.getString(resource);
            defaultResources = new android.content.res.Resources(assetManager, metrics, currentResources.getConfiguration());
            return s;

        } catch (android.content.res.Resources.NotFoundException e) {
            e.printStackTrace();
            return context.getString(resource);
        }
    }


    public static boolean matchesAll(String str) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /*
     * True for characters outside the valid XML ranges, and for the surrogate
     * and the variation selector above.
     */
    public static boolean isValidChar(char character) {
        // && binds tighter than ||, so the two fixed values return true on their own; for example
        // 0x01 gives true, while 'A' (0x41) gives false because it lies inside 0x20 to 0xD7FF.
        return character != 0x0
                && character != 0x9
                && character != 0xA
                && character != 0xD
                && (character < 0x20 || character > 0xD7FF)
                && (character < 0xE000 || character > 0xFFFD)
                || surrogateChar == character
                || variationSelector == character;
    }

    /**
     * Checks one UTF-16 code unit against zwjChar; it does not search within a string.
     */
    public static boolean isZeroWidthJoiner(char character) {
        return zwjChar == character;
    }

    public static String removeUnsupportedChars(String input) {
        if (!TextUtils.isEmpty(input) && Locale.getDefault().getLanguage().trim().equals("")) {
            return input.replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "");
        }
        // Null or empty input, or any case where the condition fails, returns the input unchanged.
        return input;
    }
}
