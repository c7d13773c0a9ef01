/*
 * Holds a parsed feedback form with two questions. The first is a checkbox question with a title,
 * key, type and four option value/key pairs. The second is a text question with its own title,
 * key, type and placeholder text. parseTemplate fills the fields in JSON order and stops at the
 * first missing entry, so later fields can stay null. buildFeedbackJson reads only key, type,
 * secondaryKey and secondaryType when it assembles a submission.
 */
package com.cydelor.ime.feedback;

public class FeedbackTemplate {
    /**
     * title, key and type come from the first object in the template array.
     */
    private String title;
    private String key;
    private String type;
    /**
     * The four option pairs come from items 0 to 3 of that first object, in that order.
     */
    private String firstValue;
    private String firstKey;
    private String secondValue;
    private String secondKey;
    private String thirdValue;
    private String thirdKey;
    private String fourthValue;
    private String fourthKey;
    /**
     * The secondary fields and placeholder come from the second object in the template array.
     */
    private String secondaryTitle;
    private String secondaryKey;
    private String secondaryType;
    private String placeholder;


    public String getFourthKey() {
        return fourthKey;
    }

    public String getThirdKey() {
        return thirdKey;
    }

    public String getKey() {
        return key;
    }
    public String getType() {
        return type;
    }

    public String getSecondKey() {
        return secondKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public String getSecondaryType() {
        return secondaryType;
    }

    public String getFirstKey() {
        return firstKey;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }

    public void setFourthKey(String fourthKey) {
        this.fourthKey = fourthKey;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public void setThirdKey(String thirdKey) {
        this.thirdKey = thirdKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public void setSecondKey(String secondKey) {
        this.secondKey = secondKey;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public void setSecondaryType(String secondaryType) {
        this.secondaryType = secondaryType;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setFirstKey(String firstKey) {
        this.firstKey = firstKey;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
