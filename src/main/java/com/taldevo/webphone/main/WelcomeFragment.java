/*
 * Runs the welcome step of onboarding. It shows terms and privacy links and a submit button. On
 * submit, it makes sure the anonymous auth client has user info and the device is registered with
 * the signal service, then marks welcome onboarding done and notifies SetupActivity. The
 * AnonymousAuthHelper is created in onStart and disposed in onDestroy. Submission chains two async
 * callbacks, fetchUserInfo then SignalApiCalls.requestPairing, and keeps the button disabled until
 * one of them fails or registration succeeds. Registration results are posted to the UI thread and
 * dropped if the fragment has no activity.
 */
package com.taldevo.webphone.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterDeviceResponse;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.auth.AnonymousAuthHelper;
import com.taldevo.webphone.databinding.WelcomeBinding;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.session.DeviceNameProvider;
import com.taldevo.webphone.settings.LegalDocumentsNavigator;
import com.taldevo.webphone.settings.LinkActionsFactory;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SetupStepFragment;
import com.taldevo.webphone.setup.SignalApiCalls;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;

import app.factory.AnalyticsFactory;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

import java.util.List;
import java.util.Map;

public class WelcomeFragment extends SetupStepFragment {
    private static final String TAG = WelcomeFragment.class.getSimpleName();
    private AnonymousAuthHelper authClient;
    private WelcomeBinding binding;
    private LegalDocumentsNavigator legalLinkHandler;
    private View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            WelcomeFragment.this.onSubmitClicked(view);
        }
    };

    /**
     * Saves the welcome-onboarding flag before calling onComplete; the cast requires SetupActivity
     * as the host.
     */
    private void completeWelcome() {
        AppPreferences.setWelcomeOnboarding(getContext(), true);
        ((SetupActivity) getActivity()).onComplete();
    }

    private void onSubmitClicked(View view) {
        OnboardingAnalyticsReporter.reportOnboardingStep(AnalyticsFactory.getAnalytics(getContext()), "Welcome - submitted");
        // If the auth client is already ready, registration is skipped and the step completes
        // immediately.
        if (this.authClient.isReady()) {
            completeWelcome();
            return;
        }
        // Disabled to block repeated submits while requests are in flight; every failure path and
        // the success path re-enable it.
        this.binding.mainButton.setEnabled(false);
        this.authClient.fetchUserInfo(new AuthorizationService.TokenResponseCallback() {
            @Override
            public void onTokenRequestCompleted(@Nullable TokenResponse response, @Nullable AuthorizationException exception) {
                // On an auth error the button is re-enabled, a short toast (duration 0) is shown
                // and the exception is reported; no registration is attempted.
                if (exception != null) {
                    WelcomeFragment.this.binding.mainButton.setEnabled(true);
                    Toast.makeText(WelcomeFragment.this.getContext(), R.string.signup_failed, 0).show();
                    ErrorReporter.getInstance().captureException(exception);
                    return;
                }
                // Registers the device with OS "Android" and the local device name; only success
                // or failure is used, not the response body.
                SignalApiCalls.requestPairing(WelcomeFragment.this.getContext(), new RegisterDeviceRequest().withOs("Android").withName(new DeviceNameProvider().getName()), new SetupCallback<RegisterDeviceResponse>() {
                    private void showSignupFailed(SignalException exception) {
                        WelcomeFragment.this.binding.mainButton.setEnabled(true);
                        Toast.makeText(WelcomeFragment.this.getContext(), R.string.signup_failed, 0).show();
                        ErrorReporter.getInstance().captureException(exception);
                    }

                    private void onRegisterSucceeded() {
                        WelcomeFragment.this.binding.mainButton.setEnabled(true);
                        // The push token is refreshed only after registration succeeds, just
                        // before the step completes.
                        PushTokenUpdater.updatePushToken(WelcomeFragment.this.getContext());
                        WelcomeFragment.this.completeWelcome();
                    }

                    @Override
                    public void onFailure(SignalException exception, int statusCode, Map<String, List<String>> map) {
                        Logger.logError(WelcomeFragment.TAG, "failed registering device", exception);
                        // Reads the field into a local and checks it for null, since onDestroy may
                        // already have disposed and cleared the client.
                        AnonymousAuthHelper client = WelcomeFragment.this.authClient;
                        if (client != null) {
                            client.warmUp();
                        }
                        Activity activity = WelcomeFragment.this.getActivity();
                        // With no activity attached, the failure is logged but the user gets no
                        // feedback and the button stays disabled.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> showSignupFailed(exception));
                    }

                    @Override
                    public void onSuccess(RegisterDeviceResponse registerDeviceResponse, int statusCode, Map<String, List<String>> map) {
                        Activity activity = WelcomeFragment.this.getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> onRegisterSucceeded());
                    }
                });
            }
        });
    }

    private void setLinkSpan(SpannableStringBuilder spannable, String fullText, String partText, ClickableSpan linkSpan) {
        // Finds the first occurrence of partText; partText must appear in fullText, because
        // indexOf returns -1 otherwise.
        int start = fullText.indexOf(partText);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join
        // the link.
        spannable.setSpan(linkSpan, start, start + partText.length(), 33);
    }

    private void setupLinks() {
        String terms = getString(R.string.terms);
        String privacyPolicy = getString(R.string.privacy_policy);
        // termsText is formatted with the localized terms and privacy titles, and those same
        // strings are then found inside the result to place the click spans.
        String s = getString(R.string.termsText, new Object[]{terms, privacyPolicy});
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                OnboardingAnalyticsReporter.reportEulaClicked(AnalyticsFactory.getAnalytics(WelcomeFragment.this.getContext()), "terms");
                WelcomeFragment.this.legalLinkHandler.openTermsOfUse();
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                OnboardingAnalyticsReporter.reportEulaClicked(AnalyticsFactory.getAnalytics(WelcomeFragment.this.getContext()), "privacy");
                WelcomeFragment.this.legalLinkHandler.openPrivacyPolicy();
            }
        };
        setLinkSpan(spannableString, s, terms, termsSpan);
        setLinkSpan(spannableString, s, privacyPolicy, privacySpan);
        this.binding.linkableText.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        this.binding.linkableText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupView() {
        this.binding.setOnMainButtonClickListener(this.onSubmitClickListener);
        setupLinks();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = (WelcomeBinding) DataBindingUtil.inflate(inflater, R.layout.welcome, container, false);
        this.legalLinkHandler = LinkActionsFactory.INSTANCE.createLinkActions(getActivity().getApplicationContext());
        setupView();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.authClient != null) {
            this.authClient.dispose();
            this.authClient = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is created only when absent, so a restart reuses it; onDestroy disposes it
        // and clears the field.
        if (this.authClient == null) {
            this.authClient = new AnonymousAuthHelper(getContext());
        }
    }
}
