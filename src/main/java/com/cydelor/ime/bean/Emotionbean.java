/*
 * Stores one emotion entry with its text, an int type and a modification time, plus a numeric id
 * that Gson names "_id". The text and type fields are protected, so subclasses can read them
 * directly.
 */
package com.cydelor.ime.bean;

import com.google.gson.annotations.SerializedName;

public class Emotionbean {
    @SerializedName("_id")
    private Long id;

    protected String text;

    protected int type;

    /**
     * Primitive long, so an object built without this value holds 0.
     */
    private long modifyTime;

    public Emotionbean() {
    }

    public Emotionbean(Long id, String text, int type, long modifyTime) {
        this.id = id;
        this.text = text;
        this.type = type;
        this.modifyTime = modifyTime;
    }

    public Long getId() {
        return id;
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

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
