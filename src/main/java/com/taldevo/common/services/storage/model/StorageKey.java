/*
 * Identifies a stored item by type, id and timestamp, and tests whether another key refers to the
 * same item within a timestamp tolerance.
 */
package com.taldevo.common.services.storage.model;

public class StorageKey {

    public static final int TOLERANCE = 10;

    private String type;
    private Integer id;
    private long timestamp;

    public StorageKey(String type, int id, long timestamp) {
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
    }

    public boolean matches(StorageKey that) {
        if (that == null) {
            return false;
        }

        boolean match = this.id != null && this.id.equals(that.id);
        match = match && this.type != null && this.type.equals(that.type);
        // A zero timestamp on the other key matches any time. Otherwise the stamps may differ by
        // at most TOLERANCE, e.g. 100 and 110 match, 100 and 111 don't.
        match = match && (that.timestamp == 0 || (Math.abs(this.timestamp - that.timestamp) <= TOLERANCE));
        return match;
    }
}
