package com.taldevo.signal;

/**
 * The parsed body of a completed request; null for endpoints that return nothing.
 */
public class ApiResponse<T> {
    private final T data;

    public ApiResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
