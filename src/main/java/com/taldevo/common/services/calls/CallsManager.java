package com.taldevo.common.services.calls;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog.Calls;

import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the call log between start and stop and tells its listeners of every change. Without
 * the call log permission there are no calls; refresh is called when that permission changes.
 */
public class CallsManager implements CallsProvider {
    private static final String TAG = "CallsManager";

    private final Context context;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private ContentObserver observer;

    public CallsManager(Context context) {
        this.context = context;
    }

    /**
     * Changes are delivered on the handler's thread.
     */
    public void start(Handler handler) {
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                refresh();
            }
        };
        context.getContentResolver().registerContentObserver(Calls.CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    public void refresh() {
        Logger.d(TAG, "refresh");
        for (Listener listener : listeners) {
            listener.onCallLogChanged();
        }
    }

    @Override
    public List<CallLog.CallRecord> getCalls() {
        if (context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            Logger.d(TAG, "getCalls: no call log permission");
            return new ArrayList<>();
        }
        return CallLog.readNewMissedCalls(context.getContentResolver(), context.getResources());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
