package com.taldevo.companion;

import android.app.Activity;
import android.content.IntentSender;

import java.util.List;
import java.util.function.Consumer;

/**
 * Companion devices associated with this app through CompanionDeviceManager: the addresses of
 * those already associated, and the request that lets the user pick a new one.
 */
public interface CompanionDeviceStore {
    List<String> getAssociatedDevices();

    /**
     * Looks for devices that match the patterns. successCallback gets the chooser to start for
     * result; errorCallback gets the failure message.
     */
    void associateDevice(Activity activity, List<String> namePatterns, Consumer<IntentSender> successCallback, Consumer<String> errorCallback);

    /**
     * Drops the callbacks of the request in progress.
     */
    void cancelAssociation();

    void disassociateAll();
}
