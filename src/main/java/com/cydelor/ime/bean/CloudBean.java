/*
 * Maps a cloud reply with Gson: a numeric return code "retno", a message "retmsg" and a list of
 * result strings.
 */
package com.cydelor.ime.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudBean {
    @SerializedName("retmsg")
    private String retmsg;

    @SerializedName("result")
    private List<String> result;

    /**
     * Primitive int, so a reply without "retno" reads as 0. The result list stays null when its
     * key is absent.
     */
    @SerializedName("retno")
    private int retno;

    public List<String> getResult() {
        return result;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public int getRetno() {
        return retno;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public void setRetno(int retno) {
        this.retno = retno;
    }
}
