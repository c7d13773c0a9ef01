/*
 * Holds one row of the language download and install list. A row is a title or a language entry,
 * with display names taken from a LanguageTypeItem, a download progress and state, a linked
 * DownloadInfo and a version name. Some setters also write sortNo. Selecting or deselecting puts
 * the row in one of two group-1 ranks, and marking it as not downloaded moves it to the group-2
 * item rank, so the last of these calls decides the rank.
 */
package com.cydelor.ime.bean;

public class LanguageDownloadInstallItem {

    /**
     * The SORT_NO_ values are distinct powers of two from 1 to 32. The setters here store a single
     * one of them, never a combination.
     */
    public static final int SORT_NO_GROUP1 = 1;
    public static final int SORT_NO_GROUP1_FIRST = 1 << 1;
    public static final int SORT_NO_GROUP1_SELECTED = 1 << 2;      //在group1中处于选中状态
    public static final int SORT_NO_GROUP1_NOT_SELECTED = 1 << 3;  //在group1中未选中状态
    public static final int SORT_NO_GROUP2 = 1 << 4;
    public static final int SORT_NO_GROUP2_ITEM = 1 << 5;
    /**
     * These states are consecutive numbers, not bit flags, so currentState holds one state at a
     * time.
     */
    public static final int STATE_NOT_START = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_CANCELED = 4;
    public static final int STATE_FAILED = 5;
    public static final int STATE_SUCCESS = 6;

    private boolean isTitleGroup = false;
    private boolean isLanguageDownLoad = false;
    private boolean isSelect;

    private String languageName;

    private String titleGroup;

    private String languageShowText;

    private String languageShowTextDest;
    private LanguageTypeItem languageTypeItem;

    private int currentProgress = 0;

    /**
     * Starts at 0, which matches none of the STATE_ constants until setCurrentState runs.
     */
    private int currentState = 0;

    private int sortNo = 0;

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageShowText() {
        return languageShowText;
    }

    public String getLanguageShowTextDest() {
        return languageShowTextDest;
    }

    public LanguageTypeItem getLanguageTypeItem() {
        return languageTypeItem;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getTitleGroup() {
        return titleGroup;
    }

    public boolean isLanguageDownLoad() {
        return isLanguageDownLoad;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTitleGroup() {
        return isTitleGroup;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setLanguageDownLoad(boolean languageDownLoad) {
        isLanguageDownLoad = languageDownLoad;
        // Only false changes the rank; true leaves sortNo as it was. For example, setSelect(true)
        // then setLanguageDownLoad(false) ends at 32, while the reverse order ends at 4.
        if (!languageDownLoad) {
            setSortNo(SORT_NO_GROUP2_ITEM);
        }
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguageTypeItem(LanguageTypeItem languageTypeItem) {
        this.languageTypeItem = languageTypeItem;
        // A null item clears only the reference; the two show texts keep any earlier values.
        if (languageTypeItem != null) {
            this.languageShowText = languageTypeItem.getDisplayName();
            this.languageShowTextDest = languageTypeItem.getDisplayNameDest();
        }
    }

    public void setSelect(boolean select) {
        isSelect = select;
        if (isSelect) {
            setSortNo(SORT_NO_GROUP1_SELECTED);
        } else {
            setSortNo(SORT_NO_GROUP1_NOT_SELECTED);
        }

    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setTitleGroup(boolean titleGroup) {
        isTitleGroup = titleGroup;
    }

    public void setTitleGroup(String titleGroup) {
        this.titleGroup = titleGroup;
    }

    private DownloadInfo downloadInfo;

    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
