package com.taldevo.signal;

import java.util.List;
import java.util.Map;

/**
 * A request that could not be sent, or an HTTP status outside 2xx. code is the HTTP status, or 0
 * when there was no response.
 */
public class SignalException extends Exception {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;

    public SignalException(Throwable cause) {
        super(cause);
    }

    public SignalException(String message) {
        super(message);
    }

    public SignalException(String message, int code, Map<String, List<String>> responseHeaders) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }
}
