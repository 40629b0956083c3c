/*
 * Maps the three task-type strings carried in job extras to the task instances supplied at
 * construction.
 */
package com.taldevo.webphone.services.notifications.logic;

public class NotificationTaskProvider {
    public static final String TYPE_PUBLISH = "TYPE_PUBLISH";
    public static final String TYPE_REMOVE = "TYPE_REMOVE";
    public static final String TYPE_INVALIDATE = "TYPE_INVALIDATE";

    private NotificationTask publishTask;
    private NotificationTask removeTask;
    private NotificationTask invalidateTask;

    public NotificationTaskProvider(NotificationTask publishTask, NotificationTask removeTask, NotificationTask invalidateTask) {
        this.publishTask = publishTask;
        this.removeTask = removeTask;
        this.invalidateTask = invalidateTask;
    }

    public NotificationTask getTask(String taskType) {
        // Switching on a null string throws NullPointerException, which is why both controllers
        // reject null before calling.
        switch (taskType) {
            case TYPE_PUBLISH:
                return publishTask;
            case TYPE_REMOVE:
                return removeTask;
            case TYPE_INVALIDATE:
                return invalidateTask;
            // An unknown type yields null, which both controllers log and treat as a no-op.
            default:
                return null;
        }
    }
}
