/*
 * Describes one keyboard language: its key letters, space-bar label, int layout values for the
 * letter, symbol, more-symbol, phone and upper-case keyboards, display names and regions, text
 * sizes and several flags. All of it is set and read through plain accessors with no checks and no
 * links between fields. A field left unset reads as null or 0 unless it has a declared default.
 * Items order themselves against each other by defaultSortNo through compareTo, so a sorted list
 * follows the sort numbers callers assign.
 */
package com.cydelor.ime.bean;

public class LanguageTypeItem implements Comparable<LanguageTypeItem> {
    private String languageName;
    private String keyLetters;
    private String spaceLetter;
    private int languageType;
    private String languageTypeParam;
    /**
     * The layout values here and in signXml, signMoreXml, numXml and upCaseXml are only stored and
     * returned as ints; this class never picks between them.
     */
    private int xml;//字母键盘布局
    private int signXml;//符号键盘布局
    private int signMoreXml;//更多符号键盘布局
    private int numXml;//电话键盘布局
    private String nextLetter;
    private int isTwoSign;
    private String signBtnTxt;
    private String displayName;
    private String displayNameDest;
    private String displayRegion;//语言type多国张翻译
    private String displayRegionDest;
    private String title;
    private int keyTextSize;//全键盘中英26键的字体大小
    private int spaceLetterSize;//中英26键文字显示字体大小
    /**
     * Defaults to true, so an item counts as a letter keyboard until setLetterType(false) is
     * called.
     */
    private boolean isLetterType=true;//是否为字母键盘
    private int upCaseXml;//大写键盘布局
    /**
     * Starts false, so automatic upper-casing is off until setCanUpCaseByApi(true) is called.
     */
    private boolean isCanUpCaseByApi;//是不是可以使用api自动大写

    /**
     * Public, so callers can compare getDefaultSortNo() against it to tell whether an item was
     * ever given a sort number.
     */
    public static final int DEFAULT_SORT_NO = Integer.MAX_VALUE;
    /**
     * Starts at DEFAULT_SORT_NO until setDefaultSortNo replaces it.
     */
    private int defaultSortNo =DEFAULT_SORT_NO;

    /**
     * Starts false until setInDownloadList(true) marks the item.
     */
    private boolean isInDownloadList = false;

    public int getDefaultSortNo() {
        return defaultSortNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayNameDest() {
        return displayNameDest;
    }

    public String getDisplayRegion() {
        return displayRegion;
    }

    public String getDisplayRegionDest() {
        return displayRegionDest;
    }

    public int getIsTwoSign() {
        return isTwoSign;
    }

    public String getKeyLetters() {
        return keyLetters;
    }

    public int getKeyTextSize() {
        return keyTextSize;
    }

    public String getLanguageName() {
        return languageName;
    }

    public int getLanguageType() {
        return languageType;
    }

    public String getLanguageTypeParam() {
        return languageTypeParam;
    }

    public String getNextLetter() {
        return nextLetter;
    }

    public int getNumXml() {
        return numXml;
    }

    public String getSignBtnTxt() {
        return signBtnTxt;
    }

    public int getSignMoreXml() {
        return signMoreXml;
    }

    public int getSignXml() {
        return signXml;
    }

    public String getSpaceLetter() {
        return spaceLetter;
    }

    public int getSpaceLetterSize() {
        return spaceLetterSize;
    }

    public String getTitle() {
        return title;
    }

    public int getUpCaseXml() {
        return upCaseXml;
    }

    public int getXml() {
        return xml;
    }

    public boolean isCanUpCaseByApi() {
        return isCanUpCaseByApi;
    }

    public boolean isInDownloadList() {
        return isInDownloadList;
    }

    public boolean isLetterType() {
        return isLetterType;
    }

    /**
     * The boolean setters drop the "is" prefix (setCanUpCaseByApi, setLetterType,
     * setInDownloadList), so callers must use these names, not setIsCanUpCaseByApi and the like.
     */
    public void setCanUpCaseByApi(boolean canUpCaseByApi) {
        isCanUpCaseByApi = canUpCaseByApi;
    }

    public void setDefaultSortNo(int defaultSortNo) {
        this.defaultSortNo = defaultSortNo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayNameDest(String displayNameDest) {
        this.displayNameDest = displayNameDest;
    }

    public void setDisplayRegion(String displayRegion) {
        this.displayRegion = displayRegion;
    }

    public void setDisplayRegionDest(String displayRegionDest) {
        this.displayRegionDest = displayRegionDest;
    }

    public void setInDownloadList(boolean inDownloadList) {
        isInDownloadList = inDownloadList;
    }

    public void setIsTwoSign(int isTwoSign) {
        this.isTwoSign = isTwoSign;
    }

    public void setKeyLetters(String keyLetters) {
        this.keyLetters = keyLetters;
    }

    public void setKeyTextSize(int keyTextSize) {
        this.keyTextSize = keyTextSize;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public void setLanguageTypeParam(String languageTypeParam) {
        this.languageTypeParam = languageTypeParam;
    }

    public void setLetterType(boolean letterType) {
        isLetterType = letterType;
    }

    public void setNextLetter(String nextLetter) {
        this.nextLetter = nextLetter;
    }

    public void setNumXml(int numXml) {
        this.numXml = numXml;
    }

    public void setSignBtnTxt(String signBtnTxt) {
        this.signBtnTxt = signBtnTxt;
    }

    public void setSignMoreXml(int signMoreXml) {
        this.signMoreXml = signMoreXml;
    }

    public void setSignXml(int signXml) {
        this.signXml = signXml;
    }

    public void setSpaceLetter(String spaceLetter) {
        this.spaceLetter = spaceLetter;
    }

    public void setSpaceLetterSize(int spaceLetterSize) {
        this.spaceLetterSize = spaceLetterSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpCaseXml(int upCaseXml) {
        this.upCaseXml = upCaseXml;
    }

    public void setXml(int xml) {
        this.xml = xml;
    }

    @Override
    public int compareTo(LanguageTypeItem s) {
        // Returns the difference of the two sort numbers, so a negative result puts this item
        // first. Example: an item with sort number 3 against one left at DEFAULT_SORT_NO gives 3 -
        // 2147483647 = -2147483644, so the item numbered 3 sorts ahead; two items with equal
        // numbers return 0.
        return this.getDefaultSortNo()-s.getDefaultSortNo();
    }
}
