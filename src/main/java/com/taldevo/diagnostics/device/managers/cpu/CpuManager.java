/*
 * Exposes a single query that returns a non-null CpuInfo, taking no arguments.
 */
package com.taldevo.diagnostics.device.managers.cpu;


import org.jetbrains.annotations.NotNull;

public interface CpuManager {
    @NotNull
    CpuInfo getCpuInfo();
}
