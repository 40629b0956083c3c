/*
 * A started service (onBind returns null) that waits for floating-window permission through an
 * OverlayWindowChecker, calls the subclass's onAccessGranted once it is granted, and stops itself
 * on grant or timeout. If permission already holds, onAccessGranted runs synchronously inside
 * onCreate.
 */
package com.taldevo.overlay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.taldevo.log.Logger;

public abstract class OverlayAccessMonitorService extends Service {
    private static final String TAG = "OverlayAccessMonitorServiceBase";
    private OverlayWindowChecker checker;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");
        checker = new OverlayWindowChecker(this);
        checker.start(new OverlayWindowChecker.Listener() {
            @Override
            public void onPermissionGranted() {
                onAccessGranted();
                stopSelf();
            }

            @Override
            public void onTimeout() {
                stopSelf();
            }
        });
    }

    protected abstract void onAccessGranted();
}
