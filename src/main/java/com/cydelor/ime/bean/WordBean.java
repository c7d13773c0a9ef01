/*
 * Holds a words list and a nested Prediction that carries its own predictWords list, so predicted
 * words are reached through getPrediction().getPredictWords(). The nested object is null until
 * setPrediction is called.
 */
package com.cydelor.ime.bean;

import java.util.ArrayList;

/**
 * 联想词
 */
public class WordBean {

    private Prediction prediction;
    private ArrayList<String> words;

    public Prediction getPrediction() {
        return prediction;
    }

    public ArrayList<String> getWords() {
        return words;
    }

    public void setPrediction(Prediction prediction) {
        this.prediction = prediction;
    }

    public void setWords(ArrayList<String> words) {
        this.words = words;
    }

    /**
     * Static, so a Prediction can be created and filled without a WordBean instance.
     */
    public static class Prediction {
        private ArrayList<String> predictWords;

        public ArrayList<String> getPredictWords() {
            return predictWords;
        }

        public void setPredictWords(ArrayList<String> predictWords) {
            this.predictWords = predictWords;
        }
    }
}
