package config;

import android.content.Context;

import com.taldevo.webphone.stats.battery.BatteryStatusProvider;
import com.taldevo.webphone.stats.cpu.CpuInfoProvider;

import app.memory.ActivityMemoryProvider;
import hardware.HardwareStatsProvider;

/**
 * Builds the hardware figures that a connection reports, from the device's own sources.
 */
public class ConnectionConfigBuilder {
    public HardwareStatsProvider build(Context context) {
        return new HardwareStatsProvider(context, new BatteryStatusProvider(context),
                new CpuInfoProvider(), new ActivityMemoryProvider(context));
    }
}
