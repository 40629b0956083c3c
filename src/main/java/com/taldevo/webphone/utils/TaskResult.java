package com.taldevo.webphone.utils;

/**
 * The value that a background task produced.
 */
public class TaskResult {
    private final Object result;

    public TaskResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
