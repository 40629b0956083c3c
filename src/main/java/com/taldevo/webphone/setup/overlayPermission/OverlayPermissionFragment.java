/*
 * Shows the overlay permission setup step. Pressing the main button does three things in order: it
 * reports an onboarding analytics step, starts OverlayAccessMonitorService, and opens the overlay
 * settings screen if OverlayIntents supplies an intent for it. The service is started even when no
 * settings intent is available.
 */
package com.taldevo.webphone.setup.overlayPermission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.factory.AnalyticsFactory;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.overlay.OverlayIntents;
import com.taldevo.webphone.databinding.WelcomeOverlayBinding;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.setup.SetupStepFragment;

public class OverlayPermissionFragment extends SetupStepFragment {
    private WelcomeOverlayBinding binding;
    private View.OnClickListener okClickListener = this::onOkClicked;
    private void onOkClicked(View v) {
        OnboardingAnalyticsReporter.reportOnboardingStep(AnalyticsFactory.getAnalytics(getContext()), "Overlay permission - settings shown");
        getContext().startService(new Intent(getContext(), OverlayAccessMonitorService.class));
        openOverlaySettings();
    }

    private void refreshUi() {
        binding.setMainButtonClickListener(okClickListener);
        binding.subTitle.setText(getString(R.string.overlay_permission_subtitle, getString(R.string.app_name)));
    }

    private void openOverlaySettings() {
        Intent intent = OverlayIntents.getOverlaySettingsIntent(getContext());
        // A null intent opens nothing. The analytics report and the service start in onOkClicked
        // have already happened by this point.
        if(intent!=null){
            startActivity(intent);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome_to_overlay, container, false);
        refreshUi();
        return binding.getRoot();
    }
}
