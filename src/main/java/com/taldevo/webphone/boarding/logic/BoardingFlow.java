package com.taldevo.webphone.boarding.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which boarding stages the user has completed, kept in preferences so that the boarding
 * presenters, each with its own instance, and later launches all see the same marks.
 */
public class BoardingFlow {
    private static final String PREFERENCES = "boarding_flow";

    public enum BoardingStage {
        WELCOME,
        PERMISSIONS_BASIC,
        PERMISSIONS_BASIC_REASON,
        PERMISSIONS_NOTIFICATIONS,
        PERMISSIONS_BATTERY_OPTIMIZATION,
        PERMISSIONS_XIAOMI_AUTOSTART,
        PERMISSIONS_XIAOMI_NOTIFICATIONS,
        SCAN,
        TROUBLESHOOTING_STEPS,
        TROUBLESHOOTING_SEND_EMAIL
    }

    private final SharedPreferences preferences;

    public BoardingFlow(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isStageCompleted(BoardingStage stage) {
        return preferences.getBoolean(stage.name(), false);
    }

    public void completeStage(BoardingStage stage) {
        preferences.edit().putBoolean(stage.name(), true).apply();
    }

    public void resetStage(BoardingStage stage) {
        preferences.edit().remove(stage.name()).apply();
    }
}
