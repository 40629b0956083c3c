/*
 * Reads and writes the two system settings that control screen rotation: the fixed user rotation
 * and the accelerometer auto-rotate switch. RotationState holds a snapshot of both, so a caller
 * can save the state with getRotationState and later put it back with setRotationState. Reads
 * never throw for a missing setting; they report 0.
 */
package com.taldevo.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.taldevo.log.Logger;

/*
  Writing rotation settings needs API 23 or later and the permission to write
  system settings; the setters do nothing when canWriteSettings() returns false.
 */
public class RotationSettings {

    private static final String TAG = "q";

    /**
     * The constructor takes userRotation first, the reverse of the field order.
     */
    public static class RotationState {
        private int accelerometerRotation;
        private int userRotation;

        public RotationState(int userRotation, int accelerometerRotation) {
            this.userRotation = userRotation;
            this.accelerometerRotation = accelerometerRotation;
        }

        public int getAccelerometerRotation() {
            return accelerometerRotation;
        }

        public int getUserRotation() {
            return userRotation;
        }
    }

    public static boolean canWriteSettings(final Context context) {
        // The && short-circuits, so canWrite, added in API 23, is never called on older releases.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                android.provider.Settings.System.canWrite(context);
    }

    /**
     * A missing setting is logged and read as 0, so it looks the same as auto-rotate off or
     * rotation 0.
     */
    private static int getIntSetting(final Context context, String name) {
        try {
            return Settings.System.getInt(context.getContentResolver(), name);
        } catch (Settings.SettingNotFoundException e) {
            Logger.error(TAG, "system settings not found");
            return 0;
        }
    }

    public static boolean isAutoRotateEnabled(final Context context) {
        // Only the value 1 counts as enabled; 0 or any other value gives false.
        return (getIntSetting(context, Settings.System.ACCELEROMETER_ROTATION) == 1);
    }

    public static int getUserRotation(final Context context) {
        return getIntSetting(context, Settings.System.USER_ROTATION);
    }

    public static RotationState getRotationState(final Context context) {
        int urot = getIntSetting(context, Settings.System.USER_ROTATION);
        int arot = getIntSetting(context, Settings.System.ACCELEROMETER_ROTATION);
        return new RotationState(urot, arot);
    }

    public static void setUserRotation(final Context context, int rotation) {
        if (!canWriteSettings(context)) {
            return;
        }

        Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION, rotation);
        // Auto-rotate is switched off together with the write, so setting a rotation always leaves
        // accelerometer rotation at 0.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static void setRotationState(final Context context, RotationState state) {
        if (!canWriteSettings(context)) {
            return;
        }

        Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION,
                state.getUserRotation());
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                state.getAccelerometerRotation());
    }
}
