package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Builds the CacheStore, kept in the app's preferences; until the user answers, nothing is
 * cached.
 */
public class CacheStoreProvider {
    private static final String PREFERENCES = "capture_cache";
    private static final String KEY_CACHING_ENABLED = "caching_enabled";

    private CacheStoreProvider() {
    }

    public static CacheStore create(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return new CacheStore() {
            @Override
            public boolean isCached() {
                return preferences.getBoolean(KEY_CACHING_ENABLED, false);
            }

            @Override
            public void setCachingEnabled(boolean enabled) {
                preferences.edit().putBoolean(KEY_CACHING_ENABLED, enabled).apply();
            }
        };
    }
}
