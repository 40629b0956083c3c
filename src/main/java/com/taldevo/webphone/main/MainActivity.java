/*
 * Acts as the app's entry point. On each resume it launches SetupActivity if onboarding is
 * incomplete. Otherwise it forwards the launch intent to the pairing processor, shows the fragment
 * that matches the session state, and refreshes the push token and device name. A session-state
 * listener keeps the shown fragment in sync: CONNECTED or CONNECTING shows ConnectedFragment, and
 * anything else shows ConnectToPcFragment. Pairing starts from ConnectToPcFragment through
 * startPairing, which asks for the camera permission if needed before opening
 * WebRTCPairingActivity.
 */
package com.taldevo.webphone.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.utils.CompatibilityUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.session.SessionConnection.SessionConnectionListener;
import com.taldevo.webphone.session.WebRtcSessionImpl;
import com.taldevo.webphone.setup.DeviceNameUpdater;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.utils.DebugUtils;
import com.taldevo.webphone.webrtc.AppIntentHelper;
import com.taldevo.webphone.webrtc.DefaultPairingUriProcessor;
import com.taldevo.webphone.webrtc.WebRTCPairingActivity;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

import app.factory.AnalyticsFactory;
import app.helper.FragmentUtils;
import app.helper.ServiceSessionLauncher;
import permissions.PermissionCheckerFactory;

import me.pushy.sdk.Pushy;

public class MainActivity extends FragmentActivity {
    /**
     * The literals 1, 2 and 3 passed to the framework calls below match REQUEST_SETUP,
     * REQUEST_CAMERA_PERMISSION and REQUEST_PAIRING.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    public static final int REQUEST_EXTRA = 4;
    private static final int REQUEST_PAIRING = 3;
    private static final int REQUEST_SETUP = 1;
    private static final String TAG = "MainActivity";
    /**
     * Keys inside the launch intent's "bundle" extra; when the flag is set, the named permission
     * is requested and the activity finishes once any permission result comes back.
     */
    public static final String EXTRA_REQUEST_PERMISSION = "requestPermission";
    public static final String EXTRA_REQUEST_PERMISSION_NAME = "requestPermissionName";
    private AnalyticsReporter analytics;
    private AppIntentHelper pairingManager;
    private BroadcastReceiver receiver;
    private WebRtcSessionImpl session;
    private SessionConnectionListener sessionStateListener = new SessionConnectionListener() {
        public void onConnectionChanged() {
            MainActivity.this.onSessionStateChanged();
        }
    };
    private PermissionChecker settingsStore;

    private void startPairingActivity() {
        Intent intent = new Intent(this, WebRTCPairingActivity.class);
        intent.putExtra("EXTRAS_SHOW_TITLE", true);
        intent.putExtra("EXTRAS_SHOW_DIALOG", true);
        // Uses request code 3; onActivityResult only acts on code 1, so nothing here reacts to the
        // pairing result.
        startActivityForResult(intent, 3);
    }

    private void showFragment(Fragment fragment, boolean doAnimation) {
        // Skips the whole transaction when FragmentUtils.hasFragment reports this fragment as
        // already present.
        if (!FragmentUtils.hasFragment(this, fragment)) {
            findViewById(R.id.fragmentPlaceHolder).setVisibility(0);
            FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
            // Only animated transactions go on the back stack; a plain swap replaces the current
            // fragment with no back entry.
            if (doAnimation) {
                transation.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right).addToBackStack(null);
            }
            transation.replace(R.id.fragmentPlaceHolder, fragment).commit();
            Logger.log(TAG, "AddFragment: " + fragment.getClass().getSimpleName());
        }
    }

    private void handlePermissionRequestExtra(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            Logger.log(TAG, "got bundle");
            if (bundle.getBoolean(EXTRA_REQUEST_PERMISSION, false)) {
                Logger.log(TAG, "requesting permission");
                String permissionName = bundle.getString(EXTRA_REQUEST_PERMISSION_NAME);
                // Runtime permission requests need API 23, so on older versions the extra has no
                // effect.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Uses request code 0, so in onRequestPermissionsResult only the bundle flag
                    // applies and the activity finishes.
                    requestPermissions(new String[]{permissionName}, 0);
                }
            }
        }
    }

    /**
     * With the Savta flag on, the check is whether a floating window can be shown; otherwise the
     * overlay-permission check decides.
     */
    private static boolean needsAppPermissions(Context context, FeatureFlags featureFlags) {
        if (featureFlags.isSavtaEnabled()) {
            return !CompatibilityUtils.canShowFloatingWindow(context);
        }
        return CompatibilityUtils.needsOverlayPermission(context, true);
    }

    private static boolean needsSetup(Context context) {
        AuthStateManager authStateManager = AuthStateManager.getInstance(context);
        FeatureFlags featureFlags = FeatureFlagsFactory.create(context);
        // Setup is needed if any one of these holds, checked in this order with short-circuiting:
        // not authorized, either onboarding flag unset, battery exemption needed while that
        // feature is on, or app permissions missing.
        return !authStateManager.getState().isAuthorized() || !AppPreferences.isSimplePermissionsOnboarding(context) || !AppPreferences.isNotifPermissionsOnboarding(context) || (featureFlags.isPermissionsBatteryOptimization() && SettingsHelper.needsBatteryExemption(context)) || needsAppPermissions(context, featureFlags);
    }

    private void onSessionStateChanged() {
        Logger.log(TAG, "session state change");
        showConnectionFragment();
    }

    private void processIntent() {
        this.pairingManager.sendIntent(getApplicationContext(), getIntent());
    }

    private void trackSetupStep(String step) {
        OnboardingAnalyticsReporter.reportOnboardingStep(this.analytics, step);
    }

    private void startSetupActivity() {
        startActivityForResult(new Intent(this, SetupActivity.class), 1);
    }

    private void showConnectionFragment() {
        WebRtcSessionManager.SessionState sessionState = this.session.getState();
        // Both CONNECTING and CONNECTED map to ConnectedFragment, which then chooses between its
        // own connecting and connected layouts.
        if (sessionState == WebRtcSessionManager.SessionState.CONNECTED || sessionState == WebRtcSessionManager.SessionState.CONNECTING) {
            if (!FragmentUtils.hasFragmentOfType(this, ConnectedFragment.class)) {
                showFragment(new ConnectedFragment(), false);
            }
        } else if (!FragmentUtils.hasFragmentOfType(this, ConnectToPcFragment.class)) {
            trackSetupStep("Connect to PC");
            showFragment(new ConnectToPcFragment(), false);
        }
    }

    public void startPairing() {
        Logger.log(TAG, "startPairing");
        // If the camera permission is already granted, pairing opens at once; otherwise request
        // code 2 is used and onRequestPermissionsResult opens pairing after a grant.
        if (this.settingsStore.hasCameraPermission()) {
            Logger.log(TAG, "Start Scanning");
            startPairingActivity();
            return;
        }
        Logger.log(TAG, "request Camera Permissions");
        trackSetupStep("Connect to PC - requesting camera permissions");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, so a completed setup shows the connection fragment; any other result
        // finishes the activity.
        if (requestCode == 1) {
            if (resultCode == -1) {
                showConnectionFragment();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtils.initLogging(this);
        Logger.log(TAG, "onCreate");
        setContentView(R.layout.main_activity);
        this.pairingManager = new DefaultPairingUriProcessor(new ServiceSessionLauncher(getApplicationContext()));
        this.analytics = AnalyticsFactory.getAnalytics(this);
        this.session = new WebRtcSessionImpl();
        Pushy.listen(this);
        this.settingsStore = PermissionCheckerFactory.create(getApplicationContext());
    }

    @Override
    protected void onPause() {
        Logger.log(TAG, "onPause");
        this.session.stopListening();
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.log(TAG, "onRequestPermissionsResult");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            Logger.log(TAG, "got bundle");
            if (bundle.getBoolean(EXTRA_REQUEST_PERMISSION, false)) {
                // An activity launched only to request a permission finishes on any result,
                // granted or not.
                finish();
            }
        }
        // Pairing opens only for code 2 with exactly one result equal to 0 (PERMISSION_GRANTED); a
        // denial does nothing further.
        if (requestCode == 2 && grantResults.length == 1 && grantResults[0] == 0) {
            startPairingActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        // The listener is registered before the setup check, so session changes still reach
        // showConnectionFragment on a resume that launches setup.
        this.session.startListening(this.sessionStateListener);
        // Coming back from SetupActivity triggers onResume again and repeats this check; the steps
        // below run only once it passes.
        if (needsSetup(this)) {
            startSetupActivity();
            return;
        }
        processIntent();
        showConnectionFragment();
        handlePermissionRequestExtra(getIntent());
        PushTokenUpdater.updatePushToken(this);
        DeviceNameUpdater.updateDeviceName(this);
    }
}
