/*
 * Runs the system screen capture consent prompt for a caller that passes a Binder listener and a
 * capture intent inside the "bundle" extra. onCreate reads both and asks the listener whether a
 * permission request is still wanted. If it is, onCreate starts the capture intent for a result,
 * and onActivityResult reports success with the result code and data, or reports failure, then
 * finishes. The attemptedToMirror flag is saved across recreation so a rebuilt activity does not
 * launch the prompt again. ListenerProxy wraps each remote call and catches RemoteException.
 */
package com.taldevo.display.mirrorprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;
import com.taldevo.log.Logger;
import com.taldevo.source.mirrorprovider.IMirrorProviderIntentListener;

public class MirrorProviderActivity extends Activity {
    /**
     * Set when the capture prompt is started and cleared when its result arrives; persisted
     * through onSaveInstanceState.
     */
    private boolean attemptedToMirror = false;
    private Intent captureIntent;
    private ListenerProxy listenerProxy;

    /**
     * Keys inside the "bundle" extra; MirrorProviderManager writes them with these same constants.
     */
    public static String LISTENER_EXTRA = "cb_listener";
    public static String CAPTURE_INTENT_EXTRA = "screen_cp_intent";

    private static String TAG = "MirrorProvider";

    /**
     * Fills listenerProxy and captureIntent from the launching intent and returns false after
     * finishing if something is missing. When only the capture intent is missing, the listener is
     * already known, so the failure is also reported to it.
     */
    private boolean initFromIntent() {
        Logger.d(TAG, "init().");

        Intent intent = getIntent();

        if (intent == null) {
            Logger.d(TAG, "no intent.");
            finish();
            return false;
        }
        //get listener
        Bundle bundle = intent.getBundleExtra("bundle");
        IBinder listenerBinder = bundle.getBinder(MirrorProviderActivity.LISTENER_EXTRA);
        if (listenerBinder == null) {
            Logger.d(TAG, "no listener extra.");
            finish();
            return false;
        }
        // asInterface turns the raw Binder into the listener interface, as a remote proxy when the
        // caller lives in another process.
        listenerProxy = new ListenerProxy(IMirrorProviderIntentListener.Stub.asInterface(listenerBinder));

        //capturing intent.
        captureIntent = bundle.getParcelable(MirrorProviderActivity.CAPTURE_INTENT_EXTRA);
        if (captureIntent == null) {
            Logger.d(TAG, "no screen capt intent");
            listenerProxy.notifyFailure(1);
            finish();
            return false;
        }

        return true;
    }

    /**
     * Passes the accepted result code and data to the caller before finishing, so the caller can
     * build a projection from them.
     */
    private void finishWithResult(int i, Intent intent) {
        listenerProxy.notifySuccess(i, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultcode: " + resultCode + ", intent: " + data);
        // Cleared first, so the prompt counts as finished before any report or finish happens.
        attemptedToMirror = false;
        // -1 is Activity.RESULT_OK, returned when the user accepts; any other code, for example 0
        // (RESULT_CANCELED), is forwarded as the failure code.
        if (resultCode == -1) {
            finishWithResult(resultCode, data);
        } else {
            listenerProxy.notifyFailure(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // A null bundle means a fresh launch, so no prompt has started yet; otherwise the saved
        // flag is restored before the launch decision below.
        attemptedToMirror = savedInstanceBundle != null && savedInstanceBundle.getBoolean("attemptedToMirror", false);
        super.onCreate(savedInstanceBundle);
        // Show over the lock screen, turn the screen on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Logger.d(TAG, "onCreate()");
        if (initFromIntent()) {
            Logger.d(TAG, "onCreate(), capturing intent is: " + captureIntent);
            // After recreation the pending prompt's result still arrives through onActivityResult,
            // so nothing is launched a second time.
            if (attemptedToMirror) {
                Logger.d(TAG, "onCreate(), capture prompt already started.");
            } else if (listenerProxy.isAwaitingPermission()) {
                attemptedToMirror = true;
                startActivityForResult(captureIntent, 0);
            } else {
                listenerProxy.notifyInterrupted();
                finish();
            }
        } else {
            Logger.d(TAG, "init failed()");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause()");
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Logger.d(TAG, "onRestoreInstanceState()");
        // Reads the same key that onSaveInstanceState writes and onCreate already read.
        this.attemptedToMirror = bundle.getBoolean("attemptedToMirror", false);
        Logger.d(TAG, "onRestoreInstanceState(), mAttemptedToGetPermission :" + this.attemptedToMirror);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume()");
        // Re-runs the intent checks on each resume, so missing data also finishes the activity
        // here.
        initFromIntent();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Logger.d(TAG, "onSaveInstanceState()");
        // Lets a recreated activity know a prompt is already showing, so it does not start another
        // one.
        bundle.putBoolean("attemptedToMirror", attemptedToMirror);
        Logger.d(TAG, "onSaveInstanceState() saving mAttemptedToGetPermission:" + this.attemptedToMirror);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Logs each remote call and keeps a RemoteException from a dead caller process from crashing
     * the activity.
     */
    private class ListenerProxy {
        IMirrorProviderIntentListener listener;

        public ListenerProxy(IMirrorProviderIntentListener imirroringIntentListener) {
            this.listener = imirroringIntentListener;
        }

        public boolean isAwaitingPermission() {
            Logger.d(TAG, "isStateForRequestingPermission()");
            try {
                return listener.isStateForRequestingPermission();
            } catch (RemoteException e) {
                // A failed remote call counts as not awaiting permission, which makes onCreate
                // report an interruption and finish.
                return false;
            }
        }

        public void notifyInterrupted() {
            Logger.d(TAG, "onRequestInterrupted()");
            try {
                listener.onAttemptInterrupted();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void notifyFailure(int error) {
            Logger.d(TAG, "onFailure()");
            try {
                listener.onFailure(error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void notifySuccess(int result, Intent intent) {
            Logger.d(TAG, "onSuccess()");
            try {
                listener.onSuccess(result, intent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
