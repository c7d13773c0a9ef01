/*
 * Pairs a text resource id with an image resource id for one keyboard operation item; only the
 * image id can change after construction.
 */
package com.cydelor.ime.bean;

public class KeyboardOpratesItem {

    private int textResource;

    private int imageReSource;

    public KeyboardOpratesItem(int textResource, int imageReSource) {
        this.textResource = textResource;
        this.imageReSource = imageReSource;
    }

    public int getImageReSource() {
        return imageReSource;
    }

    public int getTextResource() {
        return textResource;
    }

    public void setImageReSource(int imageReSource) {
        this.imageReSource = imageReSource;
    }
}
