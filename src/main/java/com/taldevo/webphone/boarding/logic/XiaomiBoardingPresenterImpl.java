/*
 * Runs the notification-access and autostart screen. attachView reads the listener state and flow
 * marks to set up the view. Each click handler marks or resets stages in BoardingFlow, reports an
 * analytics step and tells the view what to open. attachView must run before any click handler
 * because they all use the view, and unregister clears it.
 */
package com.taldevo.webphone.boarding.logic;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;

public class XiaomiBoardingPresenterImpl implements XiaomiBoardingContract.XiaomiBoardingPresenter {
    private XiaomiBoardingContract.XiaomiBoardingView view;
    private BoardingFlow boardingFlow;
    private PermissionChecker permissionsProvider;
    private AnalyticsReporter analytics;
    /**
     * When true, the autostart option is shown checked and the skip control is hidden.
     */
    boolean isTroubleshoot;

    public XiaomiBoardingPresenterImpl(
            BoardingFlow boardingFlow,
            PermissionChecker permissionsProvider,
            AnalyticsReporter analytics,
            boolean isTroubleshoot
    ) {
        this.boardingFlow = boardingFlow;
        this.permissionsProvider = permissionsProvider;
        this.analytics = analytics;
        this.isTroubleshoot = isTroubleshoot;
    }

    /**
     * A running notification listener ends the screen early: PERMISSIONS_NOTIFICATIONS is marked,
     * the autostart mark is reset and the skipped state is shown. Otherwise autostart is enabled
     * only if its stage is already marked.
     */
    private void updateView() {
        if (permissionsProvider.isNotificationListenerRunning()) {
            boardingFlow.resetStage(BoardingFlow.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
            boardingFlow.completeStage(BoardingFlow.BoardingStage.PERMISSIONS_NOTIFICATIONS);
            view.showNotificationsSkipped();
            return;
        }

        boolean autostartEnabled = boardingFlow.isStageCompleted(BoardingFlow.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        view.setAutostartEnabled(autostartEnabled);
        view.setAutostartChecked(isTroubleshoot);
        view.setSkipVisible(!isTroubleshoot);
    }

    @Override
    public void attachView(XiaomiBoardingContract.XiaomiBoardingView view) {
        this.view = view;
        updateView();
    }

    @Override
    public void onNotificationsAccessClicked() {
        trackStep("Xiaomi notifications access clicked");
        // Only the screen-specific notifications mark is set here; unlike the skip path,
        // PERMISSIONS_NOTIFICATIONS is left unmarked.
        boardingFlow.completeStage(BoardingFlow.BoardingStage.PERMISSIONS_XIAOMI_NOTIFICATIONS);
        view.showNotificationsAccess();
    }

    @Override
    public void onNotificationsSkipClicked() {
        trackStep("Xiaomi notification skip clicked");
        // Skipping counts the general notifications stage as done and clears the autostart mark,
        // the same result as a running listener in updateView.
        boardingFlow.completeStage(BoardingFlow.BoardingStage.PERMISSIONS_NOTIFICATIONS);
        boardingFlow.resetStage(BoardingFlow.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        view.showNotificationsSkipped();
    }

    @Override
    public void onEnableAutostartClicked() {
        trackStep("Xiaomi enable autostart clicked");
        boardingFlow.completeStage(BoardingFlow.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        view.showAutostartSettings();
    }

    public void trackStep(String stepName) {
        OnboardingAnalyticsReporter.reportOnboardingStep(analytics, stepName);
    }

    @Override
    public void unregister() {
        view = null;
    }
}
