/*
 * Forwards a mute push to the notification listener. The package name from the push, plus any ack
 * id, goes out as a broadcast limited to this app's package and guarded by its access permission.
 * A missing or empty package name ends handling with false and no broadcast.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.content.Intent;

import com.taldevo.log.Logger;
import com.taldevo.utils.AppStrings;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.services.notifications.NotificationListenerService;

import java.util.Map;

public class MutePushHandler extends PushHandler {
    private static final String logTag = "e";

    public static final String ACTION_MUTE = "mute";
    public static final String KEY_PACKAGE_NAME = "packageName";

    public static final String[] REQUIRED_PARAMS = {
        KEY_PACKAGE_NAME
    };

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> pushData) {
        final String packageName = pushData.get(KEY_PACKAGE_NAME);
        if (StringUtils.isNullOrEmpty(packageName)) {
            Logger.w(logTag, "received empty packageName");
            return false;
        }

        final Intent dismissIntent = new Intent(NotificationListenerService.ACTION_INVOKE_MUTE);
        dismissIntent.setPackage(context.getPackageName());
        dismissIntent.putExtra("EXTRA_PACKAGE_NAME", packageName);
        // The ack id is optional and is added only when the push includes one.
        if (pushData.containsKey(PUSH_ACK_ID)) {
            String pushAckId = pushData.get(PUSH_ACK_ID);
            dismissIntent.putExtra("EXTRA_PUSH_ACK_ID", pushAckId);
        }
        context.sendBroadcast(dismissIntent, AppStrings.getAccessPermissionName(context));
        return true;
    }

    @Override
    public String getAction() {
        return ACTION_MUTE;
    }
}
