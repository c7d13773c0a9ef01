package com.cydelor.ime.util;

import android.graphics.Paint;
import android.text.TextUtils;

import com.cydelor.ime.bean.LanguageTypeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    private static final Pattern unusedPattern = Pattern.compile("");
    // pinyin runs (letters and syllable apostrophes) in composing text; anything else is chosen text
    private static final Pattern matchPattern = Pattern.compile("[a-z']+");
    private static final Pattern invalidPattern = Pattern.compile("[a-z']");
    private static final String TAG = TextUtil.class.getSimpleName();

    /**
     * Returns the baseline offset required such that the text will be vertically
     * centered on a given position.
     *
     * @param height Position to center text on, in pixels.
     * @return Offset for the baseline, in pixels.
     */
    public static int baselineOffset(int height, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float textOffset = (textHeight / 2.0f) + fontMetrics.top;
        return Math.round(height - textOffset);
    }

    /**
     * Removes all pattern matches from the string and outputs a new one.
     *
     * @param inputString : String to clean up
     * @return string without the matched characters
     */
    public static String removeUnwanted(String inputString) {
        Pattern pattern = Pattern.compile("[a-z']");
        Matcher matcher = pattern.matcher(inputString);
        return matcher.replaceAll("");
    }

    /**
     * Parses <code>s</code> searching for string matches using {@link #matchPattern}
     * criteria and returns the results in a {@link List}.
     *
     * @param s String to be searched for matches.
     * @return {@link List} of matches.
     */
    public static List<String> findMatches(String s) {
        List<String> words = new ArrayList<>();

        if (!TextUtils.isEmpty(s)) {
            Matcher matcher = matchPattern.matcher(s);
            while (matcher.find()) {
                words.add(matcher.group());
            }
        }

        return words;
    }

    /**
     * Checks whether the whole input matches the pattern.
     *
     * @param input : String to be checked
     * @return true if the whole input matches.
     */
    public static boolean matchesWhole(String input) {
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher matcher = pattern.matcher(input);
        return (matcher.matches());
    }

    /**
     * Match input against the {@link #invalidPattern} and returns the
     * opposite.
     *
     * @param input String to check
     * @return true if nothing invalid is found, false if something invalid is found
     * or input is an empty string.
     */
    public static boolean hasNoInvalidChars(String input) {
        if (!TextUtils.isEmpty(input)) {
            return !invalidPattern.matcher(input).find();
        }
        return false;
    }

    /**
     * Removes all pattern matches from the string and outputs a new one.
     *
     * @param inputString : String to clean up
     * @return string without the matched characters
     */
    public static String removeUnwantedChars(String inputString) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(inputString);
        return matcher.replaceAll("");
    }

    /*
     * Replaces every match of the language's expression with a space.
     */
    public static String replaceNonLanguageChars(LanguageTypeItem item, String str) {
        int type = item.getLanguageType();
        String rString = "";//rString - regularExpressionString
        switch (type) {
            case 112:
                // anything but Latin letters, Cyrillic letters and hyphen
                rString = "[^a-zA-ZабвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ-]";
                break;
            case 114:
                rString = "[^a-zA-ZàâæçéèêëîïôœùûüÿÀÂÆÇÉÈÊËÎÏÔŒÙÛÜŸ'-]";
                break;
            case 117:
            case 119:
            case 125:
                rString = "[^a-zA-ZáàéèíìîóòúùüñÁÀÉÈÍÌÎÓÒÚÙÜÑ'-]";
                break;
            case 131:
                rString = "[^a-zA-ZçğıöşüÇĞİÖŞÜ'-]";
                break;
            case 136:
                rString = "[^\\u0E00-\\u0E7F]";
                break;
            case 122:
                rString = "[^a-zA-ZäöüßÄÖÜ'-]";
                break;
            case 123:
                rString = "[^\\u0600-\\u06FF]";
                break;
            default:
                // anything but Latin letters, apostrophe and hyphen
                rString = "[^a-zA-Z'-]";
                break;
        }
        str = str.replaceAll(rString, " ");
        AppLog.logNotice(TAG,str+"");

        return str;
    }

    public static String[] splitByLanguage(LanguageTypeItem item, String sentence) {
        int type = item.getLanguageType();
        String splitPattern = "";
        switch (type) {
            case 112:
                splitPattern = "[^a-zA-ZабвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ-]+";
                break;
            case 114:
                splitPattern = "[^a-zA-ZàâæçéèêëîïôœùûüÿÀÂÆÇÉÈÊËÎÏÔŒÙÛÜŸ'-]+";
                break;
            case 117:
            case 119:
            case 125:
                splitPattern = "[^a-zA-ZáàéèíìîóòúùüñÁÀÉÈÍÌÎÓÒÚÙÜÑ'-]+";
                break;
            case 131:
                splitPattern = "[^a-zA-ZçğıöşüÇĞİÖŞÜ'-]+";
                break;
            case 136:
                splitPattern = "[^\\u0E00-\\u0E7F]+";
                break;
            case 122:
                splitPattern = "[^a-zA-ZäöüßÄÖÜ'-]+";
                break;
            case 123:
                splitPattern = "[^\\u0600-\\u06FF]+";
                break;
            default:
                // words: runs of Latin letters, apostrophes and hyphens
                splitPattern = "[^a-zA-Z'-]+";
                break;
        }

        return sentence.split(splitPattern);
    }

    public static String[] splitChars(String sentence) {
        return sentence.split("");
    }

    public static boolean isValidXmlChar(char c) {
        return c == 0x0
                || c == 0x9
                || c == 0xA
                || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD);
    }

}
