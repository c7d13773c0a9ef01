/*
 * Holds one row of a language download list. A row is either a group title or a language entry
 * with a name, a LanguageTypeItem, a selected flag and a downloaded flag. The fields are
 * independent: each setter writes only its own field and derives nothing from the others.
 */
package com.cydelor.ime.bean;

public class LanguageDownLoadItem {

    private boolean isTitleGroup = false;
    private boolean isLanguageDownLoad = false;
    private boolean isSelect;

    private String languageName;

    private String titleGroup;

    private LanguageTypeItem languageTypeItem;

    public String getLanguageName() {
        return languageName;
    }

    public LanguageTypeItem getLanguageTypeItem() {
        return languageTypeItem;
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

    public void setLanguageDownLoad(boolean languageDownLoad) {
        isLanguageDownLoad = languageDownLoad;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguageTypeItem(LanguageTypeItem languageTypeItem) {
        this.languageTypeItem = languageTypeItem;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * setTitleGroup is overloaded. The boolean form marks the row as a title, the String form sets
     * the title text, and neither touches the other.
     */
    public void setTitleGroup(boolean titleGroup) {
        isTitleGroup = titleGroup;
    }

    public void setTitleGroup(String titleGroup) {
        this.titleGroup = titleGroup;
    }
}
