package cache;

/**
 * A store of parcelables by id that can also read through other stores, in the order they were
 * added.
 */
public interface CacheLayer extends RemoteCacheLayer {
    void clear();

    void addRemoteCache(RemoteCacheLayer remoteCacheLayer);
}
