/*
 * Base for services that keep a single call notification up while a WebRTC session runs.
 * Subclasses supply the per-state messages, both pending intents and the log tag. updateForeground
 * builds the notification for the current state; on the first successful call it starts foreground
 * mode, and after that it re-posts under the same id. stopForegroundService clears the started
 * flag so that the next update goes through startForeground again.
 */
package com.taldevo.webphone.webrtc;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.taldevo.log.Logger;
import com.taldevo.notification.NotificationChannel2;
import com.taldevo.utils.CompatibilityUtils;

import java.util.Map;

import app.helper.NotificationBuilders;
import app.helper.NotificationChannels;

public abstract class ForegroundNotificationService extends Service {
    /**
     * Fetched lazily on the first updateForeground and kept for later calls.
     */
    private NotificationChannel2 notificationManager = null;
    /**
     * Set only after startForeground succeeds and the service is not reported as background; it
     * decides between starting and just updating.
     */
    private boolean foregroundStarted = false;

    public abstract Map<WebRtcSessionManager.SessionState, String> getStateMessages();

    public abstract PendingIntent getActionPendingIntent();

    public abstract PendingIntent getContentPendingIntent();

    public abstract String getLogTag();

    /**
     * A state missing from the map, or mapped to null, shows the text "Unknown".
     */
    private NotificationCompat.Builder buildNotification(Context context, WebRtcSessionManager.SessionState sessionState) {
        String message = null;
        Map<WebRtcSessionManager.SessionState, String> stateMessages = getStateMessages();
        if (stateMessages.containsKey(sessionState)) {
            message = stateMessages.get(sessionState);
        }

        if (message == null) {
            message = "Unknown";
        }

        return NotificationBuilders.buildCallNotification(context, notificationManager,
                message, getContentPendingIntent(), getActionPendingIntent());
    }

    public boolean updateForeground(Service service, WebRtcSessionManager.SessionState sessionState) {
        Context context = service.getApplicationContext();

        if (notificationManager == null) {
            notificationManager = NotificationChannels.getInstance(this.getApplicationContext()).getStatusNotifier();
        }

        String logTag = getLogTag();
        Logger.debug(logTag, "enableOrUpdateForeground: mForegroundService=" + foregroundStarted + ", state=" + sessionState);
        NotificationCompat.Builder notification = buildNotification(context, sessionState);

        boolean result = true;
        if (foregroundStarted) {
            Logger.debug(logTag, "enableOrUpdateForeground() just update notification.");
            // This uses the same id 101 as startForeground, so it replaces the visible
            // notification instead of adding a second one.
            notificationManager.notify(101, notification);
        } else {
            Logger.debug(logTag, "enableOrUpdateForeground() start foreground.");
            service.startForeground(101, notification.build());

            // If the service still counts as background after startForeground, the method returns
            // false and leaves the flag false, so the next call tries startForeground again.
            if (CompatibilityUtils.isServiceBackground(service,
                    new ComponentName(service, service.getClass()))) {
                Logger.debug(logTag, "enableOrUpdateForeground() Failed service is restricted.");
                result = false;
            } else {
                foregroundStarted = true;
            }
        }
        return result;
    }

    /**
     * The flag is cleared first so that a later updateForeground restarts foreground mode; true
     * also removes the notification.
     */
    public void stopForegroundService() {
        foregroundStarted = false;
        stopForeground(true);
    }
}
