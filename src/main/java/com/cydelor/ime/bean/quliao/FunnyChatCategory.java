/*
 * A named list of chat bunches, itself held in lists by the top-level data bean.
 */
package com.cydelor.ime.bean.quliao;

import java.util.List;

public class FunnyChatCategory {

    private List<FunnyChatBunch> bunch;

    private String name;

    public List<FunnyChatBunch> getBunchList() {
        return bunch;
    }

    public String getName() {
        return name;
    }

    /**
     * Accessors use the name bunchList while the field is bunch.
     */
    public void setBunchList(List<FunnyChatBunch> bunchList) {
        this.bunch = bunchList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
