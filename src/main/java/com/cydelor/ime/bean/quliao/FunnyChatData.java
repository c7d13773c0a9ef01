/*
 * Top of the nesting: a version string plus a list of categories, each holding bunches of items.
 */
package com.cydelor.ime.bean.quliao;

import java.util.List;

public class FunnyChatData {

    private List<FunnyChatCategory> categories;

    private String version;

    public List<FunnyChatCategory> getList() {
        return categories;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Accessors are named list, though the field is categories.
     */
    public void setList(List<FunnyChatCategory> list) {
        this.categories = list;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
