package com.taldevo.diagnostics.apps.model

/**
 * The app queries and operations whose permissions FeaturePermissionChecker checks.
 */
enum class AppAction {
    GET_APPS,
    GET_APP_PERMISSIONS,
    GET_APPS_BY_USAGE,
    GET_APPS_BY_STORAGE,
    GET_APPS_BY_NETWORK,
    ACTION_OPEN,
    ACTION_UNINSTALL,
    ACTION_STOP,
    GET_APP_USAGE,
    IS_APP_RUNNING_IN_BG,
    GET_APP_STATS,
    GET_APP_NETWORK,
    GET_SIM_SUBSCRIPTION,
    GET_APP_SHORTCUTS
}
