package com.taldevo.diagnostics.device.managers.cpu

import com.taldevo.diagnostics.device.managers.app.AppInfo
import com.taldevo.diagnostics.device.managers.storage.SortOrder

interface CpuInfoKnoxProvider {
    /** At most count launcher apps, ordered by when each was last used. */
    fun getRecentApps(count: Int, sortOrder: SortOrder): List<AppInfo>
}
