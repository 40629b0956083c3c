/*
 * Turns session requests into Intents for the app's background services and starts them with the
 * held Context: WebRTC, aux, remote-connect and call sessions, plus a monitor for
 * notification-listener access. Most calls start a service at once, but showConnectNotification
 * instead posts a status notification whose tap sends the same WebRTC connect request. Each method
 * builds its own Intent with a service-specific action and extra keys, so the receiving services
 * must use the same names.
 */
package app.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taldevo.common.services.notifications.NotificationAccessMonitorService;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.notification.NotificationChannel2;
import com.taldevo.webphone.app.l.remote_connect.session.RemoteConnectSessionService;
import com.taldevo.webphone.app.support.aux_session.AuxSessionService;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.services.notifications.NotificationListenerService;
import com.taldevo.webphone.webrtc.WebRTCSessionService;

import org.jetbrains.annotations.NotNull;

public class ServiceSessionLauncher implements SessionLauncher {
    /**
     * Used for every Intent, startService call and notification, and kept for the launcher's whole
     * lifetime.
     */
    private Context context;

    public ServiceSessionLauncher(Context context) {
        this.context = context;
    }

    @NotNull
    private Intent buildWebRtcIntent(String roomId, String instanceId) {
        Intent intent = new Intent(context, WebRTCSessionService.class);
        intent.setAction("com.taldevo.bluephone.action.CONNECT");
        intent.putExtra("roomId", roomId);
        // The instance id is added only when it is non-empty, so null or "" leaves the extra out;
        // connectWebRtc relies on this by passing null.
        if (!TextUtils.isEmpty(instanceId)) {
            intent.putExtra("instanceId", instanceId);
        }

        return intent;
    }

    @Override
    public void connectWebRtc(String roomId) {
        Intent intent = buildWebRtcIntent(roomId, null);

        context.startService(intent);
    }

    @Override
    public void connectAuxSession(String roomId, String mode) {
        Intent intent = new Intent(context, AuxSessionService.class);
        intent.setAction("com.taldevo.webphone.support.aux_session.ACTION_CONNECT");
        intent.putExtra("com.taldevo.webphone.support.aux_session.EXTRA_ROOM_ID", roomId);
        intent.putExtra("com.taldevo.webphone.support.aux_session.EXTRA_MODE", mode);
        context.startService(intent);
    }

    @Override
    public void showConnectNotification(String roomId, String instanceId) {
        Intent launchIntent = buildWebRtcIntent(roomId, instanceId);
        // getService makes a tap on the notification start WebRTCSessionService with the connect
        // intent. Because the request code is 0 and FLAG_UPDATE_CURRENT is set, a later call
        // replaces the room and instance extras of the pending intent already held.
        PendingIntent intent = PendingIntent.getService(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationChannel2 notifier = NotificationChannels.getInstance(context).getStatusNotifier();
        // Posted under id 101 on the status channel, so each call replaces the previous connect
        // notification. The null disconnect intent keeps the disconnect button off.
        notifier.notify(NotificationBuilders.NOTIFICATION_ID_101,
                NotificationBuilders.buildCallNotification(context, notifier, context.getString(R.string.notification_text_to_complete_start_session), intent, null));
    }

    @Override
    public void disconnectRemote() {
        Intent intent = new Intent(context, RemoteConnectSessionService.class);
        intent.setAction("com.taldevo.webphone.remote_connect.action.DISCONNECT");
        context.startService(intent);
    }

    @Override
    public void connectRemote(String roomId) {
        Intent intent = new Intent(context, RemoteConnectSessionService.class);
        intent.setAction("com.taldevo.webphone.remote_connect.action.CONNECT");
        intent.putExtra("roomId", roomId);
        context.startService(intent);

    }

    @Override
    public void connectCallSession(String roomId, String sessionCookies) {
        Intent intent = new Intent(context, CallSessionService.class)
                .setAction("com.taldevo.webphone.support.ACTION_CONNECT")
                .putExtra("com.taldevo.webphone.support.EXTRA_ROOM_ID", roomId)
                .putExtra("com.taldevo.webphone.support.EXTRA_SESSION_COOKIES", sessionCookies);
        context.startService(intent);
    }

    @Override
    public void monitorNotificationAccess(String nextActivity) {
        Intent intent = new Intent(context, NotificationAccessMonitorService.class);
        intent.putExtra(NotificationAccessMonitorService.EXTRA_NEXT_ACTIVITY, nextActivity);
        // The listener service's class name is sent as a string extra together with the name of
        // the next activity.
        intent.putExtra(NotificationAccessMonitorService.EXTRA_NOTIF_LISTENER, NotificationListenerService.class.getName());
        context.startService(intent);
    }

    @Override
    public void connectWithInstance(String roomId, String instanceId) {
        // Same as connectWebRtc, except that a non-empty instance id is kept as an extra.
        Intent intent = buildWebRtcIntent(roomId, instanceId);
        context.startService(intent);
    }
}
