package com.cydelor.ime.candidate;

import java.util.List;

/**
 * Callback interface for suggestion operations
 */
public interface SuggestionCallback {
    void onWordCommitted(String word, int score);
    /**
     * SuggestionController passes pageToken unchanged to the recognizer and to the candidate
     * update.
     */
    void queryPinyin(String pinyin, String pageToken);
    void queryNineKey(String first, String last, String pageToken);
    void showAssociatedWords(String word, boolean isSymbol);
    void predictWord(String code);
    void requestCloudCandidates(List<String> contextWords, String prev1, String prev2, String current, boolean flag);
}
