/*
 * Record of a recent GIF search: the search text, its type, a language type and a modify time,
 * with Gson mapping "_id" to id.
 */
package com.cydelor.ime.bean;

import com.google.gson.annotations.SerializedName;

public class RecentGifBean {
    /**
     * Boxed, so it stays null when the bean comes from the no-argument constructor and no id has
     * been set.
     */
    @SerializedName(value = "_id")
    private Long id;

    /**
     * Protected rather than private, so subclasses can read text and type directly without the
     * getters.
     */
    protected String text;// 搜索内容
    protected int type;// 搜索类型
    private int languageType;
    private long modifyTime; //修改

    public Long getId() {
        return id;
    }

    public int getLanguageType() {
        return languageType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RecentGifBean(Long id, String text, int type, int languageType, long modifyTime) {
        this.id = id;
        this.text = text;
        this.type = type;
        this.languageType = languageType;
        this.modifyTime = modifyTime;
    }

    /**
     * Leaves every field at its default (null id and text, zeros elsewhere) for Gson or the
     * setters to fill.
     */
    public RecentGifBean() {
    }
}
