package storage;

/**
 * Size of one storage volume in bytes. The type is TYPE_INTERNAL for the device's own storage and
 * TYPE_EXTERNAL for removable storage.
 */
public class StorageVolume2 {
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_EXTERNAL = 2;

    private final int type;
    private final long total;
    private final long available;

    public StorageVolume2(int type, long total, long available) {
        this.type = type;
        this.total = total;
        this.available = available;
    }

    public int getType() {
        return type;
    }

    public long getTotal() {
        return total;
    }

    public long getAvailable() {
        return available;
    }
}
