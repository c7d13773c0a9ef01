/*
 * Holds a list of prediction strings and an int ret code; both are stored and returned as given,
 * and an unset list reads as null.
 */
package com.cydelor.ime.bean;

import java.util.ArrayList;

public class PredictionBean {

    private ArrayList<String> prediction;
    private int ret;

    public ArrayList<String> getPrediction() {
        return prediction;
    }

    public int getRet() {
        return ret;
    }

    public void setPrediction(ArrayList<String> prediction) {
        this.prediction = prediction;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
