package com.taldevo.diagnostics.device.managers.cpu

enum class FrequencyUnit {
    MHz
}

data class CpuFrequency(val value: Long, val unit: FrequencyUnit)

/** One core's current frequency and its range; the range is null when it could not be read. */
data class CoreInfo2(val current: CpuFrequency?, val min: CpuFrequency?, val max: CpuFrequency?)

/** The primary ABI and every core, in core number order. */
data class CpuInfo(val primaryAbi: String, val cores: List<CoreInfo2>)
