/*
 * Drives the onboarding screens by keeping an ordered list of stages. It skips forward past each
 * stage that counts as completed and asks the attached view to show the first one that is not.
 * Completion comes from the BoardingFlow marks and, for some stages, also from live permission,
 * sign-in readiness or pairing state, so nextStage re-evaluates stages rather than trusting the
 * index alone. View events mark stages complete, insert troubleshooting stages at the current
 * position or remove them, and then call nextStage again. It also reacts to pairing and session
 * callbacks, calls the sign-in client and the signal API to register the device or email a link,
 * and reports steps to analytics. setView must supply a view before the methods that use it
 * without a check, and unregister clears it.
 */
package com.taldevo.webphone.boarding.logic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.setup.SetupUtils;
import com.taldevo.signal.ApiCallback;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterDeviceResponse;
import com.taldevo.signal.model.SendSingleEmailRequest;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.auth.AuthClient;
import com.taldevo.webphone.boarding.utils.LocaleHelper;
import com.taldevo.webphone.boarding.view.NotificationPermissionActivity;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.reporting.ReportingHelper;
import com.taldevo.webphone.services.pairing.PairingManager;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.session.DeviceNameProvider;
import com.taldevo.webphone.session.SessionStateManager;
import com.taldevo.webphone.settings.LegalDocumentsNavigator;
import com.taldevo.webphone.setup.DeviceNameUpdater;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;
import com.taldevo.webphone.utils.DebugUtils;
import com.taldevo.webphone.utils.NetworkMonitor;
import com.taldevo.webphone.webrtc.AppIntentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.TokenResponse;

import org.jetbrains.annotations.NotNull;

public class BoardingPresenterImpl implements
        BoardingContract.BoardingPresenter,
        PairingManager.PairingListener,
        SessionStateManager.SessionStateListener {
    /**
     * Log tag shared by every debug, warn and error line written here.
     */
    private static final String TAG = "boarding";
    /**
     * Set true in onError when a session starts and false in onResume and onConnected; while true,
     * showing SCAN only sets the view busy instead of showing the scan step.
     */
    private boolean connected;
    /**
     * Set by onDetach; once true, getPermissionsToRequest adds CAMERA whenever that permission is
     * still not granted.
     */
    private boolean cameraPermissionRequested;

    private BoardingContract.BoardingView view = null;

    private Context context;

    private AnalyticsReporter analyticsReporter;
    private AppIntentHelper webRtcPairingUriProcessor;
    private NetworkMonitor networkChangeChecker;
    private LegalDocumentsNavigator legalDocumentsLauncher;
    private PermissionChecker permissionsProvider;
    private PairingManager pairingStatus;
    private FeatureFlags featureProvider;
    private AuthClient anonymousAuthHelper;
    /**
     * The provider's list is stored as returned and edited in place by addStage and removeStage.
     */
    private List<BoardingFlow.BoardingStage> stages;
    /**
     * Index of the stage being shown; only nextStage advances it, and it can equal stages.size()
     * once every stage has passed.
     */
    private int currentStageIndex;
    /**
     * Holds the per-stage completion marks: isCurrentStageCompleted reads them and the event
     * handlers write them.
     */
    private BoardingFlow boardingFlow;
    private PairingState pairConfig;

    public BoardingPresenterImpl(
            Context context,
            AppIntentHelper webRtcPairingUriProcessor,
            LegalDocumentsNavigator legalDocumentsLauncher,
            AnalyticsReporter analyticsReporter,
            NetworkMonitor networkChangeChecker,
            PermissionChecker permissionsProvider,
            BoardingStagesProvider boardingStagesProvider,
            PairingManager pairingStatus,
            AuthClient anonymousAuthHelper,
            FeatureFlags featureProvider,
            BoardingFlow boardingFlow,
            PairingState pairConfig) {
        this.context = context;
        this.analyticsReporter = analyticsReporter;

        DebugUtils.initLogging(this.context);

        this.webRtcPairingUriProcessor = webRtcPairingUriProcessor;
        this.networkChangeChecker = networkChangeChecker;
        this.legalDocumentsLauncher = legalDocumentsLauncher;
        this.permissionsProvider = permissionsProvider;
        this.pairingStatus = pairingStatus;
        this.featureProvider = featureProvider;
        this.anonymousAuthHelper = anonymousAuthHelper;
        this.stages = boardingStagesProvider.getStages();
        this.currentStageIndex = 0;
        this.boardingFlow = boardingFlow;
        this.pairConfig = pairConfig;
    }

    /**
     * Inserts the stage at the current index so the next nextStage call lands on it, and resets
     * its mark in the flow so it is not skipped; a stage already in the list is left alone.
     * Example: [WELCOME, PERMISSIONS_BASIC, SCAN] at index 2 becomes [WELCOME, PERMISSIONS_BASIC,
     * TROUBLESHOOTING_STEPS, SCAN], with the index still 2.
     */
    private void addStage(@NotNull BoardingFlow.BoardingStage stage) {
        if (!stages.contains(stage)) {
            Logger.debug(TAG, "addStage: " + stage + ", currentStage: " + currentStageIndex);
            stages.add(currentStageIndex, stage);
            boardingFlow.resetStage(stage);
        }
    }

    /**
     * False only when hasAllRequiredPermissions() is false and isMissingBasicPermissions() is true.
     */
    private boolean hasRequiredPermissions() {
        if (permissionsProvider.hasAllRequiredPermissions()) {
            return true;
        }

        // With some required permissions missing, this still passes as long as none of the basic
        // ones are missing.
        if (!permissionsProvider.isMissingBasicPermissions()) {
            return true;
        }

        return false;
    }

    /**
     * Builds the runtime request: the full required set when any basic permission is missing, plus
     * CAMERA only after onDetach has flagged a camera request and it is still not granted. The
     * result can be an empty array.
     */
    private String[] getPermissionsToRequest() {
        List<String> permissions = new ArrayList<>();
        if (permissionsProvider.isMissingBasicPermissions()) {
            permissions.addAll(Arrays.asList(permissionsProvider.getRequiredPermissions()));
        }
        if (cameraPermissionRequested && !permissionsProvider.hasCameraPermission()) {
            permissions.add(Manifest.permission.CAMERA);
        }

        return permissions.toArray(new String[0]);
    }

    /**
     * Decides whether the stage at currentStageIndex can be skipped. Several cases also call
     * completeStage or resetStage on the flow, so a check changes state. The caller must keep
     * currentStageIndex below stages.size().
     */
    private boolean isCurrentStageCompleted() {
        BoardingFlow.BoardingStage stage = stages.get(currentStageIndex);
        Logger.debug(TAG, "isCurrentStageCompleted: " + stage);

        switch (stages.get(currentStageIndex)) {
            case WELCOME:
                // Under deferred auth, WELCOME needs only its mark; otherwise the sign-in client
                // must also be ready.
                if (featureProvider.isDeferredAuthEnabled()) {
                    return boardingFlow.isStageCompleted(stage);
                } else {
                    return boardingFlow.isStageCompleted(stage) && anonymousAuthHelper.isReady();
                }

            case PERMISSIONS_BASIC_REASON:
                // No auto completion - completed only once marked in the flow
                return boardingFlow.isStageCompleted(stage);

            case PERMISSIONS_BASIC:
                return boardingFlow.isStageCompleted(stage) && hasRequiredPermissions();
            // The mark is set as soon as the listener is both enabled and running; the returned
            // value then comes from the flow, so a mark set earlier, for example by start(), also
            // passes.
            case PERMISSIONS_NOTIFICATIONS: {
                if (permissionsProvider.isNotificationListenerEnabled() && permissionsProvider.isNotificationListenerRunning()) {
                    Logger.debug(TAG, "isCurrentStageCompleted: PERMISSIONS_NOTIFICATIONS completed");
                    boardingFlow.completeStage(stage);
                } else {
                    Logger.debug(TAG, "isCurrentStageCompleted: PERMISSIONS_NOTIFICATIONS not completed");
                }
                return boardingFlow.isStageCompleted(stage);
            }
            // Same pattern: ignored battery optimization sets the mark; otherwise only an earlier
            // mark completes the stage.
            case PERMISSIONS_BATTERY_OPTIMIZATION: {
                if (permissionsProvider.isBatteryOptimizationIgnored()) {
                    boardingFlow.completeStage(stage);
                }
                return boardingFlow.isStageCompleted(stage);
            }

            // SCAN ignores flow marks: it completes only when paired and, under deferred auth,
            // only with a ready sign-in client as well.
            case SCAN:
                if (featureProvider.isDeferredAuthEnabled() && !anonymousAuthHelper.isReady()) {
                    return false;
                }
                if (!pairConfig.isPaired()) {
                    return false;
                }
                return true;
            // The SCAN reset runs on every check of these stages, even when the stage itself is
            // already marked.
            case TROUBLESHOOTING_STEPS:
            case TROUBLESHOOTING_SEND_EMAIL:
                // Completed only once marked in the flow; the SCAN stage is reset
                boardingFlow.resetStage(BoardingFlow.BoardingStage.SCAN);
                return boardingFlow.isStageCompleted(stage);
            // A stage without a case here never counts as completed, so nextStage stops on it.
            default:
                return false;
        }
    }

    // Handles the result of registering the device.
    private final ApiCallback<RegisterDeviceResponse> registerCallback = new SetupCallback<RegisterDeviceResponse>() {

        @Override
        public void onSuccess(RegisterDeviceResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
            if (view != null) {
                view.setBusy(false);
                // onWarning reports this name as an analytics onboarding step.
                onWarning("Welcome - submitted");
                boardingFlow.completeStage(BoardingFlow.BoardingStage.WELCOME);
                nextStage();
            }
        }

        @Override
        public void onFailure(SignalException exception, int statusCode, Map<String, List<String>> responseHeaders) {
            Logger.error(TAG, "failed registering device", exception);

            // On failure, the sign-in client is warmed up again before the finish screen and the
            // error report.
            anonymousAuthHelper.warmUp();

            if (view != null) {
                view.setBusy(false);
                view.showFinishScreen();
            }
            ErrorReporter.getInstance().captureException(exception);
        }
    };

    /**
     * Moves currentStageIndex past every stage that isCurrentStageCompleted accepts, then shows
     * the first unfinished stage, or the spinner when none is left. The bounds test runs before
     * each check, so get() is never called past the end. The index never moves back here, so an
     * earlier stage whose mark is later cleared is not revisited. Example: [WELCOME marked,
     * PERMISSIONS_BASIC unmarked, SCAN] from index 0 stops at 1 and shows PERMISSIONS_BASIC.
     */
    private void nextStage() {
        Logger.debug(TAG, "nextStage");
        // Skip any completed stage
        while (currentStageIndex < stages.size() && isCurrentStageCompleted()) {
            currentStageIndex++;
        }

        if (currentStageIndex >= stages.size()) {
            // All stages completed
            view.showSpinner();
        } else {
            showStage(stages.get(currentStageIndex));
        }
    }

    /**
     * Called from onDetach when camera permission is still missing; it reports the denial and
     * disables notifications in the view.
     */
    private void onPermissionsDenied() {
        onWarning("permissions_denied");
        view.setNotificationsEnabled(false);
    }

    /**
     * Removes the stage if it is present without adjusting currentStageIndex, so removing the
     * stage at the index lets the following stage slide into that slot.
     */
    private void removeStage(@NotNull BoardingFlow.BoardingStage stage) {
        if (stages.remove(stage)) {
            Logger.debug(TAG, "removeStage: " + stage);
        }
    }

    private void markStageCompleted(@NotNull BoardingFlow.BoardingStage stage) {
        boardingFlow.completeStage(stage);
    }

    /**
     * Returns quietly when no view is attached, so late callbacks that reach this point do
     * nothing.
     */
    private void showBoardingView(BoardingFlow.BoardingStage stage) {
        if (view == null) {
            Logger.debug(TAG, "showBoardingView stage " + stage + " canceled");
            return;
        }
        view.showStep(stage);
    }

    /**
     * Shows one stage; some cases do something other than view.showStep.
     */
    private void showStage(BoardingFlow.BoardingStage stage) {
        Logger.debug(TAG, "showStage: " + stage);
        switch (stage) {
            case WELCOME:
                onWarning("Welcome");
                showBoardingView(stage);
                break;

            case PERMISSIONS_BASIC:
                // When PERMISSIONS_BASIC is already marked but basic permissions are still
                // missing, the view is disabled instead of showing the step again.
                if (boardingFlow.isStageCompleted(BoardingFlow.BoardingStage.PERMISSIONS_BASIC) && permissionsProvider.isMissingBasicPermissions()) {
                    view.setEnabled(false);
                } else {
                    showBoardingView(stage);
                }

                break;

            case PERMISSIONS_BASIC_REASON:
                // no break
            case TROUBLESHOOTING_STEPS:
                // no break
            case TROUBLESHOOTING_SEND_EMAIL:
                showBoardingView(stage);
                break;

            case PERMISSIONS_NOTIFICATIONS:
                onWarning("Enable notification access");
                // SetupUtils chooses between a separate activity and a boarding step; the new-task
                // flag is needed because starting an activity from a context that is not an
                // Activity requires it.
                if (SetupUtils.useNotificationPermissionScreen(context)) {
                    Intent intent = new Intent(context, NotificationPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    showBoardingView(stage);
                }
                break;
            case SCAN:
                // While a session runs, the scan step is replaced by a busy indicator.
                if (connected) {
                    view.setBusy(true);
                } else {
                    showBoardingView(stage);
                }
                break;
        }
    }

    @Override
    public void onPairingChanged(boolean isPaired) {
        if (isPaired) {
            if (view != null) {
                view.showSpinner();
            }
        } else {
            if (featureProvider.isDeferredAuthEnabled()) {
                anonymousAuthHelper.warmUp();
            }

            // The index can already be past the end after all stages have passed.
            if (currentStageIndex < stages.size()) {
                showStage(stages.get(currentStageIndex));
            }
        }
    }

    @Override
    public void start() {
        // PERMISSIONS_NOTIFICATIONS is marked before the first nextStage, so that stage passes
        // when it is reached unless its mark is reset.
        markStageCompleted(BoardingFlow.BoardingStage.PERMISSIONS_NOTIFICATIONS);
        nextStage();
    }

    @Override
    public void stop() {
        if (view == null) {
            Logger.warn(TAG, "startScanClicked canceled");
            return;
        }

        // isLoading reports network connectivity; when offline, the dialog is shown.
        if (!isLoading()) {
            view.showDialog();
            return;
        }

        if (!permissionsProvider.hasCameraPermission()) {
            Logger.debug(TAG, "request Camera Permissions");
            onWarning("Connect to PC - requesting camera permissions");
            view.showRetry();
            return;
        }

        if (!pairConfig.isPaired()) {
            pairingStatus.setFirstPair(true);
        }

        Logger.debug(TAG, "Start Scanning");
        view.showIntro();
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onCodeEntered(@NotNull String event, @NotNull String val) {
        OnboardingAnalyticsReporter.reportSource(analyticsReporter, event, val);
    }

    @Override
    public void onNext() {
        addStage(BoardingFlow.BoardingStage.TROUBLESHOOTING_STEPS);
        nextStage();
    }

    @Override
    public void onBack() {
        onWarning("Basic permissions - dialog shown");
        if (featureProvider.isPermissionsReason()) {
            String[] requiredPermissions = permissionsProvider.getRequiredPermissions();
            view.showPermissionRationale(requiredPermissions);
        } else {
            view.requestPermissions(permissionsProvider.getRequiredPermissions());
        }
    }

    @Override
    public void onDisconnecting() {
    }

    @Override
    public void onError(String sid) {
        // Flag that a session has started
        connected = true;

        pairingStatus.setFirstPair(false);

        // Inform BI
        OnboardingAnalyticsReporter.reportOnboardingStep(analyticsReporter, "Connect to PC");

        // If this is the first connection - send BI report
        if (!AppPreferences.isFirstConnReported(context)) {
            analyticsReporter.report("first connection");
            AppPreferences.markFirstConnReported(context);
        }

        // The token getters are called only once the client reports ready.
        if (anonymousAuthHelper.isReady()) {
            ReportingHelper.ReportingActions userIdSetter = ReportingHelper.ReportingActions;
            userIdSetter.resetUserId(context, anonymousAuthHelper.getIdToken());
            userIdSetter.setSid(context, anonymousAuthHelper.getAccessToken());
        }

        if (view != null) {
            view.showSpinner();
        }
    }

    @Override
    public void onWarning(String stepName) {
        OnboardingAnalyticsReporter.reportOnboardingStep(analyticsReporter, stepName);
    }

    @Override
    public void launchIntent(Context context, Intent intent) {
        webRtcPairingUriProcessor.sendIntent(context, intent);
    }

    @Override
    public void reset() {
        OnboardingAnalyticsReporter.reportEulaClicked(analyticsReporter, "terms");
        legalDocumentsLauncher.openTermsOfUse();
    }

    @Override
    public boolean isLoading() {
        return networkChangeChecker.isConnected();
    }


    @Override
    public void onResume() {
        // Ends any running session flag, so a later SCAN shows the scan step again.
        connected = false;
        if (view != null) {
            view.showNextStep();
        }
    }

    @Override
    public void onPermissionsReasonAccepted() {
        // PERMISSIONS_BASIC_REASON never completes on its own, so this mark is the only way past
        // it.
        boardingFlow.completeStage(BoardingFlow.BoardingStage.PERMISSIONS_BASIC_REASON);
        nextStage();
    }

    @Override
    public void onPause() {
        view.setEnabled(true);
    }

    @Override
    public void onStart() {
        if (!pairConfig.isPaired()) {
            pairingStatus.setFirstPair(true);
        }

        OnboardingAnalyticsReporter.reportPairingMethod(analyticsReporter, "code");
        Logger.debug(TAG, "Open pairing by PIN");
        view.dismissDialog();
    }

    @Override
    public void onStop() {
        // Puts TROUBLESHOOTING_SEND_EMAIL at the current index, where nextStage shows it.
        addStage(BoardingFlow.BoardingStage.TROUBLESHOOTING_SEND_EMAIL);
        nextStage();
    }

    @Override
    public void onStatus(String email) {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showMessage(context.getString(R.string.invalid_email_address));
            view.setPermissionGranted(false);
            return;
        }

        registerDevice(context, email, sendEmailCallback);
    }

    @Override
    public void bindService(Context context) {
        pairingStatus.addListener(this);
        PushTokenUpdater.updatePushToken(this.context);
        DeviceNameUpdater.updateDeviceName(this.context);

        nextStage();
    }

    @Override
    public void onPermissionsResult(String[] permissions, int[] grantResults) {
        OnboardingAnalyticsReporter.reportBasicPermissionsResult(analyticsReporter, permissions, grantResults);
    }

    @Override
    public void onConnected(boolean isRelay) {
        // The session flag is also cleared here, just as in onResume.
        connected = false;
    }

    @Override
    public void onDestroy() {
        if (anonymousAuthHelper != null) {
            anonymousAuthHelper.dispose();
            anonymousAuthHelper = null;
        }
    }

    @Override
    public boolean isPermissionGranted() {
        // Back pressed - check if either TROUBLESHOOTING_STEPS or TROUBLESHOOTING_SEND_EMAIL is in the stages list
        // If so - remove the current stage from the stages list and move to next stage
        // otherwise, back press not trapped
        Logger.debug(TAG, "onBackPressed: " + stages.get(currentStageIndex) + ", size: " + stages.size());
        if (stages.contains(BoardingFlow.BoardingStage.TROUBLESHOOTING_STEPS) ||
                stages.contains(BoardingFlow.BoardingStage.TROUBLESHOOTING_SEND_EMAIL)) {
            removeStage(stages.get(currentStageIndex));
            nextStage();
            return true;
        }

        return false;
    }

    @Override
    public void unbindService(Context context) {
        if (view == null) {
            Logger.warn(TAG, "registerUserClicked canceled");
            return;
        }

        if (featureProvider.isDeferredAuthEnabled()) {
            boardingFlow.completeStage(BoardingFlow.BoardingStage.WELCOME);
            nextStage();
            return;
        }

        if (!isLoading()) {
            view.showDialog();
            return;
        }

        view.setBusy(true);

        if (!anonymousAuthHelper.isReady()) {
            pairConfig.setClientId(null);
            anonymousAuthHelper.fetchUserInfo((response, exception) -> onAuthResult(context, response, exception));
        } else {
            boardingFlow.completeStage(BoardingFlow.BoardingStage.WELCOME);
            nextStage();
        }
    }

    @Override
    public void attach() {
        view.setNotificationsEnabled(true);
    }

    @Override
    public void detach() {
        boardingFlow.completeStage(BoardingFlow.BoardingStage.PERMISSIONS_BASIC);
        nextStage();
    }

    @Override
    public void refresh() {
        OnboardingAnalyticsReporter.reportEulaClicked(analyticsReporter, "privacy");
        legalDocumentsLauncher.openPrivacyPolicy();
    }

    @Override
    public void registerDevice(Context context, String email, SetupCallback<Void> callback) {
        if (view == null) {
            Logger.warn(TAG, "sendLinkToPC canceled");
            return;
        }
        if (!isLoading()) {
            view.showDialog();
            return;
        }

        view.setBusy(true);

        SignalApiCalls.sendWithCallback(
                context,
                new SendSingleEmailRequest()
                        .withType("HPQD_APP_LINK")
                        .withLang(LocaleHelper.INSTANCE.currentLanguageTag(this.context))
                        .withRecipient(email),
                callback
        );
    }

    @Override
    public void unregister() {
        pairingStatus.removeListener(this);
        view = null;
    }

    @Override
    public void onAttach() {
        view.hideProgress();
    }

    @Override
    public void onDetach() {
        cameraPermissionRequested = true;
        if (permissionsProvider.hasCameraPermission()) {
            view.showIntro();
        } else {
            onPermissionsDenied();
        }
    }

    @Override
    public void onReset() {
        // If TROUBLESHOOTING_STEPS sat at the current index, the next stage takes its place before
        // nextStage runs.
        removeStage(BoardingFlow.BoardingStage.TROUBLESHOOTING_STEPS);
        nextStage();
    }

    @Override
    public void setView(BoardingContract.BoardingView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        // The array can be empty when nothing is missing.
        view.requestPermissions(getPermissionsToRequest());
    }

    /**
     * Passed to registerDevice by onStatus for the troubleshooting email.
     */
    private final SetupCallback<Void> sendEmailCallback = new SetupCallback<Void>() {

        @Override
        public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
            Logger.debug(TAG, "mSendEmailCallback onSuccess");

            OnboardingAnalyticsReporter.reportResult(analyticsReporter,
                    "Troubleshoot send email request",
                    "Success");

            if (view != null) {
                view.setPermissionGranted(true);
            }
            // Both troubleshooting stages are removed whether or not a view is attached; nextStage
            // runs only with a view because it uses the view directly.
            removeStage(BoardingFlow.BoardingStage.TROUBLESHOOTING_SEND_EMAIL);
            removeStage(BoardingFlow.BoardingStage.TROUBLESHOOTING_STEPS);
            if (view != null) {
                nextStage();
            }
        }

        @Override
        public void onFailure(SignalException exception, int statusCode, Map<String, List<String>> responseHeaders) {
            Logger.error(TAG, "failed sending email statusCode: " + statusCode, exception);

            OnboardingAnalyticsReporter.reportResult(analyticsReporter,
                    "Troubleshoot send email request",
                    "Fail");
            if (view != null) {

                String message = context.getString(R.string.send_email_fail_message);

                // Status 403 gets the max-tries message; every other failure code keeps the
                // generic message.
                if (statusCode == 403) {
                    // If failed because max tries exceeded, modify message
                    message = context.getString(R.string.send_email_fail_passed_max_tries_message);
                }

                view.showMessage(message);
                view.setPermissionGranted(false);
            }
        }
    };

    /**
     * Continues the token fetch started in unbindService. An error shows the finish screen and is
     * reported. On success it requests device registration with the OS and device name, and
     * registerCallback handles the answer.
     */
    private void onAuthResult(
            Context context,
            TokenResponse response,
            AuthorizationException authorizationException
    ) {
        if (authorizationException != null) {
            if (view != null) {
                view.setBusy(false);
                view.showFinishScreen();
            }
            ErrorReporter.getInstance().captureException(authorizationException);
            return;
        }

        SignalApiCalls.requestPairing(
                context,
                new RegisterDeviceRequest()
                        .withOs("Android")
                        .withName(new DeviceNameProvider().getName()),
                registerCallback);
    }
}
