/*
 * Builds a per-core CPU snapshot from the primary ABI and the Linux cpufreq files under sysfs.
 * getCpuInfo checks permission first, then for each core reads the current frequency fresh and the
 * min/max pair through a per-instance cache. Every frequency is turned from the kernel's kHz into
 * whole MHz by integer division.
 */
package com.taldevo.diagnostics.device.managers.cpu

import android.os.Build
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import java.io.RandomAccessFile

internal class CpuManager2(private val permissionsValidator: PermissionChecker) : CpuManager {

    private fun getPrimaryAbi(): String = Build.SUPPORTED_ABIS[0]

    fun readCurrentFreq(coreNumber: Int): CpuFrequency? {
        var current = CpuFrequency(0, FrequencyUnit.MHz)
        val cpuCurrentFreqFilePath =
            "/sys/devices/system/cpu/cpu${coreNumber}/cpufreq/scaling_cur_freq"
        // Any failure, such as a missing file for an offline core or non-numeric text, leaves the
        // 0 MHz default, so this function's result is never null.
        try {
            val rafCurrFreq = RandomAccessFile(cpuCurrentFreqFilePath, "r")
            val curfStr = rafCurrFreq.use { it.readLine() }
            // Integer division drops the remainder, so a reading of 1804800 kHz becomes 1804 MHz.
            val currentFreqKHz = curfStr.toLong().div(1000)
            current = CpuFrequency(currentFreqKHz, FrequencyUnit.MHz)
        } catch (e: Exception) {
            // falls back to 0 MHz when the value can't be read
        }
        return current
    }

    fun readMinMaxFreq(coreNumber: Int): Pair<CpuFrequency, CpuFrequency>? {
        val cpuMinFreqFilePath =
            "/sys/devices/system/cpu/cpu${coreNumber}/cpufreq/cpuinfo_min_freq"
        val cpuMaxFreqFilePath =
            "/sys/devices/system/cpu/cpu${coreNumber}/cpufreq/cpuinfo_max_freq"
        // Min is read before max; a failure on either file discards both values and returns null,
        // and the caller then leaves both bounds empty for that core.
        try {
            var rafMinFreq = RandomAccessFile(cpuMinFreqFilePath, "r")
            var cpuInfoMinFreqStr = rafMinFreq.use { it.readLine() }
            val minFreqKHz = cpuInfoMinFreqStr.toLong().div(1000)
            rafMinFreq = RandomAccessFile(cpuMaxFreqFilePath, "r")
            cpuInfoMinFreqStr = rafMinFreq.use { it.readLine() }
            val maxFreqKHz = cpuInfoMinFreqStr.toLong().div(1000)
            return Pair(CpuFrequency(minFreqKHz, FrequencyUnit.MHz), CpuFrequency(maxFreqKHz, FrequencyUnit.MHz))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Cores are then addressed as cpu0 through cpu(count - 1), so the count decides which sysfs
     * directories are read.
     */
    fun getCoreCount(): Int = Runtime.getRuntime().availableProcessors()

    /**
     * Keyed by core number and kept for the instance's lifetime; only successful reads are stored,
     * so a core whose files failed is read again on the next getCpuInfo.
     */
    private val cachedMinMaxFreq: MutableMap<Int, Pair<CpuFrequency, CpuFrequency>> = mutableMapOf()

    override fun getCpuInfo(): CpuInfo {
        permissionsValidator.requestPermission(DevicePermission.GET_CPU_INFO)
        val primaryAbi = getPrimaryAbi()
        val coreCount = getCoreCount()
        val info = mutableListOf<CoreInfo2>()
        for (coreNumber in 0 until coreCount) {
            val currentFreq = readCurrentFreq(coreNumber)
            // min/max values are read once per core and cached when available
            var minMax = cachedMinMaxFreq[coreNumber]
            if (minMax == null) {
                minMax = readMinMaxFreq(coreNumber)
                if (minMax != null) {
                    cachedMinMaxFreq[coreNumber] = minMax
                }
            }
            info.add(
                CoreInfo2(
                    currentFreq,
                    minMax?.first,
                    minMax?.second
                )
            )
        }
        return CpuInfo(primaryAbi, info)
    }
}
