/*
 * Runs onboarding as a series of fragment steps and finishes with RESULT_OK once nothing is left
 * to ask. On every resume, onComplete finds the first unmet step in a fixed order: welcome, basic
 * permissions, overlay access, notification access, battery optimizations. It works this out from
 * stored onboarding flags and live checks, stores it in setupState, and shows the matching
 * fragment (or, for notification access, possibly a separate activity). Each shown step fragment
 * gets the activity's setupState, which is saved and restored across recreation under the
 * "SetupState" key.
 */
package com.taldevo.webphone.setup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.setup.SetupUtils;
import com.taldevo.utils.CompatibilityUtils;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.boarding.view.NotificationPermissionActivity;
import com.taldevo.webphone.main.WelcomeFragment;
import com.taldevo.webphone.setup.accessNotifications.AccessNotificationsFragment;
import com.taldevo.webphone.setup.batteryOptimizations.BatteryOptimizationsFragment;
import com.taldevo.webphone.setup.overlayPermission.OverlayPermissionFragment;
import com.taldevo.webphone.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.factory.AnalyticsFactory;
import app.helper.FragmentUtils;
import app.setup.permissions.PermissionsFragment;

public class SetupActivity extends FragmentActivity implements SetupCompletionListener {
    private AnalyticsReporter analytics;
    private FeatureFlags featureProvider;
    private PermissionChecker permissionHelper;

    private static final String TAG = SetupActivity.class.getSimpleName();
    private SetupState setupState = new SetupState();
    /**
     * When isSavtaEnabled is true, overlay access is needed if a floating window can't be shown;
     * otherwise CompatibilityUtils.needsOverlayPermission decides.
     */
    private static boolean needsOverlayAccess(Context context, FeatureFlags provider) {
        if (provider.isSavtaEnabled()) {
            return !CompatibilityUtils.canShowFloatingWindow(context);
        }
        return CompatibilityUtils.needsOverlayPermission(context, true);
    }

    private void showFragment(SetupStepFragment fragment) {
        // skip if the fragment is already shown
        if (FragmentUtils.hasFragment(this, fragment)) {
            return;
        }

        // The step gets the activity's setupState before it is attached.
        fragment.setSetupState(setupState);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        findViewById(R.id.fragmentPlaceHolder).setVisibility(View.VISIBLE);

        // Animations for moving forward
        ft.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
        );
        ft.replace(R.id.fragmentPlaceHolder, fragment);

        // this way we add the fragment to the backstack
        ft.addToBackStack(null);
        ft.commit();
    }


    private void finishSetup() {
        Logger.debug(TAG, "onSetupCompleted");
        // notify that the flow has finished successfully
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Maps the current step to its screen; at most one branch matches, since the step holds a
     * single value.
     */
    private void showStepForState() {
        SetupState.SetupStep state = setupState.getState();
        if (state == SetupState.SetupStep.WELCOME) {
            /**
             * add fragment to the back stack so the user can go back to first fragment on
             * back button
             */
            showFragment(new WelcomeFragment());
        }
        if (state == SetupState.SetupStep.BASIC_PERMISSIONS) {
            PermissionsFragment permissionsFragment = new PermissionsFragment();

            // The permission list depends on flags: SMS permissions from PermissionChecker, both
            // storage permissions, and camera, audio and phone-state permissions when
            // isSavtaEnabled is true. With no flags set, the fragment gets an empty array.
            List<String> permissions = new ArrayList<>();

            if (featureProvider.isBasicPermissionsSms()) {
                Collections.addAll(permissions, permissionHelper.getSmsPermissions());
            }
            if (featureProvider.isBasicPermissionsStorage()) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (featureProvider.isSavtaEnabled()) {
                permissions.add(Manifest.permission.CAMERA);
                permissions.add(Manifest.permission.RECORD_AUDIO);
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            permissionsFragment.setPermissions(permissions.toArray(new String[0]));
            showFragment(permissionsFragment);
        }
        if (state == SetupState.SetupStep.OVERLAY_ACCESS) {
            showFragment(new OverlayPermissionFragment());
        }
        if (state == SetupState.SetupStep.ASK_ENABLING_NOTIFICATION_ACCESS) {
            // In this case the step is a separate activity rather than a fragment; when the user
            // returns, onResume runs onComplete again.
            if (SetupUtils.useNotificationPermissionScreen(this)) {
                Intent intent = new Intent(this, NotificationPermissionActivity.class);
                startActivity(intent);
            } else {
                showFragment(new AccessNotificationsFragment());
            }
        }
        if (state == SetupState.SetupStep.ASK_BATTERY_OPTIMIZATIONS) {
            showFragment(new BatteryOptimizationsFragment());
        }

    }

    /**
     * Required by SetupCompletionListener and also called from onResume. Each call re-checks every
     * step from the first, so a step counts as done only once its flag or check says so.
     */
    @Override
    public void onComplete() {
        Logger.debug(TAG, "refreshState, state=" + setupState);

        SetupState.SetupStep currentState = setupState.getState();
        SetupState.SetupStep state;

        // The first unmet condition wins. For example, if welcome is done but basic permissions
        // are not, the result is BASIC_PERMISSIONS even when overlay access is also missing.
        if (!AppPreferences.isWelcomeOnboarding(this)) {
            state = SetupState.SetupStep.WELCOME;
        }
        else if (!AppPreferences.isSimplePermissionsOnboarding(this)) {
            state = SetupState.SetupStep.BASIC_PERMISSIONS;
        }
        else if (needsOverlayAccess(getApplicationContext(), featureProvider)) {
            state = SetupState.SetupStep.OVERLAY_ACCESS;
        }
        else if (!AppPreferences.isNotifPermissionsOnboarding(this)) {
            state = SetupState.SetupStep.ASK_ENABLING_NOTIFICATION_ACCESS;
        }
        else if (featureProvider.isPermissionsBatteryOptimization()
                && SettingsHelper.needsBatteryExemption(this)) {
            state = SetupState.SetupStep.ASK_BATTERY_OPTIMIZATIONS;
        }
        else {
            finishSetup();
            return;
        }

        setupState.setState(state);
        showStepForState();

        // The step is reported to analytics only when it changed, so resuming on the same step
        // doesn't report it again.
        if (currentState != state) {
            OnboardingAnalyticsReporter.reportStep(analytics, state);
        }

        Logger.debug(TAG, "refreshState new state=" + state);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With more than one back-stack entry, back returns to the previous step; with one or
        // none, the flow ends as RESULT_CANCELED.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        }
        else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        featureProvider = FeatureFlagsFactory.create(getApplicationContext());
        permissionHelper = new PermissionChecker(getApplicationContext(), featureProvider);

        DebugUtils.initLogging(this);

        Logger.debug(TAG, "onCreate");

        // Marks the state as onboarding; onRestoreInstanceState may later replace this whole
        // object.
        setupState.setOnboarding(true);
        analytics = AnalyticsFactory.getAnalytics(this);
        setContentView(R.layout.setup);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the field-initialized state with the saved one. This runs before onResume, so
        // onComplete sees the restored step.
        setupState = savedInstanceState.getParcelable("SetupState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        onComplete();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "SetupState" key that onRestoreInstanceState reads back.
        outState.putParcelable("SetupState", setupState);

    }
}
