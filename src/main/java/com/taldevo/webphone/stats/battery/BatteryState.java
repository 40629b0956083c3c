package com.taldevo.webphone.stats.battery;

/**
 * One reading of the battery: the charge level in percent and the BatteryManager health code, -1
 * each when unknown.
 */
public class BatteryState {
    private final float level;
    private final int health;

    public BatteryState(float level, int health) {
        this.level = level;
        this.health = health;
    }

    public float getLevel() {
        return level;
    }

    public int getHealth() {
        return health;
    }
}
