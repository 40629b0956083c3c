/*
 * Builds a display name for the current session from the SessionService2 local service and tells
 * one listener when that service is added. Listener registration, removal and service-added events
 * are all posted to a Handler, so the listener field is set and called on that handler's thread.
 * getName returns null while the service is absent.
 */
package com.taldevo.webphone.session;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.webphone.services.session.SessionService2;

public class ConnectingNameProvider implements SessionConnection {
    private final Context context;
    private SessionConnection.SessionConnectionListener listener;
    /**
     * Only the addition of SessionService2 triggers a change; removals are ignored.
     */
    private LocalServiceManager.ServiceListener serviceListener = new LocalServiceManager.ServiceListener() {
        private void onSessionServiceStarted(Class<?> svcClass) {
            if (svcClass == SessionService2.class && ConnectingNameProvider.this.listener != null) {
                ConnectingNameProvider.this.listener.onConnectionChanged();
            }
        }

        @Override
        public void onServiceAdded(Class<?> svcClass) {
            ConnectingNameProvider.this.handler.post(() -> {
                onSessionServiceStarted(svcClass);
            });
        }

        @Override
        public void onServiceRemoved(Class<?> cls) {
        }
    };
    /**
     * Created without a looper argument, so it binds to the constructing thread's looper, which
     * must exist; all posted work runs there.
     */
    private final Handler handler = new Handler();

    public ConnectingNameProvider(Context context2) {
        this.context = context2;
    }

    /**
     * Name "A" and peer "B" give A, the connecting word, then B. An empty name with peer "B" gives
     * the connecting word then B. Both empty give the default string.
     */
    private String buildConnectingName(SessionService2 service) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(service.getName())) {
            sb.append(service.getName());
        }
        if (!TextUtils.isEmpty(service.getPeerName())) {
            sb.append(this.context.getString(R.string.connect_to_device_container_connecting_word));
            sb.append(service.getPeerName());
        }
        String name = sb.toString();
        String defaultName = !TextUtils.isEmpty(name) ? name : this.context.getString(R.string.connect_to_device_default);
        return defaultName;
    }

    private void registerListener(SessionConnection.SessionConnectionListener listener2) {
        this.listener = listener2;
        LocalServiceManager.getInstance().addListener(this.serviceListener);
    }

    private void unregisterListener() {
        this.listener = null;
        LocalServiceManager.getInstance().removeListener(this.serviceListener);
    }

    /**
     * Start and stop are both posted, so a stop followed by a start runs in that order on the
     * handler thread.
     */
    @Override
    public void stopListening() {
        this.handler.post(() -> {
            unregisterListener();
        });
    }

    @Override
    public void startListening(SessionConnection.SessionConnectionListener callback) {
        this.handler.post(() -> {
            registerListener(callback);
        });
    }

    @Override
    public String getName() {
        SessionService2 service = LocalServiceManager.getInstance().getService(SessionService2.class);
        if (service == null) {
            return null;
        }
        return buildConnectingName(service);
    }
}
