/*
 * One panel entry: its inherited text and position, plus its category and its page. The page is 1
 * unless it is set.
 */
package com.cydelor.ime.emoji;

public class EmoticonItem extends EmojiTextBase {
    private int page = 1;
    private int category;

    public EmoticonItem() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public EmoticonItem(int category, String text, int page, int position) {
        this.text = text;
        this.position = position;
        this.category = category;
        this.page = page;
    }

}
