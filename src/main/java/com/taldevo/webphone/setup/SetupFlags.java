/*
 * Persists three one-way flags in the "setup" SharedPreferences file, which the constructor opens
 * once with MODE_MULTI_PROCESS. Each flag reads false until its mark method stores true, and no
 * method here clears one.
 */
package com.taldevo.webphone.setup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SetupFlags extends Activity {
    private SharedPreferences prefs;

    private static final String PREFS_NAME = "setup";
    private static final String OPPO_POWER_KEY = "oppo_power";
    private static final String VIVO_APPFILTER_KEY = "vivo_appfilter";
    private static final String VIVO_REBOOT_WARNING_KEY = "vivo_reboot_warning";

    public SetupFlags(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, MODE_MULTI_PROCESS);
    }

    public boolean isOppoPowerHandled() {
        return  prefs.getBoolean(OPPO_POWER_KEY, false);
    }

    public boolean isVivoAppFilterHandled() {
        return  prefs.getBoolean(VIVO_APPFILTER_KEY, false);
    }

    public boolean isVivoRebootWarningShown() {
        return  prefs.getBoolean(VIVO_REBOOT_WARNING_KEY, false);
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory preferences at once, so a read
     * right after in the same process returns true.
     */
    public void markOppoPowerHandled() {
        prefs.edit().putBoolean(OPPO_POWER_KEY, true).apply();
    }

    public void markVivoAppFilterHandled() {
        prefs.edit().putBoolean(VIVO_APPFILTER_KEY, true).apply();
    }

    public void markVivoRebootWarningShown() {
        prefs.edit().putBoolean(VIVO_REBOOT_WARNING_KEY, true).apply();
    }
}
