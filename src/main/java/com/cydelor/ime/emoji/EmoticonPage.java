/*
 * Holds one swipe page of the panel as a list of rows, along with the category and sourceId that
 * splitIntoPages sets. Those two fields have setters but no getters, and files is public as well
 * as settable.
 */
package com.cydelor.ime.emoji;

import java.io.File;
import java.util.List;

/**
 * 表情页
 * 具体到UI展现，由若干个Row组成一个Page
 * 表情在切换是由若干个Page组合而成
 */

public class EmoticonPage {
    private int sourceId;
    private int category;
    public List<File> files;
    private List<Row> rows;

    public EmoticonPage() {

    }

    public List<File> getFiles() {
        return files;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setCategory(int category) {
        this.category = category;
    }


    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * One grid line of a page; the last row of a short page can hold fewer items than the column
     * count, or none at all.
     */
    public static class Row {
        private List<EmoticonItem> items;

        public List<EmoticonItem> getItems() {
            return items;
        }

        public void setItems(List<EmoticonItem> items) {
            this.items = items;
        }
    }

}
