package cache;

import android.os.Parcelable;

/**
 * A store of parcelables by id, possibly in another process.
 */
public interface RemoteCacheLayer {
    Parcelable get(String id);

    void put(String id, Parcelable item);

    boolean contains(String id);
}
