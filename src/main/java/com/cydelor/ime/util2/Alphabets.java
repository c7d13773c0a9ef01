/*
 * Static helpers return fixed letter sets: the four getLatinLetters variants return the Latin set
 * and the two isLatinText variants test against it.
 */
package com.cydelor.ime.util2;

public class Alphabets {
    public static String getLatinLetters() {
        return getLatinAlphabet() + "";
    }

    public static String getLatinLettersCopy() {
        return getLatinAlphabet() + "";
    }

    public static String getLatinLettersAlt() {
        return getLatinAlphabet() + "";
    }

    public static String getLatinLettersBackup() {
        return getLatinAlphabet() + "";
    }

    public static boolean isLatinText(String text) {
        // Substring test, not per character: "abc" gives true, "ac" false, and null throws
        // NullPointerException.
        return getLatinAlphabet().contains(text);
    }

    public static boolean isLatinTextAlt(String text) {
        return getLatinAlphabet().contains(text);
    }

    public static String getLatinAlphabet() {
        // Besides both letter cases, apostrophe and hyphen count as Latin.
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz'-"; //Simple Latin Alphabet
    }

    public static String getCyrillicAlphabet() {
        return "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя-"; // Russian (Cyrillic) Alphabet
    }
}
