package com.taldevo.signal.model;

/**
 * Body of /push/query, which the app never sends.
 */
public class QueryPushStatusRequest {
}
