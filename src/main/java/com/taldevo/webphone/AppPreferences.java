/*
 * Keeps the app's persistent settings and one-off flags in one private SharedPreferences file,
 * with a static getter and setter for each key. Every accessor calls getPreferences again with the
 * caller's Context and holds no state of its own, so the values on disk are the only shared state.
 * Most setters write with apply(), but incrementNotificationSyncId uses commit(), so the new ID is
 * stored before it is returned. setFcmToken and setPushyToken each remove the other token.
 * isNotifPermissionsOnboarding also checks feature flags built from the same Context.
 */
package com.taldevo.webphone;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;

public class AppPreferences {
    /**
     * These two keys are public, unlike the rest, so other code can read or write these entries
     * directly through getPreferences. KEY_REPORTING_ENABLED is also the key behind
     * isReportingEnabled and setReportingEnabled.
     */
    public static final String KEY_UNIQUE_ID = "unique_id";
    public static final String KEY_REPORTING_ENABLED = "reporting_enabled";

    /**
     * File name passed to getSharedPreferences. Renaming it would point every accessor at an empty
     * file, and each getter would then return its default.
     */
    private static final String PREFS_NAME = "main";
    /**
     * Each key string is the name stored on disk. Changing one makes the saved value unreachable,
     * and its getter falls back to its default.
     */
    private static final String KEY_FIRST_LAUNCH_REPORTED = "first_launch_reported";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_PUSHY_TOKEN = "pushy_token";
    private static final String KEY_TEMP_PHONE_NUMBER = "temp_phone_number";
    private static final String KEY_SOUND_MUTE = "is_sound_mute";
    private static final String KEY_PERMISSIONS_ONBOARDING = "permissions_onboarding";
    private static final String KEY_SIMPLE_PERMISSIONS_ONBOARDING = "simple_permissions_onboarding";
    private static final String KEY_NOTIF_PERMISSIONS_ONBOARDING = "notif_permissions_onboarding";
    private static final String KEY_WELCOME_ONBOARDING = "welcome_onboarding";
    private static final String KEY_PAIRING_CLIENT_ID = "pairing_client_id";
    private static final String KEY_BT_COMPANION_ADDRESS = "bt_companion_address";
    private static final String KEY_NOTIFICATION_SYNC_ID = "notification_sync_id";
    private static final String KEY_NOTIFICATION_SYNC_ID_INVALIDATE = "notification_sync_id_invalidate";



    private static final String KEY_DEBUG_TRANSFER_MODE ="debug_transfer_mode";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_FIRST_CONN_REPORTED = "first_conn_reported";
    private static final String KEY_FIRST_CONN_ANIM_PLAYED = "first_conn_anim_played";
    private static final String KEY_FIRST_SEND_NOTE_SOUND_PLAYED = "first_send_note_sound_played";
    private static final String KEY_FIRST_SEND_FILE_SOUND_PLAYED = "first_send_file_sound_played";
    private static final String KEY_FIRST_INSTALL_TIME = "first_install_time";
    private static final String KEY_RATE_US_LAST_TIME_SHOWN = "rate_us_last_time_shown";
    private static final String KEY_NUM_COMPLETE_TRANSFERS_FOR_RATE_US = "num_complete_transfers_for_rate_us";
    private static final String KEY_NUM_SHOWN_RATE_US = "num_shown_rate_us";
    private static final String KEY_SHOW_RATE_US = "show_rate_us";

    public static SharedPreferences getPreferences(Context context)
    {
        // MODE_PRIVATE limits the file to this app. Any Context of the app reaches the same file,
        // because only the name selects it.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the current ID, adds one and stores the result. On an empty file the read gives 0, so
     * the first call stores and returns 1 and the next returns 2.
     */
    public static long incrementNotificationSyncId(final Context context) {
        final SharedPreferences sharedPreferences = getPreferences(context);
        final long localSyncId = getNotificationSyncId(context);
        final long currentId = localSyncId + 1;
        // commit() writes synchronously, so the value is on disk before the ID is returned. The
        // other setters use apply(), which writes in the background.
        sharedPreferences.edit().putLong(KEY_NOTIFICATION_SYNC_ID, currentId).commit();
        return currentId;
    }

    /**
     * Returns 0 until incrementNotificationSyncId has run. The invalidate flag further down has
     * its own key and never changes this value.
     */
    public static long getNotificationSyncId(final Context context) {
        final SharedPreferences sharedPreferences = getPreferences(context);
        return sharedPreferences.getLong(KEY_NOTIFICATION_SYNC_ID, 0);
    }

    /**
     * Defaults to true, so this returns true until setReportingEnabled(false) is stored. Most
     * other flags here default to false.
     */
    public static boolean isReportingEnabled(Context context)
    {
        return getPreferences(context).getBoolean(KEY_REPORTING_ENABLED, true);
    }

    /**
     * isEnabled is a boxed Boolean, so passing null throws NullPointerException when it is unboxed
     * for putBoolean. The same holds for every other setter here that takes a Boolean.
     */
    public static void setReportingEnabled(Context context, Boolean isEnabled)
    {
        getPreferences(context).edit().putBoolean(KEY_REPORTING_ENABLED, isEnabled).apply();
    }

    public static void setPhoneNumber(Context context, String phoneNumber)
    {
        getPreferences(context).edit().putString(KEY_PHONE_NUMBER, phoneNumber).apply();
    }

    /**
     * Returns null when no number has been stored, or after clearPhoneNumber has removed it.
     */
    public static String getPhoneNumber(Context context)
    {
        return getPreferences(context).getString(KEY_PHONE_NUMBER, null);
    }

    public static void clearPhoneNumber(Context context)
    {
        getPreferences(context).edit().remove(KEY_PHONE_NUMBER).apply();
    }

    /**
     * Storing an FCM token removes any pushy token, and setPushyToken does the reverse, so after
     * either call only the token set last remains. The put and the remove go through two separate
     * editors, each applied on its own.
     */
    public static void setFcmToken(Context context, String fcmToken) {
        getPreferences(context).edit().putString(KEY_FCM_TOKEN, fcmToken).apply();
        getPreferences(context).edit().remove(KEY_PUSHY_TOKEN).apply();
    }

    public static String getFcmToken(Context context)
    {
        return getPreferences(context).getString(KEY_FCM_TOKEN, null);
    }

    public static void setPushyToken(Context context, String pushyToken) {
        getPreferences(context).edit().putString(KEY_PUSHY_TOKEN, pushyToken).apply();
        getPreferences(context).edit().remove(KEY_FCM_TOKEN).apply();
    }

    public static String getPushyToken(Context context)
    {
        return getPreferences(context).getString(KEY_PUSHY_TOKEN, null);
    }

    /**
     * The temporary number has its own key, so setting or clearing it leaves KEY_PHONE_NUMBER
     * untouched.
     */
    public static void setTempPhoneNumber(Context context, String tempPhoneNumber)
    {
        getPreferences(context).edit().putString(KEY_TEMP_PHONE_NUMBER, tempPhoneNumber).apply();
    }

    public static String getTempPhoneNumber(Context context)
    {
        return getPreferences(context).getString(KEY_TEMP_PHONE_NUMBER, null);
    }

    public static void clearTempPhoneNumber(Context context)
    {
        getPreferences(context).edit().remove(KEY_TEMP_PHONE_NUMBER).apply();
    }

    public static void setSoundMute(Context context, Boolean isMute)
    {
        getPreferences(context).edit().putBoolean(KEY_SOUND_MUTE, isMute).apply();
    }

    /**
     * Returns a boxed Boolean, which is false when the value was never set.
     */
    public static Boolean isSoundMute(Context context)
    {
        return getPreferences(context).getBoolean(KEY_SOUND_MUTE, false);
    }


    public static void setDeviceName(Context context, String name)
    {
        getPreferences(context).edit().putString(KEY_DEVICE_NAME, name).apply();
    }

    public static String getDeviceName(Context context)
    {
        return getPreferences(context).getString(KEY_DEVICE_NAME, null);
    }

    /**
     * False until markFirstConnReported runs. No method in this class sets it back to false.
     */
    public static boolean isFirstConnReported(Context context)
    {
        return getPreferences(context).getBoolean(KEY_FIRST_CONN_REPORTED, false);
    }

    public static void markFirstConnReported(Context context)
    {
        getPreferences(context).edit().putBoolean(KEY_FIRST_CONN_REPORTED, true).apply();
    }

    /**
     * These first-connection and first-send flags default to false. Unlike the mark methods, their
     * setters take a value, so a flag can be cleared again.
     */
    public static Boolean isFirstConnAnimPlayed(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_CONN_ANIM_PLAYED, false);
    }

    public static void setFirstConnAnimPlayed(Context context, Boolean isAlreadyPlayed) {
        getPreferences(context).edit().putBoolean(KEY_FIRST_CONN_ANIM_PLAYED, isAlreadyPlayed).apply();
    }

    public static void setFirstSendNoteSoundPlayed(Context context, Boolean isPlayed) {
        getPreferences(context).edit().putBoolean(KEY_FIRST_SEND_NOTE_SOUND_PLAYED, isPlayed).apply();
    }

    public static Boolean isFirstSendNoteSoundPlayed(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_SEND_NOTE_SOUND_PLAYED, false);
    }

    public static void setFirstSendFileSoundPlayed(Context context, Boolean isPlayed) {
        getPreferences(context).edit().putBoolean(KEY_FIRST_SEND_FILE_SOUND_PLAYED, isPlayed).apply();
    }

    public static Boolean isFirstSendFileSoundPlayed(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_SEND_FILE_SOUND_PLAYED, false);
    }

    /**
     * Works like the first-connection pair above: false until markFirstLaunchReported stores true.
     */
    public static boolean isFirstLaunchReported(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_LAUNCH_REPORTED, false);
    }

    public static void markFirstLaunchReported(Context context) {
        getPreferences(context).edit().putBoolean(KEY_FIRST_LAUNCH_REPORTED, true).apply();
    }

    public static void noOp() {

    }

    /**
     * Each onboarding flag records whether its step was completed and defaults to false. The flags
     * are independent, and none of these methods reads another step's flag.
     */
    public static boolean isPermissionsOnboarding(Context context) {
        return getPreferences(context).getBoolean(KEY_PERMISSIONS_ONBOARDING, false);
    }

    public static void setPermissionsOnboarding(Context context, boolean isCompleted) {
        getPreferences(context).edit().putBoolean(KEY_PERMISSIONS_ONBOARDING, isCompleted).apply();
    }

    public static boolean isSimplePermissionsOnboarding(Context context) {
        return getPreferences(context).getBoolean(KEY_SIMPLE_PERMISSIONS_ONBOARDING, false);
    }

    public static void setSimplePermissionsOnboarding(Context context, boolean isCompleted) {
        getPreferences(context).edit().putBoolean(KEY_SIMPLE_PERMISSIONS_ONBOARDING, isCompleted).apply();
    }

    // Counts as done when the feature is off or the onboarding was completed.
    public static boolean isNotifPermissionsOnboarding(Context context) {
        // A new FeatureFlags is created on every call. Because of the short-circuit ||, the stored
        // flag is read only when isPermissionsNotificationAccess returns true.
        FeatureFlags featureFlags2 = FeatureFlagsFactory.create(context);
        return !featureFlags2.isPermissionsNotificationAccess() || getPreferences(context).getBoolean(KEY_NOTIF_PERMISSIONS_ONBOARDING, false);
    }

    public static void setNotifPermissionsOnboarding(Context context, boolean isCompleted) {
        getPreferences(context).edit().putBoolean(KEY_NOTIF_PERMISSIONS_ONBOARDING, isCompleted).apply();
    }

    public static boolean isWelcomeOnboarding(Context context) {
        return getPreferences(context).getBoolean(KEY_WELCOME_ONBOARDING, false);
    }

    public static void setWelcomeOnboarding(Context context, boolean isCompleted) {
        getPreferences(context).edit().putBoolean(KEY_WELCOME_ONBOARDING, isCompleted).apply();
    }

    @Deprecated
    public static String getPairingClientId(Context context) {
        return getPreferences(context).getString(KEY_PAIRING_CLIENT_ID, null);
    }

    @Deprecated
    public static void setPairingClientId(Context context, String pairingClientId) {
        getPreferences(context).edit().putString(KEY_PAIRING_CLIENT_ID, pairingClientId).apply();
    }
    
    /**
     * Returns null until an address is stored. setBtCompanionAddress stores the value as given,
     * with no checks.
     */
    public static String getBtCompanionAddress(Context context) {
        return getPreferences(context).getString(KEY_BT_COMPANION_ADDRESS, null);
    }

    public static void setBtCompanionAddress(Context context, String value) {
        getPreferences(context).edit().putString(KEY_BT_COMPANION_ADDRESS, value).apply();
    }
    
    public static void setDebugTransferMode(Context context, boolean isDebugMode) {
        getPreferences(context).edit().putBoolean(KEY_DEBUG_TRANSFER_MODE, isDebugMode).apply();
    }
    /**
     * Returns false until setDebugTransferMode(true) has been stored.
     */
    public static boolean isDebugTransferMode(Context context) {
        return getPreferences(context).getBoolean(KEY_DEBUG_TRANSFER_MODE, false);
    }

    /**
     * This flag is separate from the sync ID. It defaults to false, and neither of its methods
     * touches KEY_NOTIFICATION_SYNC_ID.
     */
    public static boolean isNotificationSyncIdInvalidated(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_NOTIFICATION_SYNC_ID_INVALIDATE, false);
    }

    public static void setNotificationSyncIdInvalidate(Context context, boolean shouldInvalidate) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putBoolean(KEY_NOTIFICATION_SYNC_ID_INVALIDATE, shouldInvalidate).apply();
    }

    public static void setFirstInstallTime(@org.jetbrains.annotations.NotNull Context context, long firstInstallTime) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putLong(KEY_FIRST_INSTALL_TIME, firstInstallTime).apply();
    }

    /**
     * Returns 0L when no install time has been stored, which shows that setFirstInstallTime has
     * not run yet.
     */
    public static long getFirstInstallTime(@org.jetbrains.annotations.NotNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(KEY_FIRST_INSTALL_TIME, 0L);
    }

    public static void setRateUsLastTimeShown(@org.jetbrains.annotations.NotNull Context context, long lastTimeShown) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putLong(KEY_RATE_US_LAST_TIME_SHOWN, lastTimeShown).apply();
    }

    /**
     * Returns 0L until setRateUsLastTimeShown stores a value.
     */
    public static long getRateUsLastTimeShown(@org.jetbrains.annotations.NotNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(KEY_RATE_US_LAST_TIME_SHOWN, 0L);
    }

    /**
     * This counter and the shown count below have no increment helper. A caller reads the value,
     * changes it and writes it back with the matching setter; for example, an empty file reads 0
     * and the caller then sets 1.
     */
    public static int getNumCompleteTransfersForRateUs(@org.jetbrains.annotations.NotNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(KEY_NUM_COMPLETE_TRANSFERS_FOR_RATE_US, 0);
    }

    public static void setNumCompleteTransfersForRateUs(@org.jetbrains.annotations.NotNull Context context, int value) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putInt(KEY_NUM_COMPLETE_TRANSFERS_FOR_RATE_US, value).apply();
    }

    public static int getNumShownRateUs(@org.jetbrains.annotations.NotNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(KEY_NUM_SHOWN_RATE_US, 0);
    }

    public static void setNumShownRateUs(@org.jetbrains.annotations.NotNull Context context, int value) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putInt(KEY_NUM_SHOWN_RATE_US, value).apply();
    }

    public static void setShowRateUs(@org.jetbrains.annotations.NotNull Context context, boolean value) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putBoolean(KEY_SHOW_RATE_US, value).apply();
    }

    /**
     * Defaults to true, so this returns true until setShowRateUs(false) is stored.
     */
    public static boolean shouldShowRateUs(@org.jetbrains.annotations.NotNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_SHOW_RATE_US, true);
    }
}
