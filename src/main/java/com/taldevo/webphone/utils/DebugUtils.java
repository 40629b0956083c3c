/*
 * Debug helpers: a one-time logging setup driven by system settings, a byte-to-hex formatter and
 * an optional background loop that forces garbage collection. initLogging sets the log level, then
 * configures Sentry and starts the GC loop if it is enabled. It then marks itself done, so later
 * calls return at once.
 */
package com.taldevo.webphone.utils;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.webphone.reporting.SentryConfig;

public class DebugUtils {
    private static boolean loggingInitialized = false;
    private static final char[] HEX_CHARS =
            "0123456789ABCDEF".toCharArray();
    private static Thread gcThread;

    public static String toHex(byte[] array) {
        char[] chars = new char[array.length * 2];
        for (int i = 0; i < array.length; ++i) {
            // Masking with 0xff makes the byte unsigned: -96 becomes 160, which gives 'A' from the
            // high nibble and '0' from the low one, so {0x1F, 0xA0} yields "1FA0".
            int current_unsigned_val = array[i] & 0xff;
            chars[i * 2] = HEX_CHARS[current_unsigned_val >>> 4];
            chars[i * 2 + 1] = HEX_CHARS[current_unsigned_val & 0x0f];
        }
        return new String(chars);
    }

    private static void startGcTestIfEnabled(Context context) {
        // Only a setting value of exactly 1 starts the loop; a missing setting reads as -1.
        if (Settings.System.getInt(context.getContentResolver(),
                "enable_gc_test", -1) != 1) {
            return;
        }
        gcThread = new Thread(DebugUtils::runGcLoop);
        gcThread.start();
    }

    /**
     * Initialize logging one time (subsequent calls are ignored), configures logging per the
     * "taldevo_loglevel" settings value.
     *
     * @param context Android context
     */
    public synchronized static void initLogging(Context context) {
        if (loggingInitialized) {
            return;
        }

        int logLevel = android.provider.Settings.System.getInt(context.getContentResolver(),
                "taldevo_loglevel", Logger.LogLevel.Info.ordinal());

        // Out-of-range levels fall back to Info instead of indexing past the enum values.
        if (logLevel < 0 || logLevel >= Logger.LogLevel.values().length) {
            logLevel = Logger.LogLevel.Info.ordinal();
        }

        Logger.init(new LogcatWriter(), Logger.LogLevel.values()[logLevel]);

        SentryConfig.init(context);
        startGcTestIfEnabled(context);

        loggingInitialized = true;
    }

    private static void runGcLoop() {

        // Runs without end, requesting a GC and logging about every 200 ms.
        while (true) {
            Logger.debug("GcTest", "Triggering GC");
            System.gc();
            SystemClock.sleep(200);
        }
    }
}
