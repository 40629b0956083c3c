/*
 * Camera screen that scans QR codes and hands the decoded text to the pairing handler inherited
 * from BasePairingActivity. Text can also arrive through QrCodeInjector, which is registered while
 * resumed and feeds the same path. Intent extras choose which overlays show: title, an intro
 * dialog, scan brackets, and a delayed underlined "not found" hint that, when tapped, finishes
 * with RESULT_CANCELED and a flag extra. onCreate must run before the lifecycle methods, because
 * it creates the views, handler and injector they use.
 */
package com.taldevo.webphone.webrtc;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.jetbrains.annotations.NotNull;
import app.factory.AnalyticsFactory;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.databinding.ActivityWebRtcpairingBinding;
import com.taldevo.webphone.setup.OnboardingAnalyticsReporter;
import com.taldevo.webphone.utils.DebugUtils;

public class WebRTCPairingActivity extends BasePairingActivity implements QRCodeReaderView.OnQRCodeReadListener {

    private static final String TAG = "WebRTCPairingActivity";

    public static final String SHOW_DIALOG_EXTRA = "EXTRAS_SHOW_DIALOG";
    public static final String SHOW_TITLE_EXTRA = "EXTRAS_SHOW_TITLE";
    public static final String SHOW_SCAN_BRACKETS_EXTRA = "EXTRAS_SHOW_SCAN_BRACKETS";
    public static final String QR_CODE_NOT_FOUND_DIALOG_CLICKED_EXTRA = "EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED";
    public static final String SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT_EXTRA = "EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT";
    public static final String AUX_SESSION_EXTRA = "EXTRAS_AUX_SESSION";
    /**
     * Delay before the hint fades in, counted from each onResume; onPause cancels a fade that is
     * still pending.
     */
    public static final int QR_NOT_FOUND_HINT_DELAY_MS = 1500;

    private ActivityWebRtcpairingBinding binding;
    private QRCodeReaderView qrReaderView;
    private boolean showNotFoundTroubleshoot = false;
    private Handler mainHandler;
    private QrCodeInjector scanPresenter;
    /**
     * Kept in a field so that the injector built in onCreate reports into onQRCodeRead with an
     * empty points array.
     */
    private QrCodeInjector.QrCodeCallback presenterCallback = this::handleScannedText;
    private AnalyticsReporter analytics;

    /**
     * Every touch is consumed by returning true; on finger-up it forces the reader to refocus, in
     * addition to the 3-second autofocus interval.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (qrReaderView != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger.d(TAG, "forcing focus");
                    qrReaderView.forceAutoFocus();
                }
            }
            return true;
        }
    };

    /**
     * A single instance so that onPause can cancel exactly this posted runnable through
     * removeCallbacks.
     */
    private Runnable fadeInRunnable = new Runnable() {
        @Override
        public void run() {
            fadeIn(binding.qrNotFoundAlert);
        }
    };

    /**
     * 300 ms alpha animations; they change only alpha, not visibility.
     */
    private void fadeIn(View view) {
        view.animate().setDuration(300).alpha(1);
    }

    private void fadeOut(View view) {
        view.animate().setDuration(300).alpha(0);
    }

    /**
     * Every extra defaults to false, so an intent without them shows no title, dialog, brackets or
     * hint.
     */
    private void applyIntentExtras() {
        boolean showMessage = false;
        boolean showTitle = false;
        boolean showScanBrackets = false;
        if (getIntent() != null && getIntent() != null) {
            showMessage = getIntent().getBooleanExtra(SHOW_DIALOG_EXTRA, false);
            showTitle = getIntent().getBooleanExtra(SHOW_TITLE_EXTRA, false);
            showScanBrackets = getIntent().getBooleanExtra(SHOW_SCAN_BRACKETS_EXTRA, false);
            showNotFoundTroubleshoot = getIntent().getBooleanExtra(SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT_EXTRA, false);
        }

        binding.qrHeader.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        if (showMessage) {
            binding.setOnBackButtonClickListener((View v) -> onCloseClicked(v));
            binding.qrCodeDialog.setOnClickListener((View v) -> onDismissClicked(v));
            binding.qrCodeDialog.setVisibility(View.VISIBLE);
            fadeIn(binding.qrCodeDialog);
        }

        binding.qrBrackets.setVisibility(showScanBrackets ? View.VISIBLE : View.GONE);

        // The hint gets its underline and click listener only here, and onResume schedules its
        // fade-in only when this flag is set.
        if (showNotFoundTroubleshoot) {
            SpannableString spanString = new SpannableString(binding.qrNotFoundAlertText.getText());
            // Underlines the hint's whole existing text by spanning from 0 to its length.
            spanString.setSpan(new UnderlineSpan(), 0, binding.qrNotFoundAlertText.getText().length(), 0);
            binding.qrNotFoundAlertText.setText(spanString);
            binding.qrNotFoundAlert.setOnClickListener((View v) -> onNotFoundClicked(v));
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onDismissClicked(View v) {
        fadeOut(binding.qrCodeDialog);
    }

    /**
     * A caller seeing RESULT_CANCELED can tell this tap from a plain back press by the boolean
     * extra set true here.
     */
    private void onNotFoundClicked(View v) {
        Intent result = new Intent();
        result.putExtra(QR_CODE_NOT_FOUND_DIALOG_CLICKED_EXTRA, true);
        setResult(RESULT_CANCELED, result);
        finish();
    }

    private void handleScannedText(String text) {
        onQRCodeRead(text, new PointF[0]);
    }


    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Reads are ignored until a pairing handler exists and while it reports connected.
        if (getPairingHandler() == null || getPairingHandler().isConnected()) {
            return;
        }

        OnboardingAnalyticsReporter.reportOnboardingStep(analytics, "QR Scan - QR read");
        Logger.d(TAG, "onQRCodeRead: " + text);
        // The text goes to the handler through setStatusText, then the camera stops so that no
        // further reads arrive.
        getPairingHandler().setStatusText(text);
        qrReaderView.stopCamera();
    }

    @NotNull
    @Override
    public CodeHandlerConfig getCodeHandlerConfig() {
        // The aux-session extra defaults to false; the second flag is false in every case here.
        boolean isAuxSession = getIntent().getBooleanExtra(AUX_SESSION_EXTRA, false);
        return new CodeHandlerConfig(isAuxSession, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtils.initLogging(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_rtcpairing);

        qrReaderView = findViewById(R.id.qrdecoderview);
        qrReaderView.setAutofocusInterval(3000);
        qrReaderView.setOnQRCodeReadListener(this);
        qrReaderView.setOnTouchListener(touchListener);

        mainHandler = new Handler(Looper.getMainLooper());
        scanPresenter = new QrCodeInjector(this, presenterCallback);

        analytics = AnalyticsFactory.getAnalytics(this);
        // Must follow setContentView, since applyIntentExtras reads views from the binding.
        applyIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qrReaderView.setOnTouchListener(null);
        qrReaderView.stopCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(fadeInRunnable);
        scanPresenter.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();

        OnboardingAnalyticsReporter.reportOnboardingStep(analytics, "QR Scan");
        // Registering here and unregistering in onPause means injected codes arrive only while the
        // screen is resumed.
        scanPresenter.register();
        if (showNotFoundTroubleshoot) {
            mainHandler.postDelayed(fadeInRunnable, QR_NOT_FOUND_HINT_DELAY_MS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
