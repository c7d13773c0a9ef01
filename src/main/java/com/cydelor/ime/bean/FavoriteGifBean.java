/*
 * Stores one favorite GIF entry: its text, an int type, an int language type, a modification time
 * and a boxed id that Gson names "_id". The five-argument constructor fills every field at once.
 * The no-argument constructor leaves the id and text null and the numbers 0 until the setters run.
 */
package com.cydelor.ime.bean;

import com.google.gson.annotations.SerializedName;

public class FavoriteGifBean {
    /**
     * Long rather than long, so "no id yet" is null instead of 0.
     */
    @SerializedName("_id")
    private Long id;
    private String text;
    private int type;
    private int languageType;
    private long modifyTime;

    public FavoriteGifBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public FavoriteGifBean(Long id, String text, int type, int languageType, long modifyTime) {
        this.id = id;
        this.text = text;
        this.type = type;
        this.languageType = languageType;
        this.modifyTime = modifyTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
