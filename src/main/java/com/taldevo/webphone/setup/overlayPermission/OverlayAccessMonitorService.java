package com.taldevo.webphone.setup.overlayPermission;

import android.content.Intent;

import com.taldevo.webphone.setup.SetupActivity;

/**
 * Started when the overlay settings open: once the permission is granted, it brings setup back to
 * the front, where the next step shows.
 */
public class OverlayAccessMonitorService extends com.taldevo.overlay.OverlayAccessMonitorService {
    @Override
    protected void onAccessGranted() {
        startActivity(new Intent(this, SetupActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
