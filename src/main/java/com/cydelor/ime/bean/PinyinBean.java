/*
 * Plain holder for a pinyin lookup result: the pinyin string, lists of choices, hanzi and integer
 * indices, and an int ret code, set and read only through accessors. The getters return the stored
 * list objects themselves, so changing a returned list changes this bean. Any list that was never
 * set reads as null.
 */
package com.cydelor.ime.bean;

import java.util.ArrayList;

public class PinyinBean {

    private ArrayList<String> choices;
    private ArrayList<String> hanzi;
    private ArrayList<Integer> indices;
    private String pinyin;
    private int ret;

    public ArrayList<String> getChoices() {
        return choices;
    }

    public ArrayList<String> getHanzi() {
        return hanzi;
    }

    public ArrayList<Integer> getIndices() {
        return indices;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getRet() {
        return ret;
    }

    public void setChoices(ArrayList<String> choices) {
        this.choices = choices;
    }

    public void setHanzi(ArrayList<String> hanzi) {
        this.hanzi = hanzi;
    }

    public void setIndices(ArrayList<Integer> indices) {
        this.indices = indices;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
