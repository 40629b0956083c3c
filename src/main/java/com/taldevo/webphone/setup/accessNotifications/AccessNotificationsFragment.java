/*
 * Shows the notification access setup step and sends the user to the system notification listener
 * settings, either from the continue button or from the positive button of the skip dialog.
 * onCreateView inflates the layout, creates the session launcher and fills the UI from the shared
 * setup state. The continue path and the negative button of the skip dialog each set a resolution
 * string, which onPause later reports to analytics. During onboarding the skip button is visible,
 * and the continue path also reports an onboarding step, sets the onboarding preference flag and
 * asks the launcher to monitor notification access.
 */
package com.taldevo.webphone.setup.accessNotifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.factory.AnalyticsFactory;
import app.helper.ServiceSessionLauncher;
import app.helper.SessionLauncher;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.databinding.WelcomeToNotificationsBinding;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.setup.SetupStepFragment;
import com.taldevo.webphone.setup.SetupState;

import java.util.HashMap;

public class AccessNotificationsFragment extends SetupStepFragment {
    private static final String TAG = "AccessNotificationsFragment";
    private WelcomeToNotificationsBinding binding;
    private SessionLauncher navigator;
    /**
     * Outcome label set by the continue or skip paths; it stays null if the user leaves without
     * acting, and onPause then reports "Aborted".
     */
    private String resolution = null;
    /**
     * Set on the first pause that finds a state, so later pauses, such as leaving again after
     * returning from the settings screen, send nothing more.
     */
    private boolean pageViewLogged = false;

    /**
     * Held as fields so the same listener objects are handed to the binding each time refreshUi
     * runs.
     */
    private View.OnClickListener okClickListener = this::onOkClicked;
    private View.OnClickListener skipClickListener = this::onSkipClicked;

    public AccessNotificationsFragment() {
        Logger.log(TAG, "AccessNotificationsFragment");
    }

    /**
     * Positive goes on to the settings screen just like the continue button. Negative marks
     * onboarding as done, records "skipped" and tells SetupActivity the step is complete. Any
     * other button code does nothing.
     */
    private void onSkipDialogResult(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                onNotificationAccessOk();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                resolution = "skipped";
                AppPreferences.setNotifPermissionsOnboarding(getContext(), true);
                ((SetupActivity) getActivity()).onComplete();
                break;
        }
    }

    /**
     * The dialog gives a second chance: its positive button still opens notification settings
     * instead of skipping.
     */
    private void onSkipClicked(View v) {
        DialogInterface.OnClickListener dialogClickListener = this::onSkipDialogResult;

        new AlertDialog.Builder(getContext())
                .setMessage(R.string.access_notifications_skip_dialog_message)
                .setTitle(R.string.access_notifications_skip_dialog_title)
                .setPositiveButton(R.string.access_notifications_skip_dialog_positive_button, dialogClickListener)
                .setNegativeButton(R.string.access_notifications_skip_dialog_negative_button, dialogClickListener).show();
    }

    private void onOkClicked(View v) {
        onNotificationAccessOk();
    }

    /**
     * Without a setup state it returns early, leaving the layout's default texts and no click
     * listeners bound.
     */
    private void refreshUi() {
        Logger.log(TAG, "refreshUi");
        if (state == null || state.get() == null) {
            return;
        }
        // Inserts the app name into the subtitle and instructions format strings.
        binding.subTitle.setText(String.format(getString(R.string.access_notifications_subtitle), getString(R.string.app_name)));
        binding.additionalInstructions.setText(String.format(getString(R.string.access_notifications_instructions), getString(R.string.app_name)));
        binding.setContinueClickListener(okClickListener);
        binding.setSkipClickListener(skipClickListener);
        // The skip button exists only during onboarding; otherwise the user can only continue.
        binding.skipBtn.setVisibility(state.get().getOnboarding() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns before opening settings when the state reference or its value is missing, so no
     * resolution is recorded either.
     */
    private void onNotificationAccessOk() {
        Logger.log(TAG, "NotificationAccessOkClickListener");
        if (state == null) {
            return;
        }
        SetupState setupState = state.get();
        if (setupState == null) {
            return;
        }

        // Only during onboarding: report the step, mark the onboarding flag, and pass
        // SetupActivity's class name to the launcher's monitorNotificationAccess.
        if (setupState.getOnboarding()) {
            OnboardingAnalyticsReporter.reportOnboardingStep(AnalyticsFactory.getAnalytics(getContext()), "Notification Access Settings shown");
            AppPreferences.setNotifPermissionsOnboarding(getContext(), true);
            navigator.monitorNotificationAccess(SetupActivity.class.getName());
        }

        resolution = "shown notif access screen";
        // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
        startActivity(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome_to_notifications, container, false);
        // Created before refreshUi so onNotificationAccessOk can use it; a new launcher is made
        // whenever the view is recreated.
        navigator = new ServiceSessionLauncher(getContext());
        refreshUi();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The step outcome is reported only once per fragment instance.
        if (!pageViewLogged && state != null && state.get() != null) {
            pageViewLogged = true;
            AnalyticsFactory.getAnalytics(getContext()).reportWithProperties("Notif access permission step", new HashMap<String, String>() {
                {
                    put("in onboarding", String.valueOf(state.get().getOnboarding()));
                    put("resolution", resolution != null ? resolution : "Aborted");
                }
            });
        }
    }
}
