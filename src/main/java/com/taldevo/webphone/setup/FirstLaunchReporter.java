/*
 * Sends a single "First Launch" analytics event carrying the app's install referrer.
 * reportIfFirstLaunch returns at once when AppPreferences already records the report; otherwise it
 * initializes logging and opens an InstallReferrerClient connection. The connection's setup
 * callback turns the response code into a referrer string, either the real referrer or a fixed
 * status text. It hands that string through reportReferrer to sendReferrerEvent, which stores the
 * reported flag and then sends the event.
 */
package com.taldevo.webphone.setup;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import app.factory.AnalyticsFactory;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.utils.DebugUtils;

import java.util.HashMap;

public class FirstLaunchReporter {
    private static final String TAG = "FirstLaunchReporter";
    private final Context context;

    public FirstLaunchReporter(Context context) {
        this.context = context;
    }

    /**
     * The result arrives later on the listener, not as a return value, so nothing is reported
     * until the setup callback runs.
     */
    private void fetchInstallReferrer() {
        Log.d(TAG, "fetchAndReportReferrer");

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(TAG, "onInstallReferrerSetupFinished: " + responseCode);
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        String referrer;
                        try {
                            referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                        } catch (RemoteException e) {
                            // A failed read still reports, with the text "Failed" as referrer, so
                            // the first launch is marked reported and not tried again.
                            referrer = "Failed";
                        }

                        reportReferrer(FirstLaunchReporter.this, referrer);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        reportReferrer(FirstLaunchReporter.this, "Not supported");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        reportReferrer(FirstLaunchReporter.this, "Service unavailable");
                        break;
                }
                // The connection is ended whatever the code. Response codes without a case report
                // nothing, so the flag stays unset and the next reportIfFirstLaunch call tries
                // again.
                referrerClient.endConnection();
            }


            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A disconnect is only logged; no reconnection is attempted here.
                Log.d(TAG, "Disconnected");
            }
        });
    }

    static void reportReferrer(FirstLaunchReporter ref, String referrer) {
        ref.sendReferrerEvent(referrer);
    }

    private void sendReferrerEvent(final String referrer) {
        Log.d(TAG, "reportReferrer: " + referrer);

        // The flag is stored before the event is handed to analytics.
        AppPreferences.markFirstLaunchReported(context);

        AnalyticsFactory.getAnalytics(context).reportWithProperties("First Launch", new HashMap<String, String>() {
            {
                put("referrer", referrer); }});
    }

    public void reportIfFirstLaunch() {

        if (AppPreferences.isFirstLaunchReported(context)) {
            return;
        }

        DebugUtils.initLogging(context);

        fetchInstallReferrer();
    }
}
