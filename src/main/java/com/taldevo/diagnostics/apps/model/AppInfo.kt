package com.taldevo.diagnostics.apps.model

data class AppInfo(val packageName: String, val isSystemApp: Boolean)
