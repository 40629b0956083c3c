package com.taldevo.signal.model;

/**
 * Reply of /push/queryLastSyncId, which the app never calls.
 */
public class QueryLastSyncIdResponse {
}
