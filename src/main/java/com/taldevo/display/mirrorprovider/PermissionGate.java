package com.taldevo.display.mirrorprovider;

import android.os.Build;

/**
 * Whether a granted capture intent may be kept and used again: from Android 10 on, as
 * webrtc/MirroringPermissionManager also decides.
 */
public class PermissionGate {
    public boolean isAwaitingPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
