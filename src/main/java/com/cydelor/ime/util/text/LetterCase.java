package com.cydelor.ime.util.text;

import com.cydelor.ime.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LetterCase {

    private static final String TAG = "a";

    /**
     * Capitals are A-Z, À-Þ, Cyrillic А-Я, ẞ and Ÿ. In Latin Extended-A they sit on even code
     * points from Ā to Ŷ (odd ones from Ĺ to Ň) and on odd ones from Ź to Ž.
     */
    public static boolean isUpperCaseLetter(char wordChar) {
        return
                (wordChar >= 'A' && wordChar <= 'Z') ||
                        (wordChar >= 'À' && wordChar <= 'Þ') ||
                        (wordChar >= 'Ā' && wordChar <= 'Ŷ' && (wordChar >= 'Ĺ' && wordChar <= 'ň') == (wordChar % 2 != 0)) ||
                        (wordChar >= 'Ź' && wordChar <= 'Ž' && wordChar % 2 != 0)
                        || wordChar == 'ẞ'
                        || wordChar == 'Ÿ'
                        || wordChar >= 'А' && wordChar <= 'Я';
    }

    /**
     * Lower case in Latin Extended-A from ā to ŷ: odd code points, but even ones from ĺ to ň.
     */
    private static boolean isLowerCaseExtendedA(char c) {
        return c >= 'ā' && c <= 'ŷ' && (c >= 'Ĺ' && c <= 'ň') == (c % 2 == 0);
    }

    public static String toLowerCaseEn(String text){
        AppLog.logNotice(TAG,text+"---");
        // English lower-casing turns İ into "i" plus a combining dot, which is two chars, so it is
        // replaced by a plain "i" first.
        if(text.contains("İ")){
            return text.replace("İ","i").toLowerCase(Locale.ENGLISH);
        }else{
            return text.toLowerCase(Locale.ENGLISH);
        }
    }

    public static List<String> toUpperCaseList(List<String> mList) {
        List<String> mList1 = new ArrayList<>();
        AppLog.logNotice(TAG, mList.size() + "---");
        for (int i = 0; i < mList.size(); i++) {
            // Every entry after the first is upper-cased. The first is dropped when isNonLatinText
            // holds for it, so the result can be one shorter than the input.
            if (i != 0 || (i == 0 && !isNonLatinText(mList.get(0)))) {
                if (mList.get(i).contains("ß")) {
                    // Plain upper-casing turns ß into "SS". Routing it through "_" keeps one ẞ
                    // instead.
                    mList1.add(mList.get(i).replace("ß", "_").toUpperCase(Locale.ENGLISH).replace("_","ẞ"));
                } else {
                    mList1.add(mList.get(i).toUpperCase(Locale.ENGLISH));
                }
            }
        }
        return mList1;
    }

    /**
     * Upper-cases the first character of each word; a leading 'i' becomes 'İ' when wordChar is 'İ'.
     */
    public static List<String> capitalizeFirstLetter(List<String> mList, char wordChar) {
        List<String> mList1 = new ArrayList<>();
        for (String s2 : mList) {
            // Each entry must be non-empty, because chars[0] is read unguarded.
            char[] chars = s2.toCharArray();
            if ((chars[0] >= 'a' && chars[0] <= 'z') || (chars[0] >= 'à' && chars[0] <= 'ý') || (chars[0] >= 'а' && chars[0] <= 'я')) {
                if (chars[0] == 'i' && wordChar == 'İ') {
                    chars[0] = 'İ';
                } else {
                    // a-z, à-ý and а-я each sit 32 above their capitals, for example 'a' (97)
                    // becomes 'A' (65).
                    chars[0] -= 32;
                }
            }
            // In Latin Extended-A the lower-case form is one code point above its capital.
            if (chars[0] == 'ı') {
                chars[0] = 'I';
            } else if (isLowerCaseExtendedA(chars[0]) || (chars[0] >= 'ź' && chars[0] <= 'ž' && chars[0] % 2 == 0)) {
                chars[0] -= 1;
            }
            if (chars[0] == 'ß') {
                chars[0] = 'ẞ';
            }
            if (chars[0] == 'ÿ') {
                chars[0] = 'Ÿ';
            }
            mList1.add(new String(chars));
        }
        return mList1;
    }

    /**
     * Returns true when no char is a lower-case letter, apostrophe or hyphen, and also for an
     * empty string.
     */
    public static boolean isNonLatinText(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'à' && c <= 'ý') ||
                    isLowerCaseExtendedA(c) ||
                    (c >= 'ź' && c <= 'ž' && c % 2 == 0) ||
                    c == 'ß' || c == 'ÿ' ||
                    c == '\'' || c == '-' || c >= 'а' && c <= 'я') {
                // Contains a lower-case letter, apostrophe or hyphen
                return false;
            }
        }
        return true;
    }
}
