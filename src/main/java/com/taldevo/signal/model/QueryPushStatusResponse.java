package com.taldevo.signal.model;

/**
 * Reply of /push/query, which the app never calls.
 */
public class QueryPushStatusResponse {
}
