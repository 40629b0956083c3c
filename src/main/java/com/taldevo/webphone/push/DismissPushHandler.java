/*
 * Turns a dismiss push into a broadcast to the notification listener. The notification key from
 * the push, plus any ack id, is sent only to this app's own package and requires the app's access
 * permission to receive. handle returns false and sends nothing when the key is missing or empty.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.content.Intent;

import com.taldevo.log.Logger;
import com.taldevo.utils.AppStrings;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.services.notifications.NotificationListenerService;

import java.util.Map;

public class DismissPushHandler extends PushHandler {
    private static final String logTag = "a";

    public static final String ACTION_DISMISS = "dismiss";
    public static final String KEY_NOTIFICATION_KEY = "notificationKey";

    public static final String[] REQUIRED_PARAMS = {
        KEY_NOTIFICATION_KEY
    };

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> pushData) {
        final String notificationKey = pushData.get(KEY_NOTIFICATION_KEY);
        if (StringUtils.isNullOrEmpty(notificationKey)) {
            Logger.w(logTag, "received empty notificationKey");
            return false;
        }

        final Intent dismissIntent = new Intent(NotificationListenerService.ACTION_INVOKE_DISMISS);
        // setPackage limits delivery to receivers in this app.
        dismissIntent.setPackage(context.getPackageName());
        dismissIntent.putExtra("EXTRA_NOTIFICATION_KEY", notificationKey);
        if (pushData.containsKey(PUSH_ACK_ID)) {
            String pushAckId = pushData.get(PUSH_ACK_ID);
            dismissIntent.putExtra("EXTRA_PUSH_ACK_ID", pushAckId);
        }
        // Receivers must hold the app's access permission. A true result means only that the
        // broadcast went out, not that any notification was dismissed.
        context.sendBroadcast(dismissIntent, AppStrings.getAccessPermissionName(context));
        return true;
    }

    @Override
    public String getAction() {
        return ACTION_DISMISS;
    }
}
