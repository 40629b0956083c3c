/*
 * Forwards an execute push to the notification listener as a broadcast scoped to this app and
 * guarded by its access permission. All four required values are read and converted first. Then
 * the reply text and notification key are checked, and only when both are non-empty does it send
 * the reply text, key, action id and wearable flag, plus any ack id. Otherwise it returns false
 * without broadcasting.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.content.Intent;

import com.taldevo.log.Logger;
import com.taldevo.utils.AppStrings;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.services.notifications.NotificationListenerService;

import java.util.Map;

public class ExecutePushHandler extends PushHandler {
    private static final String logTag = "b";

    public static final String ACTION_EXECUTE = "execute";
    public static final String KEY_ACTION_ID = "actionId";
    public static final String KEY_IS_WEARABLE = "isWearable";
    public static final String KEY_NOTIFICATION_KEY = "notificationKey";
    public static final String KEY_REPLY_TEXT = "replyText";

    public static final String[] REQUIRED_PARAMS = {
        KEY_REPLY_TEXT,
        KEY_NOTIFICATION_KEY,
        KEY_IS_WEARABLE,
        KEY_ACTION_ID
    };

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> pushData) {
        final String replyText = pushData.get(KEY_REPLY_TEXT);
        final String notificationKey = pushData.get(KEY_NOTIFICATION_KEY);
        // Boolean.parseBoolean gives true only for "true", in any letter case; any other value,
        // null included, gives false.
        final boolean isWearable = Boolean.parseBoolean(pushData.get(KEY_IS_WEARABLE));
        // The number is converted here, before the checks below, so a non-numeric or missing
        // actionId throws NumberFormatException from this call rather than returning false.
        final int actionId = Integer.parseInt(pushData.get(KEY_ACTION_ID));

        if (StringUtils.isNullOrEmpty(replyText)) {
            Logger.w(logTag, "received empty replyText");
            return false;
        }

        if (StringUtils.isNullOrEmpty(notificationKey)) {
            Logger.w(logTag, "received empty notificationKey");
            return false;
        }

        final Intent replyIntent = new Intent(NotificationListenerService.ACTION_INVOKE_REPLY);
        replyIntent.setPackage(context.getPackageName());
        replyIntent.putExtra("EXTRA_NOTIFICATION_KEY", notificationKey);
        replyIntent.putExtra("EXTRA_REPLY_TEXT", replyText);
        replyIntent.putExtra("EXTRA_ACTION_ID", actionId);
        replyIntent.putExtra("EXTRA_IS_WEARABLE", isWearable);
        // The ack id is optional and is copied into the intent only when the push carries one.
        if (pushData.containsKey(PUSH_ACK_ID)) {
            String pushAckId = pushData.get(PUSH_ACK_ID);
            replyIntent.putExtra("EXTRA_PUSH_ACK_ID", pushAckId);
        }
        // The action id travels as an int extra and the wearable flag as a boolean extra, matching
        // the types parsed above.
        context.sendBroadcast(replyIntent, AppStrings.getAccessPermissionName(context));

        return true;
    }

    @Override
    public String getAction() {
        return ACTION_EXECUTE;
    }
}
