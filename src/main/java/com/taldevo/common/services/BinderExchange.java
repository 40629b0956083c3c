package com.taldevo.common.services;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.utils.AppStrings;
import com.taldevo.utils.CompatibilityUtils;

/**
 * Hands a service binder to a client through a broadcast. The client sends its own Messenger
 * binder in the request, and the service answers through that Messenger.
 */
public class BinderExchange {

    private static final String TAG = "b";

    private static final String REPLY_THREAD_NAME = "reply_thread";
    private static final String BINDER_KEY = "binder";
    private static final String MESSENGER_KEY = "messenger";
    private static final String MESSENGER_BUNDLE_KEY = "messenger_bundle";
    private static final int WHAT_BINDER = 1;

    private String action;

    public BinderExchange(String action) {
        this.action = action;
    }

    /**
     * Service side of binder exchange.
     * Replies the client with the service's binder.
     * @param intent the request intent
     * @param remoteService service to send binder from
     */
    public static void replyWithBinder(Intent intent, BinderProvider remoteService) {
        // Assumes the intent was built by requestBinder. Without the MESSENGER_BUNDLE_KEY extra
        // this is null, and the next line throws.
        Bundle messengerBundle = intent.getBundleExtra(MESSENGER_BUNDLE_KEY);
        IBinder callbackBinder = messengerBundle.getBinder(MESSENGER_KEY);
        Messenger callback = new Messenger(callbackBinder);
        Message msg = new Message();
        msg.what = WHAT_BINDER;
        Bundle binderBundle = new Bundle();
        binderBundle.putBinder(BINDER_KEY, remoteService.getBinder().asBinder());
        msg.obj = binderBundle;
        try {
            // A RemoteException here is only logged, so the client never receives a binder.
            callback.send(msg);
        } catch (RemoteException e) {
            Logger.e(TAG, "send binder failed: "+e);
        }
    }

    /**
     * Request a binder over a broadcast.
     * The binder is delivered to the callback on a dedicated handler thread.
     * @param context context used to send the request broadcast
     * @param callback receives the service's binder
     */
    public void requestBinder(Context context, final BinderCallback callback) {

        // Used for the main thread to receive binder from the service
        final HandlerThread handlerThread = new HandlerThread(REPLY_THREAD_NAME);
        // The thread must be started before getLooper() is called, or no looper exists to build
        // the Handler on.
        handlerThread.start();
        IBinder binder = new Messenger(new Handler(handlerThread.getLooper()) {
            // quitSafely() below needs API 18 (JELLY_BEAN_MR2).
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_BINDER) {
                    Bundle bundle = (Bundle)msg.obj;
                    IBinder binder = bundle.getBinder(BINDER_KEY);
                    callback.onBinderReceived(binder);
                    // This is the only place the thread ends, and only after the first WHAT_BINDER
                    // reply. Other message codes leave it running.
                    handlerThread.quitSafely();
                }
            }
        }).getBinder();

        // Used for the service to reply the client with a binder
        Bundle binderRequestBundle = new Bundle();
        CompatibilityUtils.putBinder(binderRequestBundle, MESSENGER_KEY, binder);

        Intent binderRequestIntent = new Intent(action);
        // Restricts the broadcast to receivers in this app's own package.
        binderRequestIntent.setPackage(context.getPackageName());
        binderRequestIntent.putExtra(MESSENGER_BUNDLE_KEY, binderRequestBundle);
        // Only receivers holding this permission get the request.
        context.sendBroadcast(binderRequestIntent, AppStrings.getAccessPermissionName(context));
    }

    public interface BinderCallback {
        void onBinderReceived(IBinder binder);
    }
}
