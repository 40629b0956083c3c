package com.taldevo.diagnostics.apps.model

data class PermissionInfoItem(
    val name: String,
    val grantStatus: GrantStatus,
    val protection: ProtectionFilter
)
