/*
 * Exposes the device's status-bar notifications as an RPC service and feeds added or removed
 * notifications back to RPC clients as events. start broadcasts an init intent carrying a
 * Messenger to the listener service in the same package, and the reply delivers the binder stored
 * in notificationService. List, activate, dismiss and reply requests are posted to the handler and
 * queued in pendingTasks until that binder exists. They run when the binder arrives, or are failed
 * through their controllers on stop. Posted or removed notifications flow through
 * NotificationPolicy into updateNotification, which sends an event with an id that the client
 * acknowledges through eventAck; eventAckTracker otherwise holds a push or remove fallback for
 * that id.
 */
package com.taldevo.webphone.services;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;
import com.taldevo.common.services.cache.CacheManager;
import com.taldevo.common.services.cache.RemoteCacheClient;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationContentFactory;
import com.taldevo.common.services.notifications.NotificationData;
import com.taldevo.common.services.notifications.NotificationFilterProvider;
import com.taldevo.common.services.notifications.NotificationListener;
import com.taldevo.common.services.notifications.NotificationListenerCallback;
import com.taldevo.common.services.notifications.NotificationPolicy;
import com.taldevo.common.services.notifications.NotificationProperty;
import com.taldevo.common.services.notifications.NotificationModels;
import com.taldevo.common.services.notifications.NotificationRank;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Ack;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.Image;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.notifications.ActivateNotificationRequest;
import com.taldevo.proto.rpc.services.notifications.DismissNotificationRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListResponse;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionRequest;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionResponse;
import com.taldevo.proto.rpc.services.notifications.Notification;
import com.taldevo.proto.rpc.services.notifications.NotificationAction;
import com.taldevo.proto.rpc.services.notifications.NotificationAddedEvent;
import com.taldevo.proto.rpc.services.notifications.NotificationRemovedEvent;
import com.taldevo.proto.rpc.services.notifications.Notifications;
import com.taldevo.utils.AppStrings;
import com.taldevo.utils.CompatibilityUtils;
import com.taldevo.webphone.services.notifications.NotificationFilters;
import com.taldevo.webphone.services.notifications.NotificationListenerService;
import com.taldevo.webphone.services.session.SessionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.Consumer2;
import timing.TimeoutTracker;

public class NotificationsImpl extends Notifications implements NotificationPolicy.NotificationInterface, SessionHandler {
    private static final String LOG_TAG = "NotificationsImpl";

    /**
     * Passed as the size argument to NotificationUtils.buildNotificationContent for both list
     * responses and added events.
     */
    public static final int ICON_SIZE = 112;
    /**
     * 15 * 1000 = 15000 ms is the tracker timeout for a pending reply action, after which
     * sendReplyFailure is scheduled to answer with success=false.
     */
    private static final int REPLY_TIMEOUT_MS = 15 * 1000;
    /**
     * 15000 ms tracker timeout for event ids sent by updateNotification, which eventAck cancels
     * and which otherwise carry a push fallback.
     */
    private static final int EVENT_ACK_TIMEOUT_MS = 15 * 1000;
    private final Context context;
    private final Handler handler;
    /**
     * Static, so the remote cache client is bound and added to the CacheManager singleton once per
     * process, not once per instance.
     */
    private static boolean cacheInitialized = false;
    /**
     * True between startService and stopService, and read by statusReceiver and sendReplyResult to
     * ignore broadcasts and late results outside a session.
     */
    private boolean started;
    /**
     * Null until the messenger reply arrives and again after the listener goes down or the service
     * stops; every remote call checks it first.
     */
    private NotificationListener notificationService;
    private final NotificationPolicy notificationManager;
    /**
     * Identity token for the current handshake, replaced on each start or listener-up so that
     * replies captured with an older token are dropped.
     */
    private Object sessionToken;
    /**
     * Touched only from work run on the handler's looper (queueOrRun, the messenger handler, start
     * and stop), so it needs no locking.
     */
    private List<NotificationsImpl.PendingTask> pendingTasks = new ArrayList<>();
    private NotificationFilterProvider notificationFilter;
    private NotificationContentFactory contentFactory;
    private RpcCallback<NotificationAddedEvent> addedCallback;
    private RpcCallback<NotificationRemovedEvent> removedCallback;
    private TimeoutTracker replyTimeouts;
    private TimeoutTracker eventAckTracker;
    /**
     * Receives a posted notification when its added event is not acknowledged, as scheduled in
     * updateNotification.
     */
    private Consumer2<NotificationData> pushQueue;
    /**
     * Receives a one-element array with a removed notification when its removed event is not
     * acknowledged.
     */
    private Consumer2<NotificationData[]> removeQueue;

    public NotificationsImpl(Context context,
                             NotificationFilterProvider notificationFilter,
                             NotificationContentFactory contentFactory,
                             Consumer2<NotificationData> enqueuePush,
                             Consumer2<NotificationData[]> enqueueRemove,
                             Looper looper) {
        this.context = context;
        this.notificationFilter = notificationFilter;
        this.contentFactory = contentFactory;
        // All RPC work, broadcast handling and messenger replies run on this looper, which
        // serializes access to the session fields.
        this.handler = new Handler(looper);
        // Policy restricted by a package filter built from this app's own package name, and it
        // calls back into this object through NotificationInterface.
        this.notificationManager = new NotificationPolicy(
                this,
                NotificationFilters.forPackage(context.getPackageName()),
                false);
        replyTimeouts = new TimeoutTracker(handler, REPLY_TIMEOUT_MS);
        // Event-ack timeouts run on the main looper rather than the given one, so the push
        // fallbacks execute on the main thread.
        eventAckTracker = new TimeoutTracker(new Handler(context.getMainLooper()), EVENT_ACK_TIMEOUT_MS);
        pushQueue = enqueuePush;
        removeQueue = enqueueRemove;
    }

    /**
     * A request that arrived before the listener binder, kept with its controller so stop can fail
     * it.
     */
    class PendingTask {
        Runnable task;
        RpcController controller;
        RpcCallback<Message> callback;

        PendingTask(Runnable task,
                    RpcController controller,
                    RpcCallback<Message> callback) {
            this.task = task;
            this.controller = controller;
            this.callback = callback;
        }
    }

    private void cancelTimeouts() {
        Logger.debug(LOG_TAG, "getNotificationService removing notification timeout");
        replyTimeouts.cancelAll();
    }

    /**
     * Called on stop to mark each queued request's controller as failed before the list is
     * emptied, so no deferred task runs against a later session.
     */
    private void failPendingTasks() {
        for (NotificationsImpl.PendingTask task : pendingTasks) {
            Logger.debug(LOG_TAG, "getNotificationService running pending task: " + task.task);
            task.controller.setFailed("the task has been aborted, notification service wasn't up.");
        }
        pendingTasks.clear();
    }

    /**
     * Posting first keeps the null check of notificationService and the pendingTasks update on the
     * handler looper, in order with the messenger reply that drains the list.
     */
    private void dispatchWhenReady(Runnable task, RpcController controller, RpcCallback<Message> callback) {
        handler.post(() -> queueOrRun(task, controller, callback));
    }

    /**
     * Copies a built NotificationInfo field by field into the proto message; isPinned is the
     * inverse of silent and showToast mirrors matchesFilter.
     */
    private Notification toProtoNotification(NotificationModels.NotificationInfo e) {
        List<NotificationModels.NotificationAction2> actions = e.actions;
        Notification.Builder b = Notification.newBuilder();
        b.setTime(e.timestamp);
        b.setAppName(e.appName);
        b.setKey(e.key);
        b.setGroupId(e.groupId);
        b.setGroupKey(e.groupKey);
        b.setCategory(e.category);
        b.setExtraText(e.text);
        b.setExtraSubText(e.subText);
        b.setExtraTitle(e.title);
        b.setLines(e.lines);
        b.setPackageName(e.packageName);
        b.setIsGroupSummary(e.groupSummary);
        b.setOriginalKey(e.originalKey);
        b.setId(e.id);
        b.setSummary(e.summary);
        b.setTag(e.tag);
        b.setBigText(e.bigText);
        b.setFullScreen(e.fullscreen);
        b.setAlertOnce(e.alertOnce);
        b.setGroupAlertBehavior(e.groupAlertBehavior);
        b.setImportance(e.importance);
        b.setHasSound(e.hasSound);
        b.setStyle(e.style);
        b.setIsPinned(!e.silent);
        b.setShowToast(e.matchesFilter);
        b.setPhoneNumber(e.phoneNumber);
        b.setPhoneNumberType(e.phoneNumberType);
        b.setContactName(e.contactName);
        // Each model action becomes one proto action, with its fields taken as in the builder
        // calls, such as semanticAction into id and hasRemoteInput into activity.
        for (NotificationModels.NotificationAction2 a : actions) {
            b.addActions(NotificationAction.newBuilder().addAllChoices(a.remoteInputs)
                    .setFreeform(a.showsUserInterface)
                    .setName(a.replyLabel)
                    .setId(a.semanticAction)
                    .setWearable(a.allowFreeForm)
                    .setActivity(a.hasRemoteInput)
                    .build());
        }
        // Icons are optional; when present their bytes are copied into a ByteString and tagged as
        // PNG, otherwise the proto field stays unset.
        if (e.largeIcon != null) {
            b.setIcon(Image.newBuilder().setType(Image.MimeType.PNG).setData(ByteString.copyFrom(e.largeIcon)));
        }
        if (e.appIcon != null) {
            b.setAppIcon(Image.newBuilder().setType(Image.MimeType.PNG).setData(ByteString.copyFrom(e.appIcon)));
        }
        return b.build();
    }

    /**
     * Starts the handshake: the Messenger's handler shares the main handler's looper, and the
     * broadcast hands its binder to the listener service, which replies through it.
     */
    private void registerMessenger(final Object token) {
        Messenger messenger = new Messenger(new Handler(handler.getLooper()) {
            @Override
            @TargetApi(18)
            public void handleMessage(android.os.Message msg) {
                Logger.debug(LOG_TAG, "got message from notification service, obj: " + msg.obj + " msg what: " + msg.what);

                // ignore replies that belong to an older session
                if (sessionToken != token) {
                    return;
                }

                // The reply's obj must be a Bundle holding the listener binder under "binder";
                // that binder is wrapped as the NotificationListener interface.
                Bundle bundle = (Bundle) msg.obj;
                IBinder b = bundle.getBinder("binder");
                Logger.debug(LOG_TAG, "getNotificationService: messenger handleMessage. binder=" + b);
                notificationService = NotificationListener.Stub.asInterface(b);
                // Queued requests run in arrival order now that notificationService is set, and
                // the list is cleared so none runs twice.
                for (NotificationsImpl.PendingTask task : pendingTasks) {
                    Logger.debug(LOG_TAG, "getNotificationService running pending task: " + task.task);
                    task.task.run();
                }
                pendingTasks.clear();

                try {
                    // Registering the callback binder makes the listener forward posted and
                    // removed notifications; a failure is only logged, so the session still serves
                    // requests but gets no updates.
                    notificationService.registerCallback(notificationListener.asBinder());
                } catch (SecurityException | RemoteException e) {
                    Logger.debug(LOG_TAG, "setCallback failed: " + e.getMessage());
                }
                // Binds the inter-process cache after the first successful handshake; the static
                // flag skips it on every later one.
                initInterProcessCache();
            }
        });
        IBinder binder = messenger.getBinder();

        Bundle bundle = new Bundle();
        // The init intent is limited to this package and to receivers holding the access
        // permission, and it carries the messenger binder inside a bundle extra.
        CompatibilityUtils.putBinder(bundle, "messenger", binder);
        Intent intent = new Intent(NotificationListenerService.ACTION_INIT);
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("messenger_bundle", bundle);
        Logger.debug(LOG_TAG, "getNotificationService: messenger=" + binder);
        context.sendBroadcast(intent, AppStrings.getAccessPermissionName(context));
    }

    /**
     * Binder callbacks arrive on a binder thread, so each one posts its work to the handler before
     * it reaches the NotificationPolicy.
     */
    private NotificationListenerCallback notificationListener = new NotificationListenerCallback.Stub() {

        private void handlePosted(NotificationProperty n) {
            notificationManager.onNotificationPosted(n,
                    notificationFilter,
                    contentFactory,
                    context);
        }

        private void handleRemoved(NotificationProperty n) {
            notificationManager.onNotificationRemoved(n);
        }

        @Override
        public void onNotificationPosted(final NotificationProperty n) {
            handler.post(() -> handlePosted(n));
        }

        @Override
        public void onNotificationRemoved(final NotificationProperty n) {
            handler.post(() -> handleRemoved(n));
        }
    };


    /**
     * Asks the listener for the notification's ranking; with no binder, or when the remote call
     * throws, it falls back to a default NotificationRank.
     */
    private NotificationRank getRank(NotificationData n) {
        NotificationRank rank;
        if (notificationService == null) {
            return new NotificationRank();
        }
        try {
            rank = notificationService.getNotificationRank(n.getKey());
        } catch (SecurityException | RemoteException e) {
            Logger.error(LOG_TAG, "couldn't get rank", e);
            rank = new NotificationRank();
        }
        return rank;
    }


    /**
     * True when the listener reports a non-empty sound Uri for the key, or when the notification
     * itself requests sound.
     */
    private boolean hasSound(NotificationData n) {
        if (notificationService == null) {
            return false;
        }

        try {
            Uri sound = notificationService.getSoundForKey(n.getKey());
            // Legacy check: defaults with the DEFAULT_SOUND bit, e.g. defaults = DEFAULT_SOUND |
            // DEFAULT_VIBRATE = 3 gives 3 & 1 = 1, or any explicit sound Uri, counts as audible.
            boolean audible = (n.getDefaults() & android.app.Notification.DEFAULT_SOUND) != 0
                    || n.getSound() != null;
            // Uri.EMPTY from the listener counts as no sound, so a notification with that and no
            // legacy sound yields false.
            boolean has_sound = (sound != null && !Uri.EMPTY.equals(sound)) || audible;
            Logger.debug(LOG_TAG, "hasSound: legacySound=" + audible
                    + "flags=" + n.getFlags()
                    + ", default= " + n.getDefaults()
                    + ", sound=" + n.getSound());
            return has_sound;
        } catch (SecurityException | RemoteException e) {
            Logger.error(LOG_TAG, "couldn't get sound", e);
        }

        return false;
    }

    /**
     * Registered with the handler in startService, so onReceive runs on the handler's looper
     * alongside all other session state changes.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            // Broadcasts arriving after stop are ignored, so a listener-up event cannot start a
            // new handshake while stopped.
            if (!started) {
                return;
            }

            Logger.debug(LOG_TAG, "mStatusBroadcastReceiver : action="
                    + intent.getAction()
                    + " startContext=" + sessionToken);

            if (intent.getAction().equals(NotificationListenerService.ACTION_LISTENER_DOWN)) {
                // Dropping the token makes any reply still in flight from the old handshake fail
                // the identity check, and the null service makes new requests queue up.
                sessionToken = null;
                notificationService = null;
            } else if (intent.getAction().equals(NotificationListenerService.ACTION_LISTENER_UP)) {
                // A fresh token per listener-up means only the reply to this newest broadcast
                // installs a binder.
                sessionToken = new Object();
                registerMessenger(sessionToken);
            }
        }
    };

    private void initInterProcessCache() {
        Logger.debug(LOG_TAG, "initInterProcessCache");
        if (!cacheInitialized) {
            Logger.debug(LOG_TAG, "initInterProcessCache - performing");
            RemoteCacheClient client = new RemoteCacheClient();
            client.bindService(context, NotificationListenerService.ACTION_CACHE_INIT);
            CacheManager.getInstance().addRemoteCache(client);
            cacheInitialized = true;
        }
    }

    /**
     * Runs only once the binder exists; it forwards the key to the policy's dismissNotification
     * and answers with an empty message.
     */
    private void doActivate(ActivateNotificationRequest request, RpcCallback done) {
        notificationManager.dismissNotification(request.getKey());
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Queues the task when no listener binder is available yet, so the messenger reply runs it
     * later or stopService fails it; otherwise it runs right away.
     */
    private void queueOrRun(Runnable task, final RpcController controller, final RpcCallback<Message> callback) {
        if (notificationService == null) {
            pendingTasks.add(new NotificationsImpl.PendingTask(task, controller, callback));
            Logger.debug(LOG_TAG, "getNotificationList request when service isn't up, adding to pending, task: " + task);
        } else {
            task.run();
        }
    }

    @Override
    public void activateNotification(RpcController controller,
                                     final ActivateNotificationRequest request,
                                     final RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "activateNotification request: " + request);
        // The typed Empty callback is generalized to RpcCallback<Message> so it can be stored with
        // the pending task.
        dispatchWhenReady(() -> doActivate(request, done),
                controller,
                RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }


    @Override
    public void start(final SessionHandler.SessionListener callback) {
        // Posted so that setup happens on the handler looper, ordered with any requests already
        // posted.
        handler.post(() -> startService(callback));
    }

    /**
     * Forwards the key to the policy's cancelNotification and answers with an empty message.
     */
    private void doDismiss(DismissNotificationRequest request, RpcCallback done) {
        notificationManager.cancelNotification(request.getKey());
        done.run(Empty.getDefaultInstance());
    }

    @Override
    public void requestSilentNotificationDismissal(String key, NotificationData statusBarNotification, String persistentUniqueId) {
        throw new RuntimeException("requestSilentNotificationDismissal not implemeted.");
    }

    /**
     * Silently a no-op while no listener is bound; remote or permission errors are only logged.
     */
    @Override
    public void cancelNotification(String key) {
        if (notificationService == null) {
            return;
        }

        try {
            notificationService.cancelNotification(key);
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "cancelNotification failed: " + e.getMessage());
        }
    }

    /**
     * Same rule as cancelNotification: no binder means nothing is done, and remote errors are
     * logged.
     */
    @Override
    public void dismissNotification2(String key) {
        if (notificationService == null) {
            return;
        }

        try {
            notificationService.dismissNotification(key);
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "activateNotification failed: " + e.getMessage());
        }
    }

    @Override
    public void dismissNotification(RpcController controller,
                                    final DismissNotificationRequest request,
                                    final RpcCallback<Empty> done) {
        Logger.debug(LOG_TAG, "dismissNotification request: " + request);
        dispatchWhenReady(() -> doDismiss(request, done),
                controller,
                RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }

    @Override
    public void eventAck(RpcController controller, Ack request, RpcCallback<NoResponse> done) {
        // The ack is handled on the handler looper, where it cancels the tracked event id.
        handler.post(() -> onEventAck(request));
    }

    /**
     * Reads the listener's notifications in pages; with no binder, or if a remote call fails, it
     * returns an empty list instead of throwing.
     */
    @Override
    public List<NotificationData> getNotifications() {
        if (notificationService == null) {
            return new ArrayList<>();
        }
        try {
            List<NotificationData> result = new ArrayList<>();
            Logger.debug(LOG_TAG, "getNotificationList: start");

            // Each call is bracketed by readNotifications and clearPending. Pages are fetched until
            // takeNextPage returns an empty array, and every non-empty page is appended in order.
            notificationService.readNotifications();
            Logger.debug(LOG_TAG, "getNotificationList: getting first page");
            NotificationProperty[] ns = notificationService.takeNextPage();
            Logger.debug(LOG_TAG, "getNotificationList: first page length=" + ns.length);

            // For example, pages of 3, 2 and then 0 items give a result of 5 notifications, in
            // page order.
            while (ns.length > 0) {
                result.addAll(Arrays.asList(ns));
                Logger.debug(LOG_TAG, "getNotificationList: getting another page");
                ns = notificationService.takeNextPage();
                Logger.debug(LOG_TAG, "getNotificationList: page length=" + ns.length);
            }
            return result;
        } catch (RemoteException | RuntimeException e) {
            Logger.debug(LOG_TAG, "getNotificationList failed: " + e);
            return new ArrayList<>();
        } finally {
            // clearPending runs after both success and failure; its own errors are swallowed so
            // the result or the empty list is still returned.
            try {
                notificationService.clearPending();
            } catch (Exception ignore) {
            }
        }
    }


    @Override
    public List<NotificationModels.NotificationPerson> getAppList() {
        throw new RuntimeException("getAppList not implemeted.");
    }

    /**
     * Asks the policy for one page by offset and page size, then for each notification fetches its
     * rank and sound over the binder before converting it, so cost grows with page size.
     */
    private void doGetNotificationList(GetNotificationListRequest request, RpcCallback done) {
        List<NotificationData> ns;
        // Each notification costs two remote calls here, one through getRank and one through
        // hasSound, besides loading two icon bitmaps.
        ns = notificationManager.getNotificationList(request.getOffset(), request.getPageSize());
        GetNotificationListResponse.Builder response = GetNotificationListResponse.newBuilder();
        for (NotificationData n : ns) {
            Bitmap iconBmp = NotificationUtils.getIconBitmap(context, n);
            Bitmap appIconBmp = NotificationUtils.getAppIconBitmap(context, n);
            NotificationModels.NotificationInfo info =
                    NotificationUtils.buildNotificationContent(
                            n,
                            getRank(n),
                            notificationFilter,
                            contentFactory,
                            context,
                            iconBmp,
                            appIconBmp,
                            true,
                            ICON_SIZE,
                            hasSound(n),
                            false,
                            false);
            response.addNotifications(toProtoNotification(info));
        }
        done.run(response.build());
    }

    @Override
    public void getNotificationList(RpcController controller,
                                    final GetNotificationListRequest request,
                                    final RpcCallback<GetNotificationListResponse> done) {
        Logger.debug(LOG_TAG, "getNotificationList request: " + request);
        dispatchWhenReady(() -> doGetNotificationList(request, done),
                controller,
                RpcUtil.generalizeCallback(done,
                        GetNotificationListResponse.class,
                        GetNotificationListResponse.getDefaultInstance()));
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }


    /**
     * Wraps the action id and input in a NotificationAction2 and reuses performNotificationAction,
     * so the same unbound rule applies.
     */
    @Override
    public void replyToNotification(String notificationKey,
                                    int actionId,
                                    boolean showUI,
                                    String input,
                                    NotificationPolicy.ResultCallback callback) {
        performNotificationAction(notificationKey, showUI, new NotificationAction2(actionId, input), callback);
    }

    @Override
    public void invokeNotificationAdditionalAction(RpcController controller,
                                                   final InvokeNotificationAdditionalActionRequest request,
                                                   final RpcCallback<InvokeNotificationAdditionalActionResponse> done) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction request: "
                + Logger.toLogString(request));
        dispatchWhenReady(() -> doInvokeAdditionalAction(request, done),
                controller,
                RpcUtil.generalizeCallback(done,
                        InvokeNotificationAdditionalActionResponse.class,
                        InvokeNotificationAdditionalActionResponse.getDefaultInstance()));
    }

    private void doInvokeAdditionalAction(final InvokeNotificationAdditionalActionRequest request, final RpcCallback<InvokeNotificationAdditionalActionResponse> done) {
        invokeReplyAction(request, done);
    }

    @Override
    public void registerEventOnNotificationAdded(RpcController controller,
                                                 Empty request,
                                                 final RpcCallback<NotificationAddedEvent> done) {
        // Registration is posted so the callback field changes only on the handler looper, where
        // later events are sent.
        handler.post(() -> registerAddedCallback(done));
    }

    @Override
    public void registerEventOnNotificationRemoved(RpcController controller,
                                                   Empty request,
                                                   final RpcCallback<NotificationRemovedEvent> done) {
        handler.post(() -> registerRemovedCallback(done));
    }

    @Override
    public void updateNotification(NotificationData n, boolean posted) {
        // Every event gets a fresh id from the ack tracker, added or removed, and the client
        // echoes it back in eventAck.
        long id = eventAckTracker.nextId();
        if (posted) {
            // The fallback is scheduled before checking for a registered callback, so an event
            // with no listener has no event sent and no ack to cancel its fallback.
            eventAckTracker.schedule(id, () -> pushAddedFallback(id, n));
            if (addedCallback == null) {
                Logger.debug(LOG_TAG, "sendNotificationEvent event not registered for NotificationAdded");
                return;
            }
            Bitmap largeIcon = NotificationUtils.getLargeIconBitmap(context, n);
            Bitmap appIcon = NotificationUtils.loadAppIconBitmap(context, n);
            // Builds content with the large-icon and app-icon loaders and its own set of boolean
            // flags, different from the ones used for list pages.
            NotificationModels.NotificationInfo info = NotificationUtils.buildNotificationContent(
                    n,
                    getRank(n),
                    notificationFilter,
                    contentFactory, context,
                    largeIcon,
                    appIcon,
                    true,
                    ICON_SIZE,
                    hasSound(n),
                    true,
                    false);
            Logger.debug(LOG_TAG, "sendNotificationEvent sending notification, toast " + info.matchesFilter);
            addedCallback.run(NotificationAddedEvent.newBuilder().setNotification(toProtoNotification(info)).setEventId(id).build());
        } else {
            // Removed events carry only the notification key plus the event id; the full data is
            // kept for the remove fallback.
            String key = NotificationUtils.getNotificationKey(n);
            eventAckTracker.schedule(id, () -> pushRemovedFallback(id, n));
            if (removedCallback == null) {
                Logger.debug(LOG_TAG, "sendNotificationEvent event not registered for NotificationRemoved");
                return;
            }
            removedCallback.run(NotificationRemovedEvent.newBuilder().setKey(key).setEventId(id).build());
        }
    }

    @Override
    public void stop() {
        // Posted so that teardown runs on the handler looper after work that was already queued.
        handler.post(() -> stopService());
    }

    private void registerAddedCallback(final RpcCallback<NotificationAddedEvent> addedCb) {
        Logger.debug(LOG_TAG, "registerEventOnNotificationAdded callback: " + addedCb);
        addedCallback = addedCb;
    }

    private void registerRemovedCallback(final RpcCallback<NotificationRemovedEvent> removedCb) {
        Logger.debug(LOG_TAG, "registerEventOnNotificationRemoved callback: " + removedCb);
        removedCallback = removedCb;
    }

    /**
     * Cancelling by id withdraws the push fallback that updateNotification scheduled for that
     * event.
     */
    private void onEventAck(Ack request) {
        Logger.debug(LOG_TAG, "eventAck callback: " + request.getEventId());
        eventAckTracker.cancel(request.getEventId());
    }

    /**
     * Scheduled as the timeout action of a reply, it answers the RPC with success=false.
     */
    private static void sendReplyFailure(long id,
                                         final InvokeNotificationAdditionalActionResponse.Builder b,
                                         final RpcCallback<InvokeNotificationAdditionalActionResponse> cb) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction send false: " + id);
        b.setSuccess(false);
        cb.run(b.build());
    }

    /**
     * Answers only while the session is started and the id is still pending, and cancels it first,
     * so the scheduled failure for that id is withdrawn.
     */
    private void sendReplyResult(long id,
                                 final InvokeNotificationAdditionalActionResponse.Builder b,
                                 final RpcCallback<InvokeNotificationAdditionalActionResponse> cb,
                                 boolean result) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction id: " + id + ", result: " + result);
        if (this.started && replyTimeouts.isPending(id)) {
            Logger.debug(LOG_TAG, "invokeNotificationReplyAction result execute");
            replyTimeouts.cancel(id);
            b.setSuccess(result);
            cb.run(b.build());
        }
    }

    private void pushAddedFallback(long id, NotificationData n) {
        Logger.debug(LOG_TAG, "sendNotificationEvent add - push fallback: " + id);
        pushQueue.accept(n);
    }

    private void pushRemovedFallback(long id, final NotificationData n) {
        Logger.debug(LOG_TAG, "sendNotificationEvent remove - push fallback: " + id);
        removeQueue.accept(new NotificationData[]{n});
    }

    /**
     * Runs on the handler looper: it resets queued work and reply timeouts from any earlier
     * session, listens for listener up and down broadcasts, and starts the first handshake before
     * reporting started.
     */
    private void startService(final SessionHandler.SessionListener callback) {
        pendingTasks.clear();
        replyTimeouts.cancelAll();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationListenerService.ACTION_LISTENER_DOWN);
        intentFilter.addAction(NotificationListenerService.ACTION_LISTENER_UP);
        context.registerReceiver(statusReceiver, intentFilter, AppStrings.getAccessPermissionName(context), handler);
        sessionToken = new Object();
        registerMessenger(sessionToken);
        // Set only after the receiver is registered and the handshake is sent; listener broadcasts
        // seen before then are ignored.
        started = true;
        callback.onStarted();
    }

    /**
     * Reverses startService: it stops broadcasts, fails queued requests, cancels reply timeouts,
     * unregisters the remote callback, and clears every session field.
     */
    private void stopService() {
        context.unregisterReceiver(statusReceiver);
        failPendingTasks();
        cancelTimeouts();

        try {
            if (notificationService != null) {
                // Passing null tells the listener to stop sending notification callbacks for this
                // session; a failure is logged and teardown continues.
                notificationService.registerCallback(null);
            }
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "setCallback failed: " + e.getMessage());
        }

        notificationService = null;
        addedCallback = null;
        removedCallback = null;
        // Clearing the token makes any messenger reply still in flight ignored by the identity
        // check.
        sessionToken = null;
        started = false;
    }

    /**
     * Starts a reply timeout under a new id, then asks the policy to perform the reply; whichever
     * of result or timeout comes first answers the RPC.
     */
    private void invokeReplyAction(final InvokeNotificationAdditionalActionRequest request,
                                   final RpcCallback<InvokeNotificationAdditionalActionResponse> done) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction replying");

        final InvokeNotificationAdditionalActionResponse.Builder b = InvokeNotificationAdditionalActionResponse.newBuilder();
        long i = replyTimeouts.nextId();
        replyTimeouts.schedule(i, () -> sendReplyFailure(i, b, done));

        notificationManager.performReply(request.getKey(),
                request.getActionId(),
                request.getWearable(),
                request.getReply(),
                result -> sendReplyResult(i, b, done, result));
    }

    /**
     * With no binder the caller is told false at once; otherwise the listener reports the outcome
     * through a binder callback that is forwarded as is.
     */
    @Override
    public void performNotificationAction(String notificationKey,
                                          boolean showUI,
                                          NotificationAction2 a,
                                          final NotificationPolicy.ResultCallback callback) {
        if (notificationService == null) {
            callback.onResult(false);
            return;
        }
        try {
            notificationService.performAction(notificationKey, showUI, a, new NotificationActionCallback.Stub() {
                @Override
                public void onResult(boolean result) {
                    callback.onResult(result);
                }
            });
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "activateNotificationReply failed: " + e.getMessage());
        }
    }
}
