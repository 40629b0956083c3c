package com.taldevo.signal;

/**
 * Holds the ApiClient that SignalApi instances use when none is given to them.
 */
public class Configuration2 {
    private static ApiClient defaultApiClient = new ApiClient();

    public static ApiClient getDefaultApiClient() {
        return defaultApiClient;
    }
}
