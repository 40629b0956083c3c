package com.taldevo.diagnostics.device

/**
 * The diagnostics features whose use the permission checker validates first.
 */
enum class DevicePermission {
    GET_DEVICE_INFO,
    GET_BATTERY_INFO,
    GET_MEMORY_INFO,
    GET_CPU_INFO,
    GET_NETWORK_INFO,
    GET_KNOX_CPU_INFO,
    GET_STORAGE_GENERAL_INFO,
    GET_STORAGE_DETAILED_INFO,
    GET_SPECIAL_PERMISSION,
    KNOX_API,
    GET_PROFILE_INFO,
    GET_FOLDERS_INFO
}
