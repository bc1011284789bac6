/*
 * Asks for a word's meaning; the outcome goes to OnBaseLearningListener.
 */
package com.evvito.allenglish.model;

public interface BaseLearningModel {
    void getDetailedWord(int type, String word);
}
