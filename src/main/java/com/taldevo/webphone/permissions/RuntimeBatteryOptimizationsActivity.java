/*
 * Shows a screen asking the user to change the app's battery settings, and closes once they return
 * from settings. onCreate picks the settings intent. The button opens that intent and sets
 * settingsOpened, which onResume checks on the way back.
 */
package com.taldevo.webphone.permissions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.taldevo.common.services.permissions.SettingsHelper;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.databinding.WelcomeBatteryOptimizationsBinding;
import com.taldevo.webphone.utils.DebugUtils;

public class RuntimeBatteryOptimizationsActivity extends AppCompatActivity {

    private static final String TAG = RuntimeBatteryOptimizationsActivity.class.getSimpleName();

    private WelcomeBatteryOptimizationsBinding binding;
    private Intent settingsIntent;
    private boolean settingsOpened = false;

    private void updateView() {
        binding.subTitle.setText(String.format(getString(R.string.runtime_battery_optimizations_subtitle), getString(R.string.app_name)));
        binding.setMainButtonClickListener(mMainButtonClickListener);
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener is set when
     * updateView binds it.
     */
    private View.OnClickListener mMainButtonClickListener = this::onSettingsClicked;

    private void onSettingsClicked(View view) {
        settingsOpened = true;
        startActivity(settingsIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        DebugUtils.initLogging(this);
        binding = DataBindingUtil.setContentView(this, R.layout.welcome_to_runtime_battery_optimizations);
        // If the app is already exempt from battery optimizations, the app details page opens;
        // otherwise SettingsHelper's battery intent is tried, with app details as the fallback
        // when it returns null.
        if (SettingsHelper.isBatteryOptimizationIgnored(this)) {
            settingsIntent = SettingsHelper.appDetailsIntent(this);
        } else {
            settingsIntent = SettingsHelper.samsungBatteryIntent(this);
            if (settingsIntent == null) {
                settingsIntent = SettingsHelper.appDetailsIntent(this);
            }
        }
        updateView();
    }

    @Override
    protected void onResume() {
        Logger.debug(TAG, "onResume");
        super.onResume();
        updateView();
        // onResume also follows onCreate on first launch; settingsOpened is still false then, so
        // the screen stays until the button has been used.
        if (settingsOpened) {
            finish();
        }
    }
}
