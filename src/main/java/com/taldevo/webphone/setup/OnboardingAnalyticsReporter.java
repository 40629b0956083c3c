/*
 * Stateless static helpers that turn onboarding actions into analytics events. Each builds a small
 * string-to-string property map and passes it with an event name to
 * AnalyticsReporter.reportWithProperties. The public constants supply the event names, step labels
 * and property values that callers pass in. reportStep converts a SetupState.SetupStep into a step
 * label through stepName and sends it as an "Android Onboarding" event.
 * reportBasicPermissionsResult turns a permission request's result arrays into one property per
 * permission.
 */
package com.taldevo.webphone.setup;

import android.content.pm.PackageManager;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.log.Logger;

import java.util.HashMap;

public class OnboardingAnalyticsReporter {
    public static final String SUCCESS = "Success";
    public static final String FAIL = "Fail";
    public static final String XIAOMI_AUTOSTART_CLICKED = "Xiaomi enable autostart clicked";
    public static final String XIAOMI_NOTIFICATIONS_CLICKED = "Xiaomi notifications access clicked";
    public static final String XIAOMI_NOTIFICATION_SKIP_CLICKED = "Xiaomi notification skip clicked";
    public static final String PRIVACY = "privacy";
    public static final String TERMS = "terms";
    public static final String ONBOARDING_PAIRING_METHOD = "onboarding_pairing_method";

    /**
     * Log tag for the Logger calls in reportEulaClicked and reportOnboardingStep; the other
     * reporters send without logging.
     */
    private static String TAG = OnboardingAnalyticsReporter.class.getSimpleName();

    public static void reportEulaClicked(AnalyticsReporter reporter, final String type) {
        Logger.log(TAG, "EULA clicked: " + type);
        // The double-brace initializer creates an anonymous HashMap subclass whose instance
        // initializer adds the single entry, e.g. type TERMS gives {type=terms}.
        HashMap<String, String> props = new HashMap<String, String>() {
            {
                put("type", type);
            }
        };
        reporter.reportWithProperties("EULA clicked", props);
    }

    /**
     * The event name comes from the caller and only the "source" key is fixed, e.g. eventName
     * OPEN_SCAN_QR_SCREEN with source BUTTON sends "Open scan QR screen" with {source=Button}.
     */
    public static void reportSource(AnalyticsReporter reporter, final String eventName, final String source) {
        HashMap<String, String> props = new HashMap<String, String>() {
            {
                put("source", source);
            }
        };
        reporter.reportWithProperties(eventName, props);
    }

    /**
     * Sends the caller's event with one "result" property, e.g. TROUBLESHOOT_EMAIL_REQUEST with
     * SUCCESS sends "Troubleshoot send email request" with {result=Success}.
     */
    public static void reportResult(AnalyticsReporter reporter, final String eventName,
                                    final String result) {
        HashMap<String, String> props = new HashMap<String, String>() {
            {
                put("result", result);
            }
        };
        reporter.reportWithProperties(eventName, props);
    }

    /**
     * Reports the onboarding step name that matches the given setup step.
     */
    public static void reportStep(AnalyticsReporter reporter, SetupState.SetupStep state) {
        // stepName throws IllegalArgumentException for a step without a mapping, and a null state
        // throws NullPointerException from the enum switch, so no event is sent in either case.
        String stepToReport = stepName(state);
        reportOnboardingStep(reporter, stepToReport);
    }

    public static final String WELCOME = "Welcome";
    public static final String WELCOME_SUBMITTED = "Welcome - submitted";
    public static final String BASIC_PERMISSIONS = "Basic permissions";
    public static final String PERMISSIONS_DENIED = "permissions_denied";
    public static final String BASIC_PERMISSIONS_DIALOG_SHOWN = "Basic permissions - dialog shown";
    public static final String QR_SCAN = "QR Scan";
    public static final String QR_READ = "QR Scan - QR read";
    public static final String CONNECT_TO_PC = "Connect to PC";
    public static final String CONNECT_CAMERA_REQUEST = "Connect to PC - requesting camera permissions";
    public static final String RUN_IN_BACKGROUND = "Run in background";
    public static final String BACKGROUND_POPUP_SHOWN = "Run in background popup shown";
    public static final String ENABLE_NOTIFICATION_ACCESS = "Enable notification access";
    public static final String NOTIFICATION_SETTINGS_SHOWN = "Notification Access Settings shown";
    public static final String NOTIFICATION_EXPLANATION_SHOWN = "Notification access explanation shown";
    public static final String ACCESSIBILITY_EXPLANATION_SHOWN = "Accessibility explanation shown";
    public static final String ACCESSIBILITY_SETTINGS_LAUNCHED = "Accessibility permission settings launched";
    public static final String ACCESSIBILITY_SKIPPED = "Accessibility skipped";
    public static final String TROUBLESHOOT_STEPS_SCREEN = "Troubleshoot steps screen";
    public static final String SOURCE = "source";
    public static final String SCAN_QR_SCREEN = "Scan QR screen";
    public static final String OPEN_SCAN_QR_SCREEN = "Open scan QR screen";
    public static final String TROUBLESHOOT_EMAIL_SCREEN = "Troubleshoot send email screen";
    public static final String BUTTON = "Button";
    public static final String TEXT_LINK = "Text link";
    public static final String TROUBLESHOOT_EMAIL_REQUEST = "Troubleshoot send email request";
    public static final String RESULT = "result";

    /**
     * Every current SetupStep constant has a case, so the default branch is reached only if a
     * constant is added without one. Several labels differ from the enum names, e.g.
     * OVERLAY_ACCESS is reported as "Basic permissions - dialog shown" and
     * ASK_BATTERY_OPTIMIZATIONS as "Run in background".
     */
    private static String stepName(SetupState.SetupStep state) {
        String stepToReport;
        switch (state) {
            case BASIC_PERMISSIONS:
                stepToReport = BASIC_PERMISSIONS;
                break;
            case OVERLAY_ACCESS:
                stepToReport = BASIC_PERMISSIONS_DIALOG_SHOWN;
                break;
            case WELCOME:
                stepToReport = WELCOME;
                break;
            case SCAN_NOW:
                stepToReport = QR_SCAN;
                break;
            case ASK_BATTERY_OPTIMIZATIONS:
                stepToReport = RUN_IN_BACKGROUND;
                break;
            case ASK_ENABLING_NOTIFICATION_ACCESS:
                stepToReport = ENABLE_NOTIFICATION_ACCESS;
                break;
            default:
                throw new IllegalArgumentException("Unsupported step");
        }
        return stepToReport;
    }

    /**
     * All step events share the event name "Android Onboarding" and differ only in the "step"
     * property.
     */
    public static void reportOnboardingStep(AnalyticsReporter reporter, final String step) {
        Logger.log(TAG, "reportOnboardingStep: " + step);
        HashMap<String, String> props = new HashMap<String, String>() {
            {
                put("step", step);
            }
        };
        reporter.reportWithProperties("Android Onboarding", props);
    }

    /**
     * Uses the same "source" property as reportSource, but the event name is fixed to
     * "onboarding_pairing_method".
     */
    public static void reportPairingMethod(AnalyticsReporter reporter, final String source) {
        HashMap<String, String> props = new HashMap<String, String>() {
            {
                put("source", source);
            }
        };
        reporter.reportWithProperties(ONBOARDING_PAIRING_METHOD, props);
    }

    /**
     * Each permission name becomes a property with value "true" or "false", plus an "all granted"
     * summary. permissions must be at least as long as grantResults, since both arrays are indexed
     * by the grantResults position.
     */
    public static void reportBasicPermissionsResult(AnalyticsReporter reporter, final String[] permissions, final int[] grantResults) {
        final HashMap<String, String> permissionResults = new HashMap<>();
        // Starting from grantResults.length > 0 makes empty arrays report "all granted" as false.
        // For example, results GRANTED and DENIED give {first=true, second=false, all
        // granted=false}.
        boolean allGranted = grantResults.length > 0;

        for (int index = 0; index < grantResults.length; ++index) {
            permissionResults.put(permissions[index], Boolean.toString(grantResults[index] == PackageManager.PERMISSION_GRANTED));
            allGranted &= grantResults[index] == PackageManager.PERMISSION_GRANTED;
        }
        permissionResults.put("all granted", Boolean.toString(allGranted));
        reporter.reportWithProperties("Basic permissions result", permissionResults);
    }
}
