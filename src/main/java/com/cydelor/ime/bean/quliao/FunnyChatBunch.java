/*
 * A named group of funny-chat items with an integer count; categories hold lists of these groups.
 */
package com.cydelor.ime.bean.quliao;

import java.util.List;

public class FunnyChatBunch {

    private List<FunnyChatItem> items;

    private String name;

    private int times;

    public List<FunnyChatItem> getItemList() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getTimes() {
        return times;
    }

    /**
     * Keeps the caller's list, not a copy; later edits to it show through getItemList.
     */
    public void setItemList(List<FunnyChatItem> itemList) {
        this.items = itemList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
