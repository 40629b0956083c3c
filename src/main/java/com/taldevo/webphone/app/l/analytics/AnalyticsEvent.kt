package com.taldevo.webphone.app.l.analytics

/**
 * Events that AnalyticsReport sends; eventName is the name seen in reports.
 */
enum class AnalyticsEvent(val eventName: String) {
    WelcomeScreenShown("welcome_screen_shown"),
    ConnectToPcTapped("connect_to_pc_tapped"),
    CodeEntryBackTapped("code_entry_back_tapped"),
    CodeEntryConnectTapped("code_entry_connect_tapped"),
    FileAccessTapped("file_access_tapped"),
    ContactAccessTapped("contact_access_tapped"),
    BluetoothAccessTapped("bluetooth_access_tapped"),
    CameraPermission("camera_permission"),
    SmsPermissions("sms_permissions"),
    ContactsPermissions("contacts_permissions"),
    MissedCallsPermissions("missed_calls_permissions"),
    FilePermissions("file_permissions"),
    CallsPermissions("calls_permissions"),
    NotificationPermissions("notification_permissions"),
    BluetoothPermissions("bluetooth_permissions"),
    SessionConnected("session_connected"),
    PeerConnectionClosed("peer_connection_closed"),
    SessionStartFailed("session_start_failed"),
    ConnectionType("connection_type"),

    // A permission with no category of its own; PermissionAnalytics never reports it.
    Unknown("unknown")
}
