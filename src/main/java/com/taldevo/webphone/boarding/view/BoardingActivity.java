/*
 * Hosts the boarding flow in one container and swaps in the view that the factory builds for each
 * stage the presenter asks for. The presenter is fetched in onCreate, attached with setView and
 * bindService on every resume, and unregistered on pause. The unregister is skipped when this
 * activity has just opened the scanner, the code entry screen or a permission prompt. Those
 * answers return through onActivityResult and onRequestPermissionsResult, which forward them to
 * the presenter and restore the flag. When a permission is denied, a dialog offers either an
 * in-app retry or the app's settings page, depending on whether Android would still show a
 * rationale.
 */
package com.taldevo.webphone.boarding.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.boarding.logic.ActivityCallback;
import com.taldevo.webphone.boarding.logic.BoardingContract;
import com.taldevo.webphone.boarding.logic.BoardingFlow;
import com.taldevo.webphone.boarding.logic.BoardingViewFactory;
import com.taldevo.webphone.boarding.logic.BoardingViewFactoryImpl;
import com.taldevo.webphone.boarding.logic.StoreIntentAction;
import com.taldevo.webphone.permissions.PermissionUtils;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.shareFeed.view.ShareFeedActivity;
import com.taldevo.webphone.utils.DisplayUtils;
import com.taldevo.webphone.webrtc.ConnectCodeType;
import com.taldevo.webphone.webrtc.WebRTCPairingActivity;

import app.factory.AnalyticsFactory;
import app.helper.ServiceSessionLauncher;
import store.StoreIntentFactory;
import store.StoreIntentLauncher;
import presenter.BoardingPresenterProvider;

import me.pushy.sdk.Pushy;

public class BoardingActivity
		extends
			AppCompatActivity
		implements
			BoardingContract.BoardingView {
	private static final String TAG = "boarding";
	/**
	 * These three request codes tell onRequestPermissionsResult which prompt was answered and
	 * which presenter callbacks to run.
	 */
	private static final int REQUEST_CODE_PERMISSIONS = 200;
	private static final int REQUEST_CODE_CAMERA = 201;
	private static final int REQUEST_CODE_NOTIFICATION = 203;

	/**
	 * Both the scanner opened by showIntro and the code entry screen opened by dismissDialog use
	 * this code, so their results share one branch in onActivityResult.
	 */
	public static final int REQUEST_CODE_PAIRING = 100;

	/**
	 * Gets the paired client id after a successful pairing result; showNextStep does nothing once
	 * it reports paired.
	 */
	private final PairingState pairingSession = new PairingState();

	private BoardingViewFactory viewFactory;
	/**
	 * The view now in the container; showStage compares against it, and the casts in showLoading
	 * and showErrorText depend on its type.
	 */
	private BaseView currentView;
	/**
	 * Built in onCreate and called when the pairing screen returns result code 100.
	 */
	private ActivityCallback pairingHelper;

	private BoardingContract.BoardingPresenter controller;
	private ViewGroup container;
	/**
	 * Cleared before this activity opens another screen or a permission prompt, so the presenter
	 * stays registered while this activity is paused for it. onActivityResult and
	 * onRequestPermissionsResult set it back to true.
	 */
	private boolean shouldUnregisterOnPause = true;

	/**
	 * Set after the first permission answer; from then on requestPermissions may send the user to
	 * app settings instead of prompting.
	 */
	private boolean permissionRequested;
	private ConfirmDialog confirmDialog;

	/**
	 * With OK the dialog only closes; with Settings it also opens this app's details page.
	 */
	private void dismissPermissionDialog(boolean canAskPermissionInApp) {
		confirmDialog.hide();
		if (!canAskPermissionInApp) {
			openAppSettings();
		}
	}

	/**
	 * The caller checks that currentView is a TroubleshootSendEmailView first; any other view
	 * would make this cast throw ClassCastException.
	 */
	private void showLoading(boolean visible) {
		((TroubleshootSendEmailView)currentView).setLoading(visible);
	}

	private void showSignupFailed() {
		Toast.makeText(getApplicationContext(), getString(R.string.signup_failed), Toast.LENGTH_SHORT).show();
	}

	private void showErrorText(String text) {
		((TroubleshootSendEmailView)currentView).showError(text);
	}

	/**
	 * Opens this app's system details page. If no activity can handle it, the error is logged and
	 * reported and nothing else happens.
	 */
	private void openAppSettings() {
		try {
			startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					.setData(Uri.fromParts("package", getPackageName(), null)));
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, "Fail to send to app settings", e);
			ErrorReporter.getInstance().captureException(e);
		}
	}

	private void setSecondaryVisible(boolean visible) {
		if (currentView instanceof WelcomeView) {
			((WelcomeView) currentView).setTermsVisible(visible);
		}
	}

	private void showPairingError(String type) {
		String text = null;
		// A null or empty type shows nothing. A name that is not a ConnectCodeType makes valueOf
		// throw IllegalArgumentException.
		if (TextUtils.isEmpty(type)) {
			return;
		}
		switch (ConnectCodeType.valueOf(type)) {
		case TEXT:
			text = getString(R.string.paris_connect_code_failed);
			break;
		case QR_CODE:
			text = getString(R.string.scan_qr_failed);
			break;
		}
		// A constant other than TEXT or QR_CODE leaves text null, so no toast is shown.
		if (!TextUtils.isEmpty(text)) {
			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Replaces any dialog that is showing. The positive button reads OK when an in-app prompt is
	 * still possible and Settings otherwise, and dismissPermissionDialog acts to match.
	 */
	private void showPermissionDialog(boolean canAskPermissionInApp) {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.hide();
		}
		int positiveButton = canAskPermissionInApp ? R.string.dialog_btn_ok : R.string.dialog_btn_settings;

		confirmDialog = new ConfirmDialog(this).setTitle(R.string.permission_is_required)
				.setMessage(R.string.boarding_subtitle_2)
				.setPositiveButton(positiveButton,
						() -> dismissPermissionDialog(canAskPermissionInApp));
		confirmDialog.show();
	}

	private boolean shouldShowCameraRationale() {
		return shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
	}

	/**
	 * True if Android would show a rationale for either storage or camera.
	 */
	private boolean shouldShowStorageRationale() {
		return shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
				|| shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
	}

	/**
	 * Must run after the presenter field is set, because the factory is built from this.controller
	 * rather than the parameter. Insets are turned off for the container.
	 */
	private void initBoardingView(BoardingContract.BoardingPresenter controller) {
		setContentView(R.layout.boarding_container);
		FeatureFlags features = FeatureFlagsFactory.create(getApplicationContext());
		viewFactory = new BoardingViewFactoryImpl(getApplicationContext(), features, this.controller);
		container = findViewById(R.id.main_view);
		DisplayUtils.layoutHelper.setInsetsEnabled(false, container);
	}

	private void setLoadingOverlay(boolean visible) {
		if (currentView instanceof OpenScanView) {
			((OpenScanView) currentView).setLoading(visible);
		} else if (currentView instanceof WelcomeView) {
			((WelcomeView) currentView).setLoading(visible);
		}
	}

	/**
	 * The factory may hand back the instance already shown; the reference check then leaves the
	 * container untouched. Otherwise the old view is removed before the new one is added, so only
	 * one stage view is ever attached.
	 */
	private void showStage(BoardingFlow.BoardingStage stage) {
		BaseView view = viewFactory.createView(stage);
		if (currentView != view) {
			if (currentView != null) {
				container.removeView(currentView.getView());
			}
			currentView = view;
			Logger.debug(TAG, "showBoardingView: " + stage);
			container.addView(currentView.getView());
		}
	}

	/**
	 * Starts notification access monitoring keyed by this class's name, logs an analytics step and
	 * opens the notification listener settings. NO_HISTORY keeps that settings screen off the back
	 * stack.
	 */
	@Override
	public void hideProgress() {
		Logger.debug(TAG, "NotificationAccessOkClickListener");
		new ServiceSessionLauncher(getApplicationContext()).monitorNotificationAccess(BoardingActivity.class.getName());
		OnboardingAnalyticsReporter.reportOnboardingStep(AnalyticsFactory.getAnalytics(
				getApplicationContext()), "Notification Access Settings shown");
		startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
				.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
	}

	@Override
	public void showStep(BoardingFlow.BoardingStage stage) {
		// Posted to the UI thread so the presenter can call this from any thread.
		runOnUiThread(() -> showStage(stage));
	}

	/**
	 * An in-app prompt is offered only when a camera rationale would show and neverAsk is false.
	 * For example, rationale true and neverAsk true gives the Settings button.
	 */
	@Override
	public void setNotificationsEnabled(boolean neverAsk) {
		boolean canAskPermissionInApp = shouldShowCameraRationale() && !neverAsk;
		showPermissionDialog(canAskPermissionInApp);
	}

	@Override
	public void showPermissionRationale(final String[] permissions) {
		// Keeps the presenter registered while the prompt pauses this activity; the answer comes
		// back under REQUEST_CODE_NOTIFICATION.
		shouldUnregisterOnPause = false;
		ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_NOTIFICATION);
	}

	@Override
	public void showFinishScreen() {
		runOnUiThread(this::showSignupFailed);
	}

	/**
	 * Unregisters the presenter before it opens the feed screen and finishes, so the stage flow
	 * stops here.
	 */
	@Override
	public void showSpinner() {
		controller.unregister();
		startActivity(new Intent(getApplicationContext(), ShareFeedActivity.class));
		finish();
	}

	@Override
	public void showIntro() {
		// The scanner's result, including the troubleshoot click flag, is handled in
		// onActivityResult.
		shouldUnregisterOnPause = false;

		FeatureFlags features = FeatureFlagsFactory.create(getApplicationContext());
		Intent intent = new Intent(this, WebRTCPairingActivity.class);

		intent.putExtra("EXTRAS_SHOW_SCAN_BRACKETS", true);
		intent.putExtra("EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT", features.isBoardingTroubleshootingEnabled());
		startActivityForResult(intent, REQUEST_CODE_PAIRING);
	}

	@Override
	public void requestPermissions(final String[] permissions) {
		// The first request always prompts. After any answer, it prompts again only while a
		// storage or camera rationale would show; otherwise it opens app settings.
		shouldUnregisterOnPause = false;
		if (permissionRequested && !shouldShowStorageRationale()) {
			openAppSettings();
		} else {
			ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
		}
	}

	@Override
	public void setPermissionGranted(boolean granted) {
		// Ignored unless the troubleshoot email view is showing; granted becomes that view's
		// loading state.
		if (currentView instanceof TroubleshootSendEmailView) {
			runOnUiThread(() -> showLoading(granted));
		}
	}

	@Override
	public void showDialog() {
		Toast.makeText(getApplicationContext(),
				R.string.please_check_your_internet_connection,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void dismissDialog() {
		// Code entry shares REQUEST_CODE_PAIRING, so its result goes through the same handling as
		// the scanner's.
		shouldUnregisterOnPause = false;
		startActivityForResult(new Intent(this, CodeEntryActivity.class), REQUEST_CODE_PAIRING);
	}

	@Override
	public void setBusy(boolean busy) {
		runOnUiThread(() -> setLoadingOverlay(busy));
	}

	@Override
	public void showNextStep() {
		// Only before pairing: clears the loading overlay and shows the terms text on the welcome
		// view.
		if (!pairingSession.isPaired()) {
			setBusy(false);
			setSecondaryVisible(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_PAIRING:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// This branch needs a non-null data intent that carries the paired id extra.
				controller.launchIntent(getApplicationContext(), data);
				String sid = data.getStringExtra("EXTRA_PAIRED_SID");
				// Clears the first-connection animation flag so it can play again for this new
				// pairing.
				AppPreferences.setFirstConnAnimPlayed(getApplicationContext(), false);
				pairingSession.setClientId(sid);
				controller.onError(sid);
				break;
			case 99:
			case 101:
				if (!controller.isLoading()) {
					showDialog();
				} else {
					showPairingError(data.getStringExtra("EXTRA_TYPE_NAME_CODE_HANDLER"));
				}
				break;
			case 100:
				pairingHelper.onActivityReady(this);
				break;
			case Activity.RESULT_CANCELED:
				if (data != null
						&& data.getBooleanExtra("EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED", false)) {
					controller.onCodeEntered("Troubleshoot steps screen", "Scan QR screen");
					controller.onNext();
				}
				break;
			default:
				Logger.warning(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
				break;
			}
			break;
		}
		// Runs for every request code, so the next pause unregisters again.
		shouldUnregisterOnPause = true;
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while the presenter reports the permission as granted.
		if (!controller.isPermissionGranted()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		Logger.debug(TAG, "onCreate main");
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// The presenter has to be set before initBoardingView, which builds the view factory from
		// this field.
		controller = BoardingPresenterProvider.getPresenter(getApplicationContext());
		StoreIntentAction storeAction = new StoreIntentAction(new StoreIntentLauncher(
				getApplicationContext(),
				new StoreIntentFactory(getApplicationContext())));
		pairingHelper = new UpdateAppPrompt(storeAction);
		// Starts the push service listener for this activity.
		Pushy.listen(this);

		initBoardingView(controller);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared only while this activity is waiting on a screen or prompt it opened.
		if (shouldUnregisterOnPause) {
			controller.unregister();
		}
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// The prompt has been answered, so unregistering on pause applies again, unless a screen
		// opened below clears it.
		shouldUnregisterOnPause = true;
		controller.onPermissionsResult(permissions, grantResults);
		// Later calls to requestPermissions rely on this to choose between prompting and app
		// settings.
		permissionRequested = true;
		// True only when every requested permission was granted.
		boolean granted = PermissionUtils.allGranted(this, permissions, grantResults);
		switch (requestCode) {
		// Storage and camera grant leads to onPause and a denial to detach. The camera code calls
		// onDetach either way, and the notification code calls onResume.
		case REQUEST_CODE_PERMISSIONS:
			if (granted) {
				controller.onPause();
			} else {
				controller.detach();
			}
			break;
		case REQUEST_CODE_CAMERA:
			if (granted) {
				controller.onDetach();
			} else {
				controller.onDetach();
			}
			break;
		case REQUEST_CODE_NOTIFICATION:
			controller.onResume();
			// The reason stage is done once its prompt is answered, whatever the grants.
			controller.onPermissionsReasonAccepted();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume main " + shouldUnregisterOnPause);
		// Runs on every resume, matching the unregister in onPause.
		controller.setView(this);
		controller.bindService(getApplicationContext());
	}

	@Override
	public void showMessage(String text) {
		if (currentView instanceof TroubleshootSendEmailView) {
			runOnUiThread(() -> showErrorText(text));
		}
	}

	@Override
	public void setEnabled(boolean neverAsk) {
		// Works like setNotificationsEnabled but checks the storage or camera rationale.
		boolean canAskPermissionInApp = shouldShowStorageRationale() && !neverAsk;
		showPermissionDialog(canAskPermissionInApp);
	}

	@Override
	public void showRetry() {
		// Asks only for the camera; the answer goes to onDetach.
		shouldUnregisterOnPause = false;
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.CAMERA }, REQUEST_CODE_CAMERA);
	}
}
