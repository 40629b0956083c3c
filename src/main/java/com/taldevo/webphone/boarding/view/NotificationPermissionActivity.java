/*
 * Shows a setup screen with autostart, notifications and skip buttons. onCreate builds its
 * presenter from a boarding flow, a permission checker, analytics and the troubleshoot flag read
 * from the intent. Button clicks go straight to the presenter. The presenter calls back to enable
 * the notifications button, show skip or the troubleshoot text, open a settings screen, or record
 * the skip and finish. It is attached on every resume and unregistered on every pause.
 */
package com.taldevo.webphone.boarding.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.factory.AnalyticsFactory;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.setup.SetupUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.boarding.logic.BoardingFlow;
import com.taldevo.webphone.boarding.logic.XiaomiBoardingContract;
import com.taldevo.webphone.boarding.logic.XiaomiBoardingPresenterImpl;
import com.taldevo.webphone.setup.PermissionChecker;

public class NotificationPermissionActivity
		extends
			AppCompatActivity
		implements
			XiaomiBoardingContract.XiaomiBoardingView {
	private static final String TAG = "NotificationPermissionActivity";

	/**
	 * Boolean intent extra passed to the presenter as the troubleshoot flag.
	 */
	public static final String EXTRA_TROUBLESHOOT = "boarding.view.NotificationPermissionActivity.EXTRA_TROUBLESHOOT";

	private Button notificationsButton;
	private Button autoStartButton;
	private Button skipButton;
	private TextView troubleshootText;
	private XiaomiBoardingContract.XiaomiBoardingPresenter controller;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		Logger.debug(TAG, "onCreate main");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_to_notifications_activity);

		// A missing intent or extra means false.
		boolean isTroubleshoot = getIntent() != null ? getIntent().getBooleanExtra(EXTRA_TROUBLESHOOT, false)
				: false;
		Context context = getApplicationContext();
		controller = new XiaomiBoardingPresenterImpl(
				new BoardingFlow(context),
				new PermissionChecker(context, FeatureFlagsFactory.create(context)),
				AnalyticsFactory.getAnalytics(context),
				isTroubleshoot);

		TextView subtitle = findViewById(R.id.subTitle);
		// The subtitle resource is a format string that takes the app name as its argument.
		subtitle.setText(String.format(getString(R.string.access_notifications_subtitle_xiaomi), getString(R.string.app_name)));

		autoStartButton = findViewById(R.id.autoStartButton);
		notificationsButton = findViewById(R.id.notificationsButton);
		skipButton = findViewById(R.id.skipButton);
		troubleshootText = findViewById(R.id.troubleshootText);

		autoStartButton.setOnClickListener(this::onAutoStartClick);
		notificationsButton.setOnClickListener(this::onNotificationsClick);
		skipButton.setOnClickListener(this::onSkipClick);
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.unregister();
	}

	private void onSkipClick(View view) {
		controller.onNotificationsSkipClicked();
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.attachView(this);
	}

	private void onAutoStartClick(View view) {
		controller.onEnableAutostartClicked();
	}

	private void onNotificationsClick(View view) {
		controller.onNotificationsAccessClicked();
	}

	@Override
	public void setAutostartEnabled(boolean enabled) {
		// Enables or disables the notifications button.
		notificationsButton.setEnabled(enabled);
	}

	@Override
	public void setSkipVisible(boolean visible) {
		// INVISIBLE keeps the button's space, so the layout does not shift.
		skipButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showNotificationsAccess() {
		startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
	}

	@Override
	public void showNotificationsSkipped() {
		// Records the preference before finishing, so the skip is saved even though the screen
		// closes.
		AppPreferences.setNotifPermissionsOnboarding(this, true);
		finish();
	}

	@Override
	public void setAutostartChecked(boolean visible) {
		// Shows or hides the troubleshoot text; INVISIBLE keeps its space.
		troubleshootText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showAutostartSettings() {
		startActivity(SetupUtils.autostartIntent);
	}
}
