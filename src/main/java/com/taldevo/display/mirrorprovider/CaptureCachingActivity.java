/*
 * Asks the user, through a dialog, whether a granted screen capture may be cached, writes the
 * answer to a CacheStore and then finishes. onCreate builds the dialog once, onResume shows it and
 * onPause dismisses it, so the dialog follows the activity's visibility.
 * MirrorProviderManager.askCaptureCaching starts this activity after a registration succeeds.
 */
package com.taldevo.display.mirrorprovider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import com.taldevo.log.Logger;
import config.CacheStore;
import config.CacheStoreProvider;
import res.ResourceManager;

public class CaptureCachingActivity extends Activity {

    /**
     * Built once in onCreate and reused; it stays null until then, which is why onPause and
     * onResume test it.
     */
    private AlertDialog dialog = null;
    private CacheStore cacheStore;
    private ResourceManager resources;
    private static String TAG = "b";

    /**
     * Only builds the dialog; it is first shown by onResume, which the framework calls after
     * onCreate.
     */
    private void showCaptureCachingDialog() {
        Logger.d(TAG, "showCaptureCachingDialog");
        // The message and both button labels are looked up in ResourceManager by numeric id.
        dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog)
                .setMessage(resources.getString(1))
                .setPositiveButton(resources.getString(2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either button stores its choice and closes the activity, and closing
                        // runs onPause, which dismisses the dialog.
                        cacheStore.setCachingEnabled(true);
                        finish();
                    }
                })
                .setNegativeButton(resources.getString(3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cacheStore.setCachingEnabled(false);
                        finish();
                    }
                }).create();

    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // Show over the lock screen, turn the screen on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Logger.d(TAG, "onCreate()");
        // Both fields must be set before the dialog is built, because the builder reads resources
        // at once and the button handlers use cacheStore.
        cacheStore = CacheStoreProvider.create(getApplicationContext());
        resources = ResourceManager.getInstance();
        showCaptureCachingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");
        if (dialog != null) {
            // Dismissing on pause means the dialog's window does not outlive the hidden activity;
            // onResume shows the same instance again.
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");
        if (dialog != null) {
            dialog.show();
        }
    }
}
