/*
 * Holds an emoji's text and position for subclasses, exposed read-only.
 */
package com.cydelor.ime.emoji;

public class EmojiTextBase {

    public String getText() {
        return text;
    }

    protected String text;
    protected int position;

    public int getPosition() {
        return position;
    }

}
