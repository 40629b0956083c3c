package hardware;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.taldevo.webphone.stats.battery.BatteryInfoSource;
import com.taldevo.webphone.stats.battery.BatteryState;
import com.taldevo.webphone.stats.cpu.CoreFrequency;
import com.taldevo.webphone.stats.cpu.CpuInfoSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.memory.MemoryProvider;
import app.memory.MemorySnapshot;
import storage.StorageVolume2;

/**
 * The device's hardware figures in one place: storage volumes, battery, CPU and memory. Every call
 * reads its source again.
 */
public class HardwareStatsProvider {
    private final Context context;
    private final BatteryInfoSource batteryInfoSource;
    private final CpuInfoSource cpuInfoSource;
    private final MemoryProvider memoryProvider;

    public HardwareStatsProvider(Context context, BatteryInfoSource batteryInfoSource,
                                 CpuInfoSource cpuInfoSource, MemoryProvider memoryProvider) {
        this.context = context;
        this.batteryInfoSource = batteryInfoSource;
        this.cpuInfoSource = cpuInfoSource;
        this.memoryProvider = memoryProvider;
    }

    private static StorageVolume2 readVolume(int type, File path) {
        StatFs statFs = new StatFs(path.getPath());
        return new StorageVolume2(type, statFs.getTotalBytes(), statFs.getAvailableBytes());
    }

    /**
     * The data partition first, then each removable volume the app can reach.
     */
    public List<StorageVolume2> getStorageVolumes() {
        List<StorageVolume2> volumes = new ArrayList<>();
        volumes.add(readVolume(StorageVolume2.TYPE_INTERNAL, Environment.getDataDirectory()));
        for (File dir : context.getExternalFilesDirs(null)) {
            // An unmounted volume has a null entry.
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                volumes.add(readVolume(StorageVolume2.TYPE_EXTERNAL, dir));
            }
        }
        return volumes;
    }

    public BatteryState getBatteryStatus() {
        return batteryInfoSource.getBatteryState();
    }

    public List<CoreFrequency> getCoreFrequencies() {
        return cpuInfoSource.getCores();
    }

    public int getCoreCount() {
        return cpuInfoSource.getCoreCount();
    }

    public float getCpuTemperature() {
        return cpuInfoSource.getTemperature();
    }

    public MemorySnapshot getMemory() {
        return memoryProvider.getMemory();
    }
}
