package com.taldevo.webphone.boarding.logic;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.boarding.view.BaseView;
import com.taldevo.webphone.boarding.view.BatteryOptimizationView;
import com.taldevo.webphone.boarding.view.NotificationPermissionView;
import com.taldevo.webphone.boarding.view.OpenScanView;
import com.taldevo.webphone.boarding.view.PermissionView;
import com.taldevo.webphone.boarding.view.TroubleshootSendEmailView;
import com.taldevo.webphone.boarding.view.TroubleshootStepsView;
import com.taldevo.webphone.boarding.view.WelcomeView;

import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Builds each stage's screen once and returns the same screen when the stage is shown again.
 */
public class BoardingViewFactoryImpl implements BoardingViewFactory {
    private final Context context;
    private final FeatureFlags features;
    private final BoardingContract.BoardingPresenter controller;
    private final Map<BoardingFlow.BoardingStage, BaseView> views = new EnumMap<>(BoardingFlow.BoardingStage.class);

    public BoardingViewFactoryImpl(Context context, FeatureFlags features, BoardingContract.BoardingPresenter controller) {
        this.context = context;
        this.features = features;
        this.controller = controller;
    }

    @NotNull
    @Override
    public BaseView createView(@NotNull BoardingFlow.BoardingStage stage) {
        BaseView view = views.get(stage);
        if (view == null) {
            view = newView(stage);
            views.put(stage, view);
        }
        return view;
    }

    private BaseView newView(BoardingFlow.BoardingStage stage) {
        switch (stage) {
            case WELCOME:
                return new WelcomeView(context, controller);
            case PERMISSIONS_NOTIFICATIONS:
                return new NotificationPermissionView(context, controller);
            case PERMISSIONS_BATTERY_OPTIMIZATION:
                return new BatteryOptimizationView(context);
            case SCAN:
                return new OpenScanView(context, features, controller);
            case TROUBLESHOOTING_STEPS:
                return new TroubleshootStepsView(context, controller);
            case TROUBLESHOOTING_SEND_EMAIL:
                return new TroubleshootSendEmailView(context, controller);
            default:
                // The basic permissions, with or without their reason. The Xiaomi stages are
                // NotificationPermissionActivity's and never shown here.
                return new PermissionView(context, features, controller);
        }
    }
}
