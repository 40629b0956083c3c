/*
 * Shows the battery optimization setup step and, when its main button is pressed, asks the system
 * to exempt this app's package from battery optimizations. onCreateView inflates the layout and
 * refreshUi binds the subtitle and the click listener. The click handler starts the system request
 * screen and then reports an onboarding analytics step.
 */
package com.taldevo.webphone.setup.batteryOptimizations;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.factory.AnalyticsFactory;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.databinding.WelcomeToBatteryOptimizationsBinding;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.setup.SetupStepFragment;

public class BatteryOptimizationsFragment extends SetupStepFragment {
    private static final String TAG = BatteryOptimizationsFragment.class.getSimpleName();
    WelcomeToBatteryOptimizationsBinding binding;
    private View.OnClickListener okClickListener = this::onOkClicked;

    private void onOkClicked(View v) {
        Logger.log(TAG, "BatteryOptimizerOkClickListener");
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request intent needs a package: URI naming this app. getActivity() must be non-null,
        // so the fragment has to be attached when the button is clicked.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        // Request code 4 identifies this request in any onActivityResult callback.
        startActivityForResult(intent, 4);

        OnboardingAnalyticsReporter.reportOnboardingStep(AnalyticsFactory.getAnalytics(getContext()), "Run in background popup shown");
    }

    private void refreshUi() {
        Logger.log(TAG, "refreshUi");
        // Passes the app name as the format argument of the subtitle string.
        binding.subTitle.setText(getString(R.string.battery_optimizations_subtitle, getString(R.string.app_name)));
        binding.setOnMainButtonClickListener(okClickListener);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome_to_battery_optimizations, container, false);
        refreshUi();
        return binding.getRoot();
    }
}
