package com.taldevo.common.services.notifications;

import com.taldevo.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the last state seen for each notification key, so callers can tell a real change from
 * a repeated update. Only the creation of the instance is synchronized; reads and writes to the
 * map are not.
 */
public class NotificationStateRepository {

    private static final String TAG = "NotificationStateRepository";
    private Map<String, Integer> previousStates;

    private static volatile NotificationStateRepository instance;

    private NotificationStateRepository() {
        previousStates = new HashMap<>();
    }

    /**
     * Retrieves the singleton instance of the {@code NotificationStateRepository} if it exists,
     * or creates it if not.
     *
     * @return The singleton instance of the {@code NotificationStateRepository}.
     * @see NotificationStateRepository
     */
    public static NotificationStateRepository getInstance() {
        if (instance == null) {
            synchronized (NotificationStateRepository.class) {
                // Checked again under the lock so that two threads passing the first check
                // together still create only one instance.
                if (instance == null) {
                    instance = new NotificationStateRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Checks if the provided notification property is a new state that is different from
     * its previous state.
     * The previous state is determined based on the notification's key.
     *
     * @param notificationProperty The {@code NotificationData} object containing the notification
     *                             property to check.
     * @return {@code true} if the notification property is a new state; {@code false} otherwise.
     */
    public boolean isNewState(NotificationData notificationProperty) {
        final String key = notificationProperty.getKey();
        if (!previousStates.containsKey(key)) {
            Logger.log(TAG, "isNewState: no prev state");
            return true;
        }
        // A key that is present but mapped to null is treated the same as an unknown key.
        final Integer prevState = previousStates.get(key);
        if (prevState == null) {
            Logger.log(TAG, "isNewState: prev state is null");
            return true;
        }

        final boolean isNewState = notificationProperty.getHashCode() != prevState;
        Logger.log(TAG, String.format("isNewState: comparing new(%s) to prev(%s), isNewState=%s",
                notificationProperty.getHashCode(), prevState, isNewState));
        return isNewState;
    }

    /**
     * Removes the stored state associated with the provided notification property.
     *
     * @param notificationProperty The {@code NotificationData} object containing the notification
     *                             property whose stored state should be cleared.
     */
    public void clearState(NotificationData notificationProperty) {
        // After this call, the next isNewState for the same key returns true.
        previousStates.remove(notificationProperty.getKey());
    }

    /**
     * Saves the provided notification property into a map for future reference to represent the last
     * notification state.
     *
     * @param notificationProperty The {@code NotificationData} object containing the notification
     *                             property to save.
     */
    public void saveState(NotificationData notificationProperty) {
        // This overwrites any earlier state for the key. The entry stays until clearState removes
        // it.
        previousStates.put(notificationProperty.getKey(), notificationProperty.getHashCode());
    }
}
