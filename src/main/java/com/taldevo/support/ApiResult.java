package com.taldevo.support;

import java.util.List;
import java.util.Map;

/**
 * The parsed body and the headers (names in lower case) of a request run synchronously.
 */
public class ApiResult<T> {
    private final T data;
    private final Map<String, List<String>> headers;

    public ApiResult(T data, Map<String, List<String>> headers) {
        this.data = data;
        this.headers = headers;
    }

    public T getData() {
        return data;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
