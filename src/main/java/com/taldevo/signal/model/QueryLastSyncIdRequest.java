package com.taldevo.signal.model;

/**
 * Body of /push/queryLastSyncId, which the app never sends.
 */
public class QueryLastSyncIdRequest {
}
