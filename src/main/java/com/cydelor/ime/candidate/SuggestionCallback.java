package com.cydelor.ime.candidate;

import java.util.List;

/**
 * Callback interface for suggestion operations
 */
public interface SuggestionCallback {
    void onWordCommitted(String word, int score);
    /**
     * SuggestionController passes chosenText unchanged to the recognizer and to the candidate
     * update.
     */
    void queryPinyin(String pinyin, String chosenText);
    void queryNineKey(String digits, String pickedSyllables, String chosenText);
    void showAssociatedWords(String word, boolean isSymbol);
    void predictWord(String code);
    void requestCloudCandidates(List<String> contextWords, String word, String prefix, String seg9Word, boolean isEnglish);
}
