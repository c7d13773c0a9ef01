/*
 * Pairs a display text with an int image resource value, both mutable after construction.
 */
package com.cydelor.ime.bean.quliao;

public class KeyboardStyleItem {
    private int imageReSource;
    private String text;

    /**
     * Takes text first, then the image value, the reverse of the field order.
     */
    public KeyboardStyleItem(String text, int imageReSource) {
        this.text = text;
        this.imageReSource = imageReSource;
    }

    public int getImageReSource() {
        return this.imageReSource;
    }

    public String getText() {
        return this.text;
    }

    public void setImageReSource(int imageReSource) {
        this.imageReSource = imageReSource;
    }

    public void setText(String text) {
        this.text = text;
    }
}
