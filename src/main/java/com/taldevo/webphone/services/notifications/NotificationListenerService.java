/*
 * System notification listener that feeds OS notifications and missed calls into a
 * NotificationServiceImpl and passes every posted or removed notification to NotificationSync.
 * onCreate builds the source chain, registers two permission-protected receivers, and broadcasts
 * ACTION_LISTENER_UP. onDestroy unregisters the receivers, stops the calls manager and broadcasts
 * ACTION_LISTENER_DOWN. The action receiver answers init and status requests through a Messenger
 * supplied in the intent, returns the cache binder, and runs reply, mute and dismiss commands
 * after checking their required extras and acknowledging the push. The running flag, set in
 * onCreate and cleared in onDestroy, makes the receiver drop intents that arrive after
 * destruction.
 */
package com.taldevo.webphone.services.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.taldevo.common.services.BinderExchange;
import com.taldevo.common.services.appfilter.AppFilter;
import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.common.services.cache.CacheService;
import com.taldevo.common.services.calls.CallsManager;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationExecutorProvider;
import com.taldevo.common.services.notifications.NotificationProperty;
import com.taldevo.common.services.notifications.NotificationRank;
import com.taldevo.common.services.notifications.NotificationServiceImpl;
import com.taldevo.common.services.notifications.NotificationStateRepository;
import com.taldevo.common.services.notifications.NotificationTransformer;
import com.taldevo.common.services.notifications.sources.CompositeNotificationSource;
import com.taldevo.common.services.notifications.sources.DismissedCallsStore;
import com.taldevo.common.services.notifications.sources.FilteredNotificationSource;
import com.taldevo.common.services.notifications.sources.MissedCallDiffer;
import com.taldevo.common.services.notifications.sources.MissedCallNotifier;
import com.taldevo.common.services.notifications.sources.MissedCallsNotificationSource;
import com.taldevo.common.services.notifications.sources.NotificationCallback;
import com.taldevo.common.services.notifications.sources.NotificationSource;
import com.taldevo.common.services.notifications.sources.OsNotificationSource;
import com.taldevo.common.services.notifications.sources.TransformingNotificationSource;
import com.taldevo.common.services.notifications.utils.NotificationIconFactory;
import com.taldevo.companion.CompanionManager;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.PushAckRequest;
import com.taldevo.signal.model.PushAckResponse;
import com.taldevo.utils.AppStrings;
import com.taldevo.webphone.permissions.PermissionManagerGlue;
import com.taldevo.webphone.services.notifications.logic.NotificationQueueFactory;
import com.taldevo.webphone.services.pairing.PairingState;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;

import res.ResourceManager;

import java.util.List;
import java.util.Map;

public class NotificationListenerService extends android.service.notification.NotificationListenerService {

    public static final String PACKAGE_NAME_EXTRA = "EXTRA_PACKAGE_NAME";
    public static final String NOTIFICATION_KEY_EXTRA = "EXTRA_NOTIFICATION_KEY";
    public static final String REPLY_TEXT_EXTRA = "EXTRA_REPLY_TEXT";
    public static final String ACTION_ID_EXTRA = "EXTRA_ACTION_ID";
    public static final String IS_WEARABLE_EXTRA = "EXTRA_IS_WEARABLE";
    public static final String PUSH_ACK_ID_EXTRA = "EXTRA_PUSH_ACK_ID";
    /**
     * Action names are built from this class's canonical name. The receiver registered in onCreate
     * handles INIT, STATUS, CACHE_INIT and the three INVOKE actions, while LISTENER_UP and
     * LISTENER_DOWN are only sent.
     */
    public static final String ACTION_INIT = NotificationListenerService.class.getCanonicalName() + ".INIT";
    public static final String ACTION_STATUS = NotificationListenerService.class.getCanonicalName() + ".STATUS";
    public static final String ACTION_LISTENER_UP = NotificationListenerService.class.getCanonicalName() + ".ACTION_NOTIFICATION_LISTENER_SERVICE_UP";
    public static final String ACTION_LISTENER_DOWN = NotificationListenerService.class.getCanonicalName() + ".ACTION_NOTIFICATION_LISTENER_SERVICE_DOWN";
    public static final String ACTION_CACHE_INIT = NotificationListenerService.class.getCanonicalName() + ".ACTION_CACHE_INIT";
    public static final String ACTION_INVOKE_MUTE = NotificationListenerService.class.getCanonicalName() + ".ACTION_INVOKE_MUTE";
    public static final String ACTION_INVOKE_DISMISS = NotificationListenerService.class.getCanonicalName() + ".ACTION_INVOKE_DISMISS";
    public static final String ACTION_INVOKE_REPLY = NotificationListenerService.class.getCanonicalName() + ".ACTION_INVOKE_REPLY";
    private static final String TAG = "NotificationListenerService";
    /**
     * A reply runs only when all of these keys are present; hasRequiredExtras checks that each key
     * exists, not its type or value.
     */
    private static final String[] REPLY_REQUIRED_EXTRAS = new String[]{
        NOTIFICATION_KEY_EXTRA,
        REPLY_TEXT_EXTRA,
        ACTION_ID_EXTRA,
        IS_WEARABLE_EXTRA
    };
    private static final String[] MUTE_REQUIRED_EXTRAS = new String[]{
        PACKAGE_NAME_EXTRA
    };
    private static final String[] DISMISS_REQUIRED_EXTRAS = new String[]{
        NOTIFICATION_KEY_EXTRA
    };
    private NotificationServiceImpl notificationsController;
    private CacheService notificationCache;
    private CallsManager callsManager;
    /**
     * Set in onCreate and cleared at the start of onDestroy; the action receiver reads it to
     * ignore late intents.
     */
    private boolean running = false;
    private AppFilter appFilter;
    /**
     * Head of the source chain; onNotificationPosted and onNotificationRemoved hand notifications
     * to it directly.
     */
    private OsNotificationSource notificationRouter;
    /**
     * onNotificationPosted checks new posts against the state saved here, so a post identical to
     * the saved state is not forwarded.
     */
    private NotificationStateRepository notificationStateStore;
    private BroadcastReceiver permissionReceiver;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking for a null action first keeps the equals calls below from failing on an
            // intent that has no action.
            if (intent.getAction() == null) {
                Logger.w(TAG, "intent has no action : " + intent);
                return;
            }
            if (!isRunning(NotificationListenerService.this)) {
                Logger.w(TAG, "got an intent action post destruction.");
                return;
            }
            if (intent.getAction().equals(ACTION_INIT)) {
                Logger.v(TAG, "ACTION_INIT Initializing and replying");
                sendInit(NotificationListenerService.this, intent);
            } else if (intent.getAction().equals(ACTION_STATUS)) {
                Logger.v(TAG, "ACTION_STATUS responding.");
                sendStatus(NotificationListenerService.this, intent);
            } else if (intent.getAction().equals(ACTION_CACHE_INIT)) {
                Logger.v(TAG, ACTION_CACHE_INIT);
                // Replies to the requester by way of BinderExchange, using the request intent and
                // the CacheService created in onCreate.
                BinderExchange.replyWithBinder(intent, getCache(NotificationListenerService.this));
            } else if (intent.getAction().equals(ACTION_INVOKE_REPLY)) {
                Logger.v(TAG, ACTION_INVOKE_REPLY);
                if (!checkExtras(intent, getReplyExtras())) {
                    return;
                }
                String key = intent.getStringExtra(NOTIFICATION_KEY_EXTRA);
                String text = intent.getStringExtra(REPLY_TEXT_EXTRA);
                // checkExtras only proves the keys exist, so an extra stored with another type
                // still comes back here as -1 or false.
                int action = intent.getIntExtra(ACTION_ID_EXTRA, -1);
                boolean wearable = intent.getBooleanExtra(IS_WEARABLE_EXTRA, false);

                // The push is acknowledged before the action runs, so it is acked even if
                // sendReply throws. Intents that fail the extras check are never acked.
                acknowledgePushFromIntent(NotificationListenerService.this, context, intent);
				try {
					// The result callback only logs the status and reports nothing back to the
					// requester.
					getNotificationsController(NotificationListenerService.this).getBinder().sendReply(key, action, wearable, text, new NotificationActionCallback.Stub() {
                        @Override
						public void onResult(boolean status) {
						    Logger.d(TAG, "notification execute success: " + status);
						}
					});
				} catch (Exception e) {
					// Any exception from the binder call is logged and swallowed, so the receiver
					// stays registered and keeps handling intents.
					Logger.e(TAG, "failed to activate notification execute", e);
				}
			} else if (intent.getAction().equals(ACTION_INVOKE_MUTE)) {
                Logger.v(TAG, ACTION_INVOKE_MUTE);
                if (!checkExtras(intent, getMuteExtras())) {
                    return;
                }
                acknowledgePushFromIntent(NotificationListenerService.this, context, intent);
                String appName = intent.getStringExtra(PACKAGE_NAME_EXTRA);
                // Marks the package as not allowed in the same AppFilter instance that onCreate
                // passed to FilteredNotificationSource.
                getAppFilter(NotificationListenerService.this).setAllowed(appName, false);
            } else if (intent.getAction().equals(ACTION_INVOKE_DISMISS)) {
                Logger.v(TAG, ACTION_INVOKE_DISMISS);
                if (!checkExtras(intent, getDismissExtras())) {
                    return;
                }
                acknowledgePushFromIntent(NotificationListenerService.this, context, intent);
                String key = intent.getStringExtra(NOTIFICATION_KEY_EXTRA);

                try {
                    getNotificationsController(NotificationListenerService.this).getBinder().cancelNotification(key);
                } catch (Exception e) {
                    Logger.e(TAG, "failed to cancel notification", e);
                }
            }
        }
    };

    /**
     * This and the static helpers below are thin pass-throughs to the instance's fields and
     * methods, used by the anonymous receiver.
     */
    private static boolean checkExtras(Intent intent, String[] extras) {
        return hasRequiredExtras(intent, extras);
    }

    private static String[] getReplyExtras() {
        return REPLY_REQUIRED_EXTRAS;
    }

    private static String[] getMuteExtras() {
        return MUTE_REQUIRED_EXTRAS;
    }

    private static String[] getDismissExtras() {
        return DISMISS_REQUIRED_EXTRAS;
    }

    private static void sendInit(NotificationListenerService notificationListenerService, Intent intent) {
        notificationListenerService.sendInitMessage(intent);
    }

    private static void sendStatus(NotificationListenerService notificationListenerService, Intent intent) {
        notificationListenerService.sendStatusMessage(intent);
    }

    private static void acknowledgePushFromIntent(NotificationListenerService notificationListenerService, Context context, Intent intent) {
        notificationListenerService.acknowledgePush(context, intent);
    }

    private static boolean isRunning(NotificationListenerService notificationListenerService) {
        return notificationListenerService.running;
    }

    private static NotificationServiceImpl getNotificationsController(NotificationListenerService notificationListenerService) {
        return notificationListenerService.notificationsController;
    }

    private static CallsManager getCallsManager(NotificationListenerService notificationListenerService) {
        return notificationListenerService.callsManager;
    }

    private static CacheService getCache(NotificationListenerService notificationListenerService) {
        return notificationListenerService.notificationCache;
    }

    private static AppFilter getAppFilter(NotificationListenerService notificationListenerService) {
        return notificationListenerService.appFilter;
    }

    /**
     * Intents without PUSH_ACK_ID_EXTRA are not acknowledged. Otherwise an ack request is sent
     * asynchronously through SignalApiCalls, its outcome is only logged, and the caller continues
     * at once.
     */
    private void acknowledgePush(final Context context, final Intent intent) {
        String pushAckId = intent.getStringExtra(PUSH_ACK_ID_EXTRA);
        if (pushAckId != null) {
            final String finalPushAckId = pushAckId;
            Logger.d(TAG, String.format("received push with pushAckId=%s action=%s", pushAckId, intent.getAction()));
            SignalApiCalls.sendPayload(context, new PushAckRequest().withPushAckId(finalPushAckId).withAck(true), new SetupCallback<PushAckResponse>() {
                @Override
                public void onSuccess(PushAckResponse pushAckResponse, int statusCode, Map<String, List<String>> responseHeaders) {
                    Logger.d(TAG, String.format("successfully ack pushAckId=%s", finalPushAckId));
                }

                @Override
                public void onFailure(SignalException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Logger.e(NotificationListenerService.TAG, String.format("failed to ack pushAckId=%s", finalPushAckId), e);
                }
            });
        }
    }

    /**
     * Registers localized strings and one drawable into the shared ResourceManager under the fixed
     * integer slots given here. onCreate calls this before it builds the calls manager and the
     * missed-call source.
     */
    private void initCallNotificationResources() {
        ResourceManager rm = ResourceManager.getInstance();
        rm.putString(5, getString(R.string.calls_app_name));
        rm.putString(6, getString(R.string.private_number));
        rm.putString(9, getString(R.string.message_back));
        rm.putString(10, getString(R.string.call_back));
        rm.putString(7, getString(R.string.missed_call));
        rm.putString(8, getString(R.string.missed_calls));
        rm.putDrawable(1, getDrawable(R.drawable.missed_call));
        rm.putString(11, getString(R.string.call_description));
    }

    private void registerPermissionReceiver() {
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(TAG, "PermissionReceiver: Broadcast received for feature " + intent.getStringExtra(PermissionManagerGlue.EXTRA_FEATURE));
                // if missed calls has changed ...
                if (intent.getAction().equals(PermissionManagerGlue.ACTION_PERMISSIONS_CHANGED) &&
                    Feature.MissedCalls.name().equals(intent.getStringExtra(PermissionManagerGlue.EXTRA_FEATURE))) {
                    // ...refresh the Calls Manager
                    getCallsManager(NotificationListenerService.this).refresh();
                }
            }
        };
        IntentFilter permissionIntentFilter = new IntentFilter();

        permissionIntentFilter.addAction(PermissionManagerGlue.ACTION_PERMISSIONS_CHANGED);

        // Broadcasts reach this receiver only from senders holding the app's access permission,
        // and the null scheduler delivers them on the main thread.
        registerReceiver(permissionReceiver, permissionIntentFilter, AppStrings.getAccessPermissionName(this), null);
    }

    /**
     * Finds a Messenger binder stored under "messenger" inside the "messenger_bundle" extra and
     * sends it an empty message with what set to STATUS_MESSAGE_WHAT. It returns silently when
     * either the bundle or the binder is missing.
     */
    private void sendStatusMessage(Intent intent) {
        Bundle messengerBundle = intent.getBundleExtra("messenger_bundle");
        if (messengerBundle == null) {
            return;
        }
        IBinder remoteMessengerBinder = messengerBundle.getBinder("messenger");
        if (remoteMessengerBinder == null) {
            return;
        }
        Messenger remoteMessenger = new Messenger(remoteMessengerBinder);
        Message message = new Message();
        message.what = MessengerCodes.STATUS_MESSAGE_WHAT;
        try {
            remoteMessenger.send(message);
        } catch (RemoteException e) {
            Logger.e(TAG, "failed sending messenger message", e);
        }
    }

    /**
     * Replies to the requester's Messenger with what set to 1 and a Bundle holding the
     * controller's binder under "binder", through which the requester can call the controller
     * directly.
     */
    private void sendInitMessage(Intent intent) {
        IBinder remoteMessengerBinder = intent.getBundleExtra("messenger_bundle").getBinder("messenger");
        Messenger remoteMessenger = new Messenger(remoteMessengerBinder);
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        // Create and add data.
        bundle.putBinder("binder", notificationsController.getBinder().asBinder());
        msg.obj = bundle;
        try {
            remoteMessenger.send(msg);
        } catch (RemoteException ex) {
            Logger.e(TAG, "failed sending messenger message", ex);
        }
    }

    /**
     * Returns false at the first missing key and logs that key, while an empty array passes. For
     * example, a dismiss intent without EXTRA_NOTIFICATION_KEY returns false, and the receiver
     * then exits before acknowledging the push.
     */
    private static boolean hasRequiredExtras(Intent intent, String[] extras) {
        for (String extra : extras) {
            if (!intent.hasExtra(extra)) {
                Logger.d(TAG, "intent is missing mandatory extra " + extra);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate: created, listening for init broadcasts");
        // The flag is set before the receivers are registered further down, so the first delivered
        // intent is not rejected as arriving after destruction.
        running = true;
        appFilter = AppFilterFactory.create(getApplicationContext());

        notificationStateStore = NotificationStateRepository.getInstance();

        initCallNotificationResources();

        callsManager = new CallsManager(getApplicationContext());
        // The Handler binds to the thread running onCreate, which for a service is the main
        // looper.
        callsManager.start(new Handler());

        // OS notifications -> package filters -> composite with missed calls -> app filter
        NotificationTransformer filters = NotificationFilters.forPackage(getApplicationContext().getPackageName()).build();
        notificationRouter = new OsNotificationSource(getApplicationContext(), this, new NotificationExecutorProvider(getApplicationContext(), CompanionManager.getInstance(getApplicationContext())), notificationStateStore);
        TransformingNotificationSource filteredSource = new TransformingNotificationSource(filters, notificationRouter);
        MissedCallsNotificationSource callsSource = new MissedCallsNotificationSource(
            new MissedCallDiffer(),
            callsManager,
            new MissedCallNotifier(getApplicationContext()),
            new DismissedCallsStore(getApplicationContext()));
        // Missed-call notifications join the transformed OS notifications here, so the app filter
        // applied next covers both kinds.
        CompositeNotificationSource source = new CompositeNotificationSource(new NotificationSource[]{filteredSource, callsSource});
        FilteredNotificationSource filteredAppSource = new FilteredNotificationSource(source, appFilter);
        notificationsController = new NotificationServiceImpl(this, filteredAppSource, false);
        // A fresh cache is created for each service instance and handed out through
        // ACTION_CACHE_INIT.
        notificationCache = new CacheService();


        final NotificationSync sync = new NotificationSync(getApplicationContext(), notificationsController,
            NotificationQueueFactory.createPublishQueue(getApplicationContext()),
            NotificationQueueFactory.createRemoveQueue(getApplicationContext()),
            new PairingState()
        );
        // The callback sits on the outermost source, so only notifications that pass every stage
        // reach NotificationSync, split into its publish and remove queues.
        filteredAppSource.setCallback(new NotificationCallback() {
            @Override
            public void notificationPosted(NotificationProperty notif) {
                sync.addNotification(notif);
            }

            @Override
            public void notificationRemoved(NotificationProperty notif) {
                sync.removeNotification(notif);
            }
        });
        IntentFilter permissionsIntentFilter = new IntentFilter();
        permissionsIntentFilter.addAction(ACTION_INIT);
        permissionsIntentFilter.addAction(ACTION_STATUS);
        permissionsIntentFilter.addAction(ACTION_CACHE_INIT);
        permissionsIntentFilter.addAction(ACTION_INVOKE_REPLY);
        permissionsIntentFilter.addAction(ACTION_INVOKE_MUTE);
        permissionsIntentFilter.addAction(ACTION_INVOKE_DISMISS);
        // This is registered only after the controller, app filter and cache exist, so no handler
        // can run against unset fields; only senders holding the access permission are delivered.
        registerReceiver(actionReceiver, permissionsIntentFilter, AppStrings.getAccessPermissionName(this), null);

        registerPermissionReceiver();

        Logger.d(TAG, "onCreate() sending ACTION_NOTIFICATION_LISTENER_SERVICE_UP broadcast");
        Intent intent = new Intent(ACTION_LISTENER_UP);
        intent.setPackage(getPackageName());
        // The broadcast is limited to this package and to receivers holding the access permission,
        // and it is sent last, so a listener can send ACTION_INIT as soon as it arrives.
        sendBroadcast(intent, AppStrings.getAccessPermissionName(this));
    }

    @Override
    public void onDestroy() {
        // Cleared first so that intents delivered during teardown are ignored.
        running = false;
        Logger.d(TAG, "onDestroy()");
        unregisterReceiver(actionReceiver);
        unregisterReceiver(permissionReceiver);
        // Stops the calls manager started in onCreate before announcing that the listener is down.
        callsManager.stop();
        Intent intent = new Intent(ACTION_LISTENER_DOWN);
        intent.setPackage(getPackageName());
        sendBroadcast(intent, AppStrings.getAccessPermissionName(this));

        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Posts that carry no Notification object are dropped before any ranking or state work.
        if (sbn.getNotification() == null) {
            return;
        }
        // The rank is looked up from the controller by key on every callback.
        NotificationRank rank = notificationsController.getRank(sbn.getKey());
        NotificationProperty state = new NotificationProperty(new NotificationIconFactory(getApplicationContext()), sbn, rank);
        Logger.d(TAG, "onNotificationPosted: " + state);

        // Only a changed state is saved and routed; an identical repost is logged and dropped, so
        // the sync receives no duplicate post.
        if (notificationStateStore.isNewState(state)) {
            notificationStateStore.saveState(state);
            notificationRouter.onNotificationPosted(state);
        } else {
            Logger.d(TAG, "notification state is the same: " + state.getKey());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        NotificationRank rank = notificationsController.getRank(sbn.getKey());
        NotificationProperty state = new NotificationProperty(new NotificationIconFactory(getApplicationContext()), sbn, rank);
        Logger.d(TAG, "onNotificationRemoved: " + state);
        // Removals skip the state-store check and are always forwarded to the router.
        notificationRouter.onNotificationRemoved(state);
    }

    public static class MessengerCodes {
        /**
         * Status replies use this what code, while init replies use 1.
         */
        public static final int STATUS_MESSAGE_WHAT = 100;
    }
}
