/*
 * Pairs with a Bluetooth companion device by address through the platform CompanionDeviceManager,
 * and lists or removes the app's existing associations. associateDevice turns the first list entry
 * into a single-device request and forwards either the chooser IntentSender or the error text to
 * the caller's consumers. The volatile cancelled flag is shared between calls: associateDevice
 * clears it, cancelAssociation sets it, and both callbacks check it before calling either
 * consumer.
 */
package com.taldevo.companion;

import android.app.Activity;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.function.Consumer;

@RequiresApi(api = Build.VERSION_CODES.P)
public class BluetoothCompanionDeviceStore implements CompanionDeviceStore {

    private CompanionDeviceManager companionManager;
    // Set by cancelAssociation; the pending request's callbacks are then dropped.
    private volatile boolean cancelled;

    BluetoothCompanionDeviceStore(Context context) {
        companionManager = context.getApplicationContext().getSystemService(CompanionDeviceManager.class);
    }

    @Override
    public List<String> getAssociatedDevices() {
        // Returns the addresses the platform keeps for this app's associations, as strings.
        return companionManager.getAssociations();
    }

    @Override
    public void associateDevice(Activity activity, List<String> namePatterns, Consumer<IntentSender> successCallback, Consumer<String> errorCallback) {
        String bluetoothAddress = null;
        // With a null or empty list the address stays null when handed to the filter builder.
        if (namePatterns != null && !namePatterns.isEmpty()) {
            // the first entry is used as the Bluetooth address of the device
            bluetoothAddress = namePatterns.get(0);
        }
        BluetoothDeviceFilter bluetoothFilter = new BluetoothDeviceFilter.Builder()
                .setAddress(bluetoothAddress)
                .build();

        AssociationRequest pairingRequest = new AssociationRequest.Builder()
                .addDeviceFilter(bluetoothFilter)
                .setSingleDevice(true)
                .build();

        // Association goes through the activity's manager, while listing and removal use the one
        // obtained from the application context in the constructor.
        CompanionDeviceManager companionDeviceManager =
                activity.getSystemService(CompanionDeviceManager.class);
        // Cleared before each request so that a cancel from an earlier request does not silence
        // this one.
        cancelled = false;

        CompanionDeviceManager.Callback dvm = new CompanionDeviceManager.Callback() {
            // Called when a device is found. Launch the IntentSender so the user
            // can select the device they want to pair with.
            @Override
            public void onDeviceFound(IntentSender chooserLauncher) {
                if (cancelled) {
                    return;
                }
                successCallback.accept(chooserLauncher);
            }

            @Override
            public void onFailure(CharSequence error) {
                if (cancelled) {
                    return;
                }
                errorCallback.accept(error.toString());
            }
        };

        // new Handler() binds to the calling thread's Looper, so associateDevice must run on a
        // thread that has one, and both callbacks run there.
        companionDeviceManager.associate(pairingRequest,
                dvm,
                new Handler());
    }

    @Override
    public void disassociateAll() {
        // Removes every address returned by getAssociatedDevices, one call per address.
        for (String mac : getAssociatedDevices()) {
            companionManager.disassociate(mac);
        }

    }

    @Override
    public void cancelAssociation() {
        cancelled = true;
    }
}
