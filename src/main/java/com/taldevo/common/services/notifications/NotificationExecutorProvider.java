package com.taldevo.common.services.notifications;

import android.content.Context;
import android.os.Build;

import com.taldevo.common.services.notifications.view.OverlayWindow;
import com.taldevo.companion.CompanionManager;
import com.taldevo.log.Logger;

/**
 * Gives the sender that runs notification actions. From Android 10 on, an app in the background
 * may start an activity only with an associated companion device or a window of its own on
 * screen; without a companion device each action is sent once a 1x1 overlay window is attached.
 */
public class NotificationExecutorProvider {
    private static final String TAG = "NotificationExecutorProvider";
    private final Context context;
    private final CompanionManager companionManager;
    private final NotificationActionExecutor executor;

    public NotificationExecutorProvider(Context context, CompanionManager companionManager) {
        this.context = context;
        this.companionManager = companionManager;
        this.executor = new NotificationActionExecutor(context);
    }

    private boolean mayStartActivities() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        try {
            return companionManager.getDeviceStore().getAssociatedDevices().size() > 0;
        } catch (IllegalStateException exception) {
            Logger.debug(TAG, "companion device feature is not enabled");
            return false;
        }
    }

    public NotificationActionSender getExecutor() {
        if (mayStartActivities()) {
            return executor;
        }
        return (sbn, action, isWearable, callback) -> new OverlayWindow(context,
                () -> executor.sendAction(sbn, action, isWearable, callback)).addOverlay();
    }
}
