package com.cydelor.ime.candidate;

import java.util.List;

/**
 * Callback interface for suggestion operations
 */
public interface SuggestionCallback {
    void commitWord(String word, int score);
    /**
     * SuggestionController passes pageToken unchanged to the recognizer and to the candidate
     * update.
     */
    void queryPinyin(String pinyin, String pageToken);
    void queryPinyinSegments(String first, String last, String pageToken);
    void recognizeEnglish(String word, boolean isSymbol);
    void queryCodeSuggestions(String code);
    void requestCloudSuggestions(List<String> contextWords, String prev1, String prev2, String current, boolean flag);
}
