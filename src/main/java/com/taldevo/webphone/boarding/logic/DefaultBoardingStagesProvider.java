/*
 * Builds the initial boarding stage order from feature flags and device settings. WELCOME comes
 * first, then either the permission rationale or the basic permission stage, then the optional
 * notification-access and battery stages, and SCAN last.
 */
package com.taldevo.webphone.boarding.logic;

import android.content.Context;

import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.setup.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class DefaultBoardingStagesProvider implements BoardingStagesProvider {
    private Context context;
    private FeatureFlags featureProvider;
    private PermissionChecker permissionsProvider;

    public DefaultBoardingStagesProvider(
            Context context,
            FeatureFlags featureProvider,
            PermissionChecker permissionsProvider) {
        this.context = context;
        this.featureProvider = featureProvider;
        this.permissionsProvider = permissionsProvider;
    }

    @Override
    public List<BoardingFlow.BoardingStage> getStages() {
        List<BoardingFlow.BoardingStage> stages = new ArrayList<>();
        stages.add(BoardingFlow.BoardingStage.WELCOME);
        // Exactly one of the two basic permission stages is added, and the presenter's onBack uses
        // the same flag.
        if (featureProvider.isPermissionsReason()) {
            stages.add(BoardingFlow.BoardingStage.PERMISSIONS_BASIC_REASON);
        } else {
            stages.add(BoardingFlow.BoardingStage.PERMISSIONS_BASIC);
        }
        if (featureProvider.isPermissionsNotificationAccess()) {
            stages.add(BoardingFlow.BoardingStage.PERMISSIONS_NOTIFICATIONS);
        }
        // The battery stage needs both the flag and SettingsHelper reporting that an exemption is
        // needed.
        if (featureProvider.isPermissionsBatteryOptimization() && SettingsHelper.needsBatteryExemption(context)) {
            stages.add(BoardingFlow.BoardingStage.PERMISSIONS_BATTERY_OPTIMIZATION);
        }
        stages.add(BoardingFlow.BoardingStage.SCAN);
        return stages;
    }
}
