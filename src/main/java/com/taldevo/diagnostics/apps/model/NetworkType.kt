package com.taldevo.diagnostics.apps.model

enum class NetworkType {
    MOBILE,
    WIFI
}
