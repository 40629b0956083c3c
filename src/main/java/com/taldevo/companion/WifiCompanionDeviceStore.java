/*
 * Finds and pairs with a Wi-Fi companion device through the platform CompanionDeviceManager, and
 * lists or removes the app's existing associations. associateDevice builds a request with one
 * regex name filter per caller pattern and, if that request fails, issues one unfiltered request
 * before reporting the error. The volatile cancelled flag is cleared by each associateDevice call
 * and set by cancelAssociation; both callbacks return early while it is set. A per-call
 * AtomicBoolean records whether the next failure may still trigger the retry.
 */
package com.taldevo.companion;

import android.app.Activity;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.companion.WifiDeviceFilter;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.taldevo.log.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Pattern;

@RequiresApi(api = Build.VERSION_CODES.P)
public class WifiCompanionDeviceStore implements CompanionDeviceStore {
    private static final String TAG = "WifiCompanionDeviceStore";

    private CompanionDeviceManager companionManager;
    // Set by cancelAssociation; the pending request's callbacks are then dropped.
    private volatile boolean cancelled;

    WifiCompanionDeviceStore(Context context) {
        companionManager = context.getApplicationContext().getSystemService(CompanionDeviceManager.class);
    }

    @Override
    public List<String> getAssociatedDevices() {
        return companionManager.getAssociations();
    }

    /**
     * Each pattern is compiled with Pattern.compile, so an invalid regex throws
     * PatternSyntaxException out of associateDevice before any request is made. A null or empty
     * list gives the default request with no name filter.
     */
    private static AssociationRequest buildRequest(List<String> namePatterns) {
        if (namePatterns == null || namePatterns.size() == 0) {
            return buildDefaultRequest();
        }
        AssociationRequest.Builder requestBuilder = new AssociationRequest.Builder();
        for (String namePattern : namePatterns) {
            WifiDeviceFilter wifiFilter = new WifiDeviceFilter.Builder()
                    .setNamePattern(Pattern.compile(namePattern))
                    .build();
            requestBuilder.addDeviceFilter(wifiFilter);
        }
        return requestBuilder.build();
    }

    /**
     * The filter has no name pattern set; it serves both the fallback attempt and calls made
     * without patterns.
     */
    private static AssociationRequest buildDefaultRequest() {

        WifiDeviceFilter wifiFilter = new WifiDeviceFilter.Builder()
                .build();

        return new AssociationRequest.Builder()
                .addDeviceFilter(wifiFilter)
                .build();

    }

    @Override
    public void associateDevice(Activity activity,
                                List<String> namePatterns,
                                Consumer<IntentSender> successCallback,
                                Consumer<String> errorCallback) {
        // Associates using the name pattern filters first; on failure, retries once without a filter.
        Logger.debug(TAG, "associateDevice");
        CompanionDeviceManager companionDeviceManager =
                activity.getSystemService(CompanionDeviceManager.class);

        AssociationRequest pairingRequest = buildRequest(namePatterns);
        // Cleared before each request so that a cancel from an earlier request does not silence
        // this one.
        cancelled = false;

        // One Handler on the calling thread's Looper serves both the first attempt and the retry,
        // so associateDevice must run on a thread that has a Looper.
        Handler callbackHandler = new Handler();
        // Starts true and turns false after a found device or just before the retry, so each
        // associateDevice call retries at most once: a first failure starts the unfiltered
        // attempt, a second failure reaches errorCallback. It is an AtomicBoolean because the
        // anonymous callback can only capture effectively final locals.
        AtomicBoolean isFilteredTry = new AtomicBoolean(true);

        CompanionDeviceManager.Callback dvm = new CompanionDeviceManager.Callback() {
            // Called when a device is found. Launch the IntentSender so the user
            // can select the device they want to pair with.
            @Override
            public void onDeviceFound(IntentSender chooserLauncher) {
                Logger.debug(TAG, "success - found devices");
                if (cancelled) {
                    return;
                }
                successCallback.accept(chooserLauncher);
                isFilteredTry.set(false);
            }

            @Override
            public void onFailure(CharSequence error) {
                Logger.debug(TAG, "failed associating devices: " + error);
                if (cancelled) {
                    return;
                }
                // The retry passes this same callback object and handler, so the cancel check and
                // the flag also govern the unfiltered attempt.
                if (isFilteredTry.get()) {
                    Logger.debug(TAG, "the failed attempt was filtered, trying again without filter.");
                    // the next attempt is not filtered
                    isFilteredTry.set(false);
                    // try again without filter
                    companionDeviceManager.associate(buildDefaultRequest(), this, callbackHandler);
                } else {
                    errorCallback.accept(error.toString());
                }
            }
        };

        Logger.debug(TAG, "associating...");
        companionDeviceManager.associate(pairingRequest,
                dvm,
                callbackHandler);
    }

    @Override
    public void disassociateAll() {
        Logger.debug(TAG, "disassociate");
        // Each associated address is removed with its own disassociate call through the
        // application-context manager.
        for (String macAddress : getAssociatedDevices()) {
            companionManager.disassociate(macAddress);
        }
    }

    @Override
    public void cancelAssociation() {
        cancelled = true;
    }
}
