/*
 * Reads the current battery state from the sticky battery-changed broadcast and converts raw
 * platform health codes to the RPC BatteryHealth enum. Each call queries afresh, and only the
 * static code table is kept.
 */
package com.taldevo.webphone.stats.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.SparseArray;

import com.taldevo.proto.rpc.services.info.BatteryHealth;

public class BatteryStatusProvider implements BatteryInfoSource {
    private Context context;

    /**
     * Maps raw EXTRA_HEALTH values 1 to 7 to enum members and is filled once in the static block.
     */
    private static SparseArray<BatteryHealth> HEALTH_CODES = new SparseArray<>();

    static {
        HEALTH_CODES.put(1, BatteryHealth.UNKNOWN);
        HEALTH_CODES.put(2, BatteryHealth.GOOD);
        HEALTH_CODES.put(3, BatteryHealth.OVERHEAT);
        HEALTH_CODES.put(4, BatteryHealth.DEAD);
        HEALTH_CODES.put(5, BatteryHealth.OVER_VOLTAGE);
        HEALTH_CODES.put(6, BatteryHealth.UNSPECIFIED_FAILURE);
        HEALTH_CODES.put(7, BatteryHealth.COLD);
    }

    public BatteryStatusProvider(Context context) {
        this.context = context;
    }

    /**
     * Codes outside the table yield null, since SparseArray.get returns null for missing keys.
     */
    public static BatteryHealth toBatteryHealth(int healthCode) {
        return HEALTH_CODES.get(healthCode);
    }

    @Override
    public BatteryState getBatteryState() {
        // A null receiver registers nothing and just returns the last sticky battery intent, or
        // null if there is none.
        Intent intent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (intent == null) {
            return new BatteryState(-1, -1);
        }

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Percentage is level over scale times 100, so level 45 with scale 50 gives 90.0. If
        // either extra is missing, the result is -1.
        float percentage = (level != -1 && scale != -1) ? level / (float) scale * 100 : -1;
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);

        return new BatteryState(percentage, health);
    }
}
