package com.cydelor.ime.bean.quliao;

/**
 * One line of a chat bunch, the text committed to the editor.
 */
public class FunnyChatItem {

    private String text;

    public String getText() {
        return text;
    }
}
