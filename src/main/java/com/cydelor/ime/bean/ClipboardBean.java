/*
 * Carries one clipboard entry: its text, a string id, a prefabricated marker, a pin time and a
 * second text slot, plus a numeric id that Gson names "_id". The four-argument constructor sets
 * only the id, text, marker and pin time. clipboardId and tempText stay null until their setters
 * run.
 */
package com.cydelor.ime.bean;

import com.google.gson.annotations.SerializedName;

public class ClipboardBean {
    /**
     * Boxed Long, so an entry not yet given an id can hold null.
     */
    @SerializedName("_id")
    private Long id;
    private String clipboardText;
    private String clipboardId;
    private String isPrefabricated;
    private String topTime;
    private String tempText;

    public ClipboardBean(Long id, String clipboardText, String isPrefabricated, String topTime) {
        this.id = id;
        this.clipboardText = clipboardText;
        this.isPrefabricated = isPrefabricated;
        this.topTime = topTime;
    }

    public String getClipboardId() {
        return this.clipboardId;
    }

    public void setClipboardId(String clipboardId) {
        this.clipboardId = clipboardId;
    }

    public void setClipboardText(String clipboardText) {
        this.clipboardText = clipboardText;
    }

    public String getIsPrefabricated() {
        return isPrefabricated;
    }

    public void setIsPrefabricated(String isPrefabricated) {
        this.isPrefabricated = isPrefabricated;
    }

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public String getTempText() {
        return tempText;
    }

    public void setTempText(String tempText) {
        this.tempText = tempText;
    }

    /**
     * The no-argument constructor leaves every field null, which suits reflective creation such as
     * Gson's.
     */
    public ClipboardBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClipboardText() {
        return clipboardText;
    }
}
