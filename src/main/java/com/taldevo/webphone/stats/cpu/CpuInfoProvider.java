/*
 * Reports the CPU core count, per-core frequencies and a temperature by reading single numeric
 * values from sysfs files. The core count and each core's min and max frequency are read once and
 * cached, while the current frequency is re-read on every getCores call. Values are scaled down by
 * 1000, and any read or parse failure surfaces as -1.
 */
package com.taldevo.webphone.stats.cpu;

import android.annotation.SuppressLint;

import com.taldevo.log.Logger;
import com.taldevo.utils.IoUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class CpuInfoProvider implements CpuInfoSource {
    private static final String TAG = "c";
    private static final String minFreqPathFormat = "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_min_freq";
    private static final String maxFreqPathFormat = "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq";
    private static final String curFreqPathFormat = "/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq";
    private static final String TEMP_PATH = "/sys/devices/virtual/thermal/thermal_zone0/temp";
    private int coreCount = 0;
    /**
     * Cached per-core entries holding the min and max frequencies, filled lazily by the first
     * getCores call.
     */
    private List<CoreFrequency> cores = new ArrayList<>();

    public CpuInfoProvider() {
    }

    private void loadCores() {
        for (int coreId = 0; coreId < getCoreCount(); coreId++) {
            float minFreq = getMinFrequency(coreId);
            float maxFreq = getMaxFrequency(coreId);
            float curFreq = getCurrentFrequency(coreId);
            CoreFrequency coreFreq = new CoreFrequency(coreId, curFreq, minFreq, maxFreq);
            cores.add(coreFreq);
        }
    }

    /**
     * Reads the first line of the file and parses it as a long. Returns -1 when the file can't be
     * opened or read, or when the line isn't a number; the error is logged and the file is closed
     * in finally.
     */
    private long readSysValue(String filePath) {
        String valueString = null;
        RandomAccessFile file = null;

        long value = -1;
        try {
            file = new RandomAccessFile(filePath, "r");
            valueString = file.readLine();
            value = Long.parseLong(valueString);
            file.close();
        } catch (IOException e) {
            Logger.error(TAG, "can't read file: " + filePath + ", " + e.getMessage());
        } catch (NumberFormatException e) {
            Logger.error(TAG, "invalid cpu info: " + valueString + ", " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(file);
        }

        return value;
    }

    @Override
    public int getCoreCount() {
        // Caches availableProcessors on first use; a stored value of zero or less triggers a new
        // query.
        if (coreCount <= 0) {
            coreCount = Runtime.getRuntime().availableProcessors();
        }
        return coreCount;
    }

    @Override
    public List<CoreFrequency> getCores() {
        if (cores.isEmpty()) {
            loadCores();
        }

        // Builds new entries on each call, reusing the cached id, min and max but reading the
        // current frequency now, so the cached list itself is never handed out.
        List<CoreFrequency> result = new ArrayList<>();
        for (CoreFrequency currentFrequency : cores) {
            result.add(new CoreFrequency(currentFrequency.getCoreId(),
                    getCurrentFrequency(currentFrequency.getCoreId()), currentFrequency.getMinFrequency(),
                    currentFrequency.getMaxFrequency()));
        }

        return result;
    }

    float getCurrentFrequency(int coreId) {

        long min = readSysValue(String.format(curFreqPathFormat, coreId));
        // Positive readings are divided by 1000, so 1800000 becomes 1800.0, while -1 and 0 pass
        // through unscaled.
        return (min > 0) ? min / 1000f : min;
    }

    float getMaxFrequency(int coreId) {

        long max = readSysValue(String.format(maxFreqPathFormat, coreId));
        return (max > 0) ? max / 1000f : max;
    }

    float getMinFrequency(int coreId) {

        long min = readSysValue(String.format(minFreqPathFormat, coreId));
        return (min > 0) ? min / 1000f : min;
    }

    @Override
    public float getTemperature() {

        long temp = readSysValue(TEMP_PATH);

        // Uses the same scaling as the frequencies: a reading of 42000 returns 42.0, and a failed
        // read returns -1.
        return (temp > 0) ? temp / 1000f : temp;
    }
}
