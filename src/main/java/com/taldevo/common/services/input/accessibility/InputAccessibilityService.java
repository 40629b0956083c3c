package com.taldevo.common.services.input.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.taldevo.log.Logger;
import com.taldevo.servicemanager.LocalServiceManager;

/**
 * The accessibility service that carries remote input: gestures, global actions and text editing.
 * It is in LocalServiceManager while the system keeps it connected, which is how the rest of the
 * app finds it and knows that the user enabled it.
 */
public class InputAccessibilityService extends AccessibilityService {
    private static final String TAG = "InputAccessibilityService";

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Logger.d(TAG, "connected");
        LocalServiceManager.getInstance().addService(InputAccessibilityService.class, this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d(TAG, "unbound");
        LocalServiceManager.getInstance().removeService(InputAccessibilityService.class);
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
