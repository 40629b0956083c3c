package config;

/**
 * Whether the user lets the app keep the screen capture consent for later mirroring sessions.
 */
public interface CacheStore {
    boolean isCached();

    void setCachingEnabled(boolean enabled);
}
