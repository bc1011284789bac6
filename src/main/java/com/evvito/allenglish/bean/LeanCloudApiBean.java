package com.evvito.allenglish.bean;

/**
 * LeanCloud query reply; its rows are handed to OnBaseLearningListener.onGetLeanCloudSuccess.
 */
public class LeanCloudApiBean {
    public static class ResultsEntity {
    }
}
