/*
 * Builds the settings screen from the settings XML resource and wires its entries to actions.
 * onCreate fills in summaries for the app version, protocol version, Android version and 5 GHz
 * Wi-Fi support. It also binds the legal-link and support-email clicks through each custom
 * preference's view callback. It then either removes the version_category group or hooks the
 * reporting_enabled switch to reportingListener. onResume runs after onCreate and keeps the
 * disconnect button only while the session reports CONNECTED; legalLinks and disconnector are set
 * in onCreate and read later by the click handlers.
 */
package com.taldevo.webphone.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.View;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.session.ProtocolMajor;
import com.taldevo.proto.rpc.services.session.ProtocolMinor;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.reporting.SentryConfig;
import com.taldevo.webphone.session.WebRtcSessionImpl;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

import app.factory.AnalyticsFactory;

public class SettingsFragment extends PreferenceFragment {
    private static final String TAG = "MyPreferenceFragment";
    private LegalDocumentsNavigator legalLinks;
    WebRtcSessionImpl session;
    private ActivityLauncher disconnector;
    /**
     * Runs when the reporting switch is toggled, with newValue as the switch's new Boolean state.
     * It stores the choice under reporting_enabled in the app preferences, then applies it to
     * Sentry and to analytics at once. Returning true lets the switch accept the change.
     */
    private Preference.OnPreferenceChangeListener reportingListener = (preference, newValue) -> {
        Logger.debug(TAG, "onPreferenceChange, preference: " + preference + "val: " + newValue);
        boolean isEnabled = (boolean) newValue;
        AppPreferences.getPreferences(getActivity()).edit().putBoolean("reporting_enabled", isEnabled).apply();
        SentryConfig.setEnabled(getActivity(), isEnabled);
        AnalyticsFactory.getAnalytics(getActivity()).setEnabled(isEnabled);
        return true;
    };

    private void showTerms(View view) {
        Logger.debug(TAG, "showTerms");
        legalLinks.openTermsOfUse();
    }

    /**
     * Used as the view callback of the terms_of_use preference, so the click listener goes onto
     * that preference's view and a tap reaches showTerms.
     */
    private void bindTermsClick(View v) {
        v.setOnClickListener(this::showTerms);
    }

    private void showPrivacyPolicy(View view) {
        Logger.debug(TAG, "show privacy policy");
        legalLinks.openPrivacyPolicy();
    }

    /**
     * Same pattern as bindTermsClick, for the privacy_policy preference's view.
     */
    private void bindPrivacyClick(View v) {
        v.setOnClickListener(this::showPrivacyPolicy);
    }

    private void showOpenSourceLicenses(View view) {
        Logger.debug(TAG, "show open sources");
        legalLinks.openLicenses();
    }

    /**
     * Same pattern again, for the licenses preference's view.
     */
    private void bindLicensesClick(View v) {
        v.setOnClickListener(this::showOpenSourceLicenses);
    }

    /**
     * Opens a mail app with an ACTION_SENDTO mailto: URI built from the support_email string. If
     * no app handles the intent, ActivityNotFoundException is caught and the tap does nothing.
     */
    private void sendSupportEmail(View view) {
        try {
            Logger.debug(TAG, "mail to support");
            startActivity(new Intent(Intent.ACTION_SENDTO)
                    .setData(Uri.parse("mailto:" + getString(R.string.support_email)))
            );
        } catch (ActivityNotFoundException e) {
            // no email app installed
        }
    }

    private void bindSupportClick(View v) {
        v.setOnClickListener(this::sendSupportEmail);
    }

    /**
     * Passes the disconnect to the disconnector created in onCreate. Disabling the button is
     * posted with runOnUiThread, so the preference is changed on the UI thread whichever thread
     * reports success. On error the button stays enabled.
     */
    private void disableOnDisconnect(final CustomButtonLayoutPreference preference, View view) {
        disconnector.disconnect(getActivity(), new ActivityLauncher.Callback() {
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preference.setEnabled(false);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Removes preference from the PreferenceCategory keyed by categoryName. It does nothing if the
     * category isn't found or preference is null, so callers can pass lookups that failed.
     */
    private void removeFromCategory(Preference preference, String categoryName) {
        PreferenceCategory category = (PreferenceCategory) findPreference(categoryName);
        if (category != null) {
            if (preference != null) {
                category.removePreference(preference);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        //Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings);
        // session is created here and queried in onResume for the connection state.
        session = new WebRtcSessionImpl();
        legalLinks = LinkActionsFactory.INSTANCE.createLinkActions(getActivity().getApplicationContext());
        // The casts assume settings.xml declares these keys as CustomLayoutPreference. Each
        // callback receives a View, to which the bind method attaches its click listener.
        CustomLayoutPreference termsBtn = (CustomLayoutPreference) findPreference("terms_of_use");
        termsBtn.setViewCallback(this::bindTermsClick);
        CustomLayoutPreference privacyPolicyBtn = (CustomLayoutPreference) findPreference("privacy_policy");
        privacyPolicyBtn.setViewCallback(this::bindPrivacyClick);
        CustomLayoutPreference legalPreference = (CustomLayoutPreference) findPreference("licenses");
        legalPreference.setViewCallback(this::bindLicensesClick);

        Preference myPref = findPreference("version");
        // The package's versionName becomes the version summary. A NameNotFoundException leaves
        // the summary unset.
        try {
            Context context = getActivity().getApplicationContext();
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            myPref.setSummary(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Preference protocolVer = findPreference("protocol_version");
        // %d.%d%s joins major and minor with a dot and appends the flavor string directly, so 1, 2
        // and suffix s give "1.2s".
        protocolVer.setSummary(String.format("%d.%d%s", ProtocolMajor.Major.getNumber(), ProtocolMinor.Minor.getNumber(), getResources().getString(R.string.flavor_identifier)));

        // The protocol version entry is taken out of version_category right after its summary is
        // set, so it is not shown.
        removeFromCategory(protocolVer, "version_category");

        Preference androidVersion = findPreference("android_version");
        androidVersion.setSummary(Build.VERSION.RELEASE);

        PreferenceCategory category = (PreferenceCategory)findPreference("version_category");
        PreferenceScreen first = (PreferenceScreen) findPreference("first_preferencescreen");

        // When reporting isn't allowed, the whole version_category group is dropped from the first
        // screen. Otherwise the reporting switch shows the stored choice, which defaults to on
        // when nothing is stored, and reportingListener handles later toggles.
        if (!AnalyticsReporter.isReportingAllowed()) {
            first.removePreference(category);
        }
        else {
            SharedPreferences sharedPreferences = AppPreferences.getPreferences(getActivity());
            SwitchPreference reportingPreference = (SwitchPreference) findPreference("reporting_enabled");
            reportingPreference.setChecked(sharedPreferences.getBoolean("reporting_enabled", true));
            reportingPreference.setOnPreferenceChangeListener(reportingListener);
        }

        Preference status = findPreference("status");
        WifiManager mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The yes/no string chosen from this result is inserted into the status_5ghz format string
        // to form the status summary.
        boolean supports5ghz = mWifiManager.is5GHzBandSupported();

        String answer;
        if (supports5ghz) {
            answer = getResources().getString(R.string.yes);
        } else {
            answer = getResources().getString(R.string.no);
        }

        status.setSummary(String.format(getResources().getString(R.string.status_5ghz), answer));

        CustomLayoutPreference supportEmailBtn = (CustomLayoutPreference) findPreference("support_email");
        supportEmailBtn.setViewCallback(this::bindSupportClick);
        // disconnector is only used by the disconnect button that onResume binds.
        disconnector = new DefaultDisconnectHandler();
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
        super.onResume();

        // Read on every resume. Once the button has been removed it is no longer found, so later
        // resumes return at the null check below.
        boolean connected = session.getState() == WebRtcSessionManager.SessionState.CONNECTED;

        CustomButtonLayoutPreference disconnectBtn = (CustomButtonLayoutPreference) findPreference("disconnect_btn");

        if (disconnectBtn == null) {
             return;
        }
        if (connected) {
            // The listener is set only while connected; disableOnDisconnect receives this same
            // preference so it can disable it after a successful disconnect.
            disconnectBtn.setButtonClickListener(view -> disableOnDisconnect(disconnectBtn, view));
        }
        else {
            removeFromCategory(disconnectBtn, "status_category");
        }
    }
}
