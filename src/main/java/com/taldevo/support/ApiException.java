package com.taldevo.support;

/**
 * A support API request that could not be sent, or an HTTP status outside 2xx. code is the HTTP
 * status, or 0 when there was no response.
 */
public class ApiException extends Exception {
    private int code = 0;

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
