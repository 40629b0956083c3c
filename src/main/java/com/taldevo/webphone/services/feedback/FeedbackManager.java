package com.taldevo.webphone.services.feedback;

import android.content.Context;
import android.os.Build;

import com.taldevo.companion.CompanionManager;
import com.taldevo.log.Logger;
import com.taldevo.utils.DeviceInfo;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;

import store.StoreIntentFactory;
import store.StoreIntentLauncher;

/**
 * Decides whether the PC may ask the user for feedback on the companion link: when the build has
 * the companion feature, the phone is linked to a companion device and the user has not given
 * feedback yet; a dismissal holds for the rest of the session. Giving feedback opens the app's
 * store page.
 */
public class FeedbackManager implements FeedbackAvailability, FeedbackAction, FeedbackDismissAction {
    private static final String TAG = "FeedbackManager";

    private final Context context;
    private final FeedbackDataProvider dataProvider;
    private final CompanionManager companionManager;
    private final FeatureFlags featureFlags;
    private final DeviceInfo deviceInfo;
    private volatile boolean dismissed;

    public FeedbackManager(Context context, FeedbackDataProvider dataProvider, CompanionManager companionManager,
                           FeatureFlags featureFlags, DeviceInfo deviceInfo) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.companionManager = companionManager;
        this.featureFlags = featureFlags;
        this.deviceInfo = deviceInfo;
    }

    /**
     * The companion device stores need Android 9.
     */
    private boolean hasCompanionDevice() {
        return deviceInfo.getSdkVersion() >= Build.VERSION_CODES.P
                && !companionManager.getDeviceStore().getAssociatedDevices().isEmpty();
    }

    @Override
    public boolean isEnabled() {
        return featureFlags.isCompanionEnabled() && !dismissed && !dataProvider.isSubmitted() && hasCompanionDevice();
    }

    @Override
    public void submit() {
        Logger.debug(TAG, "feedback submitted");
        dataProvider.setSubmitted();
        new StoreIntentLauncher(context, new StoreIntentFactory(context)).launch();
    }

    @Override
    public void dismiss() {
        Logger.debug(TAG, "feedback dismissed");
        dismissed = true;
    }
}
