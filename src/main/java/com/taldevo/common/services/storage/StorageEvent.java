package com.taldevo.common.services.storage;

/**
 * One media store change: the media type name, the changed item's id as found in the uri (null
 * when the uri has none) and its timestamp in seconds.
 */
public class StorageEvent {
    private final String name;
    private final String filterId;
    private final int flags;

    public StorageEvent(String name, String filterId, int flags) {
        this.name = name;
        this.filterId = filterId;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public String getFilterId() {
        return filterId;
    }

    public int getFlags() {
        return flags;
    }
}
