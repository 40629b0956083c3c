package com.taldevo.common.services.notifications;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops actions that repeat an earlier one: the same label with the same reply choices. The first
 * is kept, so a wearable action wins over the regular action it mirrors.
 */
public class ActionDeduplicator {
    public static List<NotificationModels.NotificationAction2> deduplicate(List<NotificationModels.NotificationAction2> actions) {
        List<NotificationModels.NotificationAction2> result = new ArrayList<>();
        for (NotificationModels.NotificationAction2 action : actions) {
            boolean seen = false;
            for (NotificationModels.NotificationAction2 kept : result) {
                if (kept.replyLabel.equals(action.replyLabel) && kept.remoteInputs.equals(action.remoteInputs)) {
                    seen = true;
                    break;
                }
            }
            if (!seen) {
                result.add(action);
            }
        }
        return result;
    }
}
