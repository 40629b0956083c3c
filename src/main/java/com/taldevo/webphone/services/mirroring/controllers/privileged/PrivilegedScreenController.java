/*
 * Drives screen wake, keyguard, dimming and rotation through one elevation plugin handle, which
 * the constructor allocates and cancelWait releases. wakeScreen can disable the keyguard and turn
 * the screen on, and release dims the screen. cancelWait re-enables the keyguard, resets the
 * plugin, clears the screen-on and dimmed flags, and then gives the handle back. The unlocked flag
 * records whether this instance itself disabled the keyguard, so it only re-enables a lock it
 * removed. Rotation is saved and restored through RotationSettings, while setting a new rotation
 * goes through the plugin.
 */
package com.taldevo.webphone.services.mirroring.controllers.privileged;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.utils.RotationSettings;
import com.taldevo.webphone.services.mirroring.controllers.DisplayController;
import com.taldevo.webphone.services.mirroring.controllers.RotationHelper;
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

public class PrivilegedScreenController implements DisplayController {
    private static final String TAG = "e";
    private final Context context;
    private final ElevationPluginHandle elevationClient;
    /**
     * Holds the rotation state captured by saveRotation, which restoreOrientation writes back; it
     * stays null until saveRotation has run.
     */
    private RotationSettings.RotationState screenWakeLock;
    /**
     * True only while this controller has disabled the keyguard and not yet re-enabled it, so
     * repeated unlock or lock requests do not issue duplicate remote calls.
     */
    private boolean unlocked;

    public PrivilegedScreenController(Context context) {
        this.context = context;
        // The handle is taken once here and kept for the object's lifetime, until cancelWait
        // releases it.
        this.elevationClient = ElevationPluginManager.getInstance(context).tryAllocate();
        Logger.d(TAG, "PrivilegedScreenController plugin: " + elevationClient);
    }

    private void setKeyguardEnabled(boolean enabled) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Logger.d(TAG, "setKeyguardEnabled: enabled=" + enabled + ", locked=" + keyguardManager.isKeyguardLocked() + ", mUnlocked=" + unlocked);
        // When the keyguard is not locked, a disable request returns before touching unlocked, so
        // the flag stays false and a later enable request will not re-enable a keyguard this
        // controller never disabled.
        if (!enabled && !keyguardManager.isKeyguardLocked()) {
            // no need to disable it again
            return;
        }
        try {
            // only toggle the keyguard when it is not already in the requested state
            if (enabled && unlocked) {
                Logger.d(TAG, "setKeyguardEnabled: reenabling keyguard");
                elevationClient.getPlugin().enableKeyguard();
                unlocked = false;
            }
            else if (!enabled && !unlocked) {
                Logger.d(TAG, "setKeyguardEnabled: disabling keyguard");
                elevationClient.getPlugin().disableKeyguard();
                // The flag is set only after the remote call returns, so if disableKeyguard throws
                // RemoteException, unlocked stays false and the next unlock request tries again.
                unlocked = true;
            }
        } catch (RemoteException e) {
            // ignored
        }
    }

    @Override
    public void cancelWait() {
        // The keyguard is re-enabled before the plugin reset, outside the try block, so it still
        // happens if the calls below fail; it does nothing unless this controller had unlocked it.
        setKeyguardEnabled(true);
        try {
            elevationClient.getPlugin().reset();
            elevationClient.getPlugin().setScreenOn(false);
            elevationClient.getPlugin().setDimmed(false);
        }
        catch (RemoteException e) {
            // this is not a failure, it's ok.
        }
        // This runs after the try block even when a RemoteException was caught, so the handle is
        // given back even if resetting the screen fails.
        elevationClient.release();
    }

    @Override
    public void saveRotation() {
        screenWakeLock = RotationSettings.getRotationState(context);
    }

    @Override
    public boolean wakeScreen(boolean turnScreenOn, boolean unlock, DoneCallback doneCallback) {
        Logger.d(TAG, "configure, turnScreenOn=" + turnScreenOn + ",unlock="+ unlock);

        if (unlock) {
            setKeyguardEnabled(false);
        }
        if (turnScreenOn) {
            try {
                elevationClient.getPlugin().setScreenOn(true);
            } catch (RemoteException e) {
                // if we failed, we failed. live with it.
            }
        }
        // The callback runs synchronously and true is returned in every case, including when the
        // remote calls failed, so callers get no failure signal.
        doneCallback.onDone();

        return true;
    }

    @Override
    public void release() {
        Logger.d(TAG, "dimScreen");

        try {
            // This only dims the screen; the plugin handle stays allocated until cancelWait.
            elevationClient.getPlugin().setDimmed(true);

        } catch (RemoteException e) {
            // ignored
        }
    }

    @Override
    public void toggleOrientation() {
        // Rotation 0 maps to 1 and any other value maps to 0, for example 0 becomes 1, 1 becomes
        // 0, and 3 becomes 0.
        setOrientation(RotationHelper.getRotation(context) == 0 ? 1 : 0);
    }

    @Override
    public void restoreOrientation() {
        // Writes back whatever state saveRotation last captured.
        RotationSettings.setRotationState(context, screenWakeLock);
    }

    @Override
    public void setOrientation(int orientation) {
        try {
            elevationClient.getPlugin().setRotation(orientation);
        } catch (RemoteException e) {
            // if we failed, we failed. live with it.
        }
    }

}
