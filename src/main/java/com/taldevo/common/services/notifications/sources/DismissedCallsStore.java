package com.taldevo.common.services.notifications.sources;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ids of the missed calls whose notification the user dismissed, kept in preferences so that
 * a dismissed call stays dismissed after a restart.
 */
public class DismissedCallsStore {
    private static final String PREFERENCES = "dismissed_calls";
    private static final String KEY_IDS = "ids";

    private final SharedPreferences preferences;

    public DismissedCallsStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public synchronized List<Long> getDismissedIds() {
        List<Long> ids = new ArrayList<>();
        for (String id : preferences.getString(KEY_IDS, "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    public synchronized boolean isDismissed(long callId) {
        return getDismissedIds().contains(callId);
    }

    /**
     * Replaces the stored ids.
     */
    public synchronized void setDismissed(Collection<Long> callIds) {
        StringBuilder ids = new StringBuilder();
        for (Long id : callIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        preferences.edit().putString(KEY_IDS, ids.toString()).apply();
    }

    public synchronized void addDismissed(List<Long> callIds) {
        List<Long> ids = getDismissedIds();
        for (Long id : callIds) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        setDismissed(ids);
    }
}
