/*
 * Serves the phone's SMS and MMS store over protobuf RPC. Each RPC method, as well as start and
 * stop, posts its work to a Handler built on the given Looper, so the session fields and client
 * callbacks are read and written on that one thread. start registers a permission listener and
 * checks the Sms feature permission. When the permission is granted and the session token still
 * matches, it starts observing the message store and sets ready. The data RPCs call checkReady
 * first and fail through the controller until then. Each new message is pushed to the registered
 * client with an event id, and if no ack cancels that id in time, a local notification is
 * published instead.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.common.services.phonebook.ContactLookup;
import com.taldevo.common.services.sms.AddressParser;
import com.taldevo.common.services.sms.SmsMmsManager;
import com.taldevo.common.services.sms.SmsTypes;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Ack;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.sms.CellularCarrierIdResponse;
import com.taldevo.proto.rpc.services.sms.Conversation;
import com.taldevo.proto.rpc.services.sms.ConversationsRequest;
import com.taldevo.proto.rpc.services.sms.ConversationsResponse;
import com.taldevo.proto.rpc.services.sms.DeviceTimeResponse;
import com.taldevo.proto.rpc.services.sms.Message;
import com.taldevo.proto.rpc.services.sms.MessageDeliveredEvent;
import com.taldevo.proto.rpc.services.sms.MessagesRequest;
import com.taldevo.proto.rpc.services.sms.MessagesResponse;
import com.taldevo.proto.rpc.services.sms.MmsItem;
import com.taldevo.proto.rpc.services.sms.NewMessageEvent;
import com.taldevo.proto.rpc.services.sms.NumbersToConversationMapResponse;
import com.taldevo.proto.rpc.services.sms.SendRequest;
import com.taldevo.proto.rpc.services.sms.SendResponse;
import com.taldevo.proto.rpc.services.sms.Sms;
import com.taldevo.proto.rpc.services.sms.SmsNotificationIsMutedResponse;
import com.taldevo.proto.rpc.services.sms.SmsNotificationMuteRequest;
import com.taldevo.setup.CellularCarrierDetailsProvider;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.permissions.PermissionUtils;
import com.taldevo.webphone.services.session.SessionHandler;
import com.taldevo.webphone.services.sms.logic.SmsPreference;
import com.taldevo.webphone.services.sms.logic.SmsPublisher;
import payload.SmsExtraBuilder;
import timing.TimeoutTracker;

import java.util.ArrayList;
import java.util.List;

public class SmsServiceImpl extends Sms implements SmsMmsManager.SmsEventListener, SessionHandler
{
    private static final String LOG_TAG = "SmsImpl";
    /**
     * Time in milliseconds (15 000) that a new-message event may stay unacknowledged before the
     * notification fallback in onNewSmsFallback runs.
     */
    private static final int ACK_TIMEOUT_MS = 15 * 1000;

    // context
    private final Context context;

    /**
     * Every RPC and session step is posted here, which keeps started, ready, sessionToken and the
     * callbacks on a single thread without locks.
     */
    private Handler handler;

    // managers
    private final SmsMmsManager smsManager;
    private PermissionManager permManager;
    private final CellularCarrierDetailsProvider cellularCarrierDetails;
    private SmsPreference smsPreference;
    private SmsPublisher smsPublish;

    /**
     * Kept in a field so that doStop can pass the same instance to removeListener that
     * onStartRequested passed to addListener.
     */
    private PermissionManager.PermissionListener
            permissionListener = (String feature, PermissionManager.PermissionState state, PermissionManager.Callback callback) ->
                    SmsServiceImpl.this.onPermissionsChanged(feature, state, callback);

    /**
     * Null until the client registers, and reset to null by doStop. onNewMessage still schedules
     * the fallback while this is null.
     */
    private
    RpcCallback<NewMessageEvent> newMessageCallback;
    private
    RpcCallback<MessageDeliveredEvent> deliveredCallback;
    /**
     * Issues event ids and runs a timer per id on the main looper. handleEventAck cancels a timer
     * by its id.
     */
    private
    TimeoutTracker eventQueue;

    // If started is true we are in one of the following states:
    // 1. trying to observe, going over permissions, etc.
    // 2. observing.
    private boolean started;
    // Identifies the latest start request; cleared on stop.
    private Object sessionToken;

    // #1 If ready is false we are not yet connected, or disconnected either due to calling stop() or permission revocation.
    // #2 when ready is true, we have permissions, and can accept rpc calls.
    private boolean ready;

    /**
     * Leaves the service idle: started and ready are false until start() is posted and the
     * permission check succeeds. The SmsMmsManager gets this object as its event listener.
     */
    public SmsServiceImpl(Context context, PermissionManager permManager, CellularCarrierDetailsProvider cellularCarrierDetailsProvider,
        SmsPreference smsPreference, SmsPublisher smsPublish, Looper looper)
    {
        this.context = context;
        this.smsManager = new SmsMmsManager(context, this, true, new AddressParser());
        this.handler = new Handler(looper);
        this.ready = false;
        this.started = false;

        this.cellularCarrierDetails = cellularCarrierDetailsProvider;
        this.permManager = permManager;
        this.smsPreference = smsPreference;
        this.smsPublish = smsPublish;
        // Uses a separate Handler on the application's main looper rather than the service
        // handler, so fallback timers fire on the main thread.
        this.eventQueue = new TimeoutTracker(new Handler(context.getMainLooper()), ACK_TIMEOUT_MS);
    }

    /**
     * Has no checkReady gate, so carrier details are answered even before SMS permissions are
     * granted.
     */
    private void sendCellularCarrierId(RpcCallback<CellularCarrierIdResponse> callback)
    {
        Logger.debug(LOG_TAG, "getCellularCarrierId start");

        CellularCarrierIdResponse.Builder response = CellularCarrierIdResponse.newBuilder();
        response.setNetwork(cellularCarrierDetails.getNetwork());
        response.setSim(cellularCarrierDetails.getSim());

        Logger.debug(LOG_TAG, "getCellularCarrierId end");

        callback.run(response.build());
    }

    private void sendConversations(RpcController controller, ConversationsRequest request, RpcCallback<ConversationsResponse> callback)
    {
        Logger.debug(LOG_TAG, "getConversations");

        if (!checkReady(controller)) {
            return;
        }

        ConversationsResponse.Builder response = ConversationsResponse.newBuilder();
        Pair<List<SmsTypes.SmsRecord>, SmsTypes.SendResult> convList =
                smsManager.getConversationList(request.getIndex(), request.getMaxCount());
        // Any result other than OK fails the call with the result's name, and callback is never
        // run in that case.
        if (convList.second != SmsTypes.SendResult.OK) {
            controller.setFailed(convList.second.toString());
            return;
        }

        // Each store record becomes one Conversation. The number, name and MMS type lists are
        // copied in their original order.
        for (int i = 0; i < convList.first.size(); i++) {
            Conversation.Builder protoConv = Conversation.newBuilder();

            SmsTypes.SmsRecord smsRecord = convList.first.get(i);
            protoConv.setBtUci(smsRecord.participants);
            protoConv.setDisplayName(smsRecord.displayName);
            protoConv.setId(smsRecord.conversationId);
            protoConv.setLastActivity(smsRecord.date);
            protoConv.setReadStatus(smsRecord.read);
            protoConv.setSummary(smsRecord.summary);
            protoConv.setStatus(toProtoStatus(smsRecord.status));

            for (String id : smsRecord.numbers) {
                protoConv.addGroupNumbers(id);
            }

            for (String type : smsRecord.names) {
                protoConv.addGroupNames(type);
            }

            for (String data : smsRecord.mmsTypeItems) {
                protoConv.addMmsTypeItems(data);
            }

            response.addConversations(protoConv);
        }

        callback.run(response.build());
    }

    /**
     * Static and ungated: it reports the device's wall-clock time in milliseconds so the client
     * can relate it to message dates.
     */
    private static void sendDeviceTime(RpcCallback<DeviceTimeResponse> callback)
    {
        Logger.debug(LOG_TAG, "getDeviceTime");

        DeviceTimeResponse.Builder response = DeviceTimeResponse.newBuilder();
        response.setTime(System.currentTimeMillis());

        callback.run(response.build());
    }

    private void sendMessages(RpcController controller, MessagesRequest request, RpcCallback<MessagesResponse> callback)
    {
        Logger.debug(LOG_TAG, "getMessages");

        if (!checkReady(controller)) {
            return;
        }
        Pair<List<SmsTypes.SmsMessage2>, SmsTypes.SendResult> messages =
                smsManager.getConversationMessages(request.getConversationId(), request.getIndex(),
                        request.getMaxCount());
        if (messages.second != SmsTypes.SendResult.OK) {
            controller.setFailed(messages.second.toString());
            return;
        }

        MessagesResponse.Builder response = MessagesResponse.newBuilder();

        for (int i = 0; i < messages.first.size(); i++) {
            Message.Builder message = toMessageBuilder(messages.first.get(i));
            response.addMessages(message);
        }

        callback.run(response.build());
    }

    private void sendNumbersToConversationMap(RpcController controller, RpcCallback<NumbersToConversationMapResponse> callback)
    {
        Logger.debug(LOG_TAG, "getNumbersToConversationMap start");

        if (!checkReady(controller)) {
            return;
        }

        NumbersToConversationMapResponse.Builder response = NumbersToConversationMapResponse.newBuilder();

        List<Pair<List<String>, String>> map = smsManager.getClearNumbersToConversationIds();

        // Each pair holds all the numbers of one conversation plus its id. For example,
        // (["111","222"], "7") becomes one Pair entry with two numbers.
        for (Pair<List<String>, String> pair : map) {
            NumbersToConversationMapResponse.Pair.Builder p = NumbersToConversationMapResponse.Pair.newBuilder();
            p.addAllNumbers(pair.first);
            p.setConversationId(pair.second);
            response.addList(p);
        }

        Logger.debug(LOG_TAG, "getNumbersToConversationMap end");

        callback.run(response.build());
    }

    private void sendSmsNotificationMuted(RpcCallback<SmsNotificationIsMutedResponse> callback)
    {
        Logger.debug(LOG_TAG, "isSmsNotificationMuted start");

        SmsNotificationIsMutedResponse.Builder response = SmsNotificationIsMutedResponse.newBuilder();
        // The stored flag means muted while the protocol field means allowed, so they are
        // inverted: muted true is sent as isAllowed false.
        boolean muted = smsPreference.isMuted();

        // calling "setIsAllowed" when muting
        response.setIsAllowed(!muted);
        callback.run(response.build());

        Logger.debug(LOG_TAG, "isSmsNotificationMuted: " + muted);
        Logger.debug(LOG_TAG, "isSmsNotificationMuted end");
    }

    /**
     * Retries start after an Sms permission change, passing the permission manager's callback
     * through so it is told when the attempt finishes.
     */
    private void onPermissionChanged(PermissionManager.Callback callback) {
        Logger.debug(LOG_TAG, "changed permission, attempting to start.");
        requestStart(callback::call);
    }

    private void onPermissionsChanged(String feature, PermissionManager.PermissionState state,
        PermissionManager.Callback callback)
    {
        // Changes to other features are acknowledged at once so the permission manager is not held
        // waiting.
        if (!feature.equals(Feature.Sms.name())) {
            // not our concern.
            callback.call();
            return;
        }
        Logger.debug(LOG_TAG, "changed permission");
        // Moves the retry onto the service handler thread, where the session fields are owned.
        handler.post(() -> SmsServiceImpl.this.onPermissionChanged(callback));
    }

    /**
     * Used when the client did not ack a new-message event in time. The title is the sender name,
     * or the sender number when the name is empty.
     */
    private void onNewSmsFallback(long eventId, SmsTypes.SmsMessage2 eventReport)
    {
        Logger.debug(LOG_TAG, "onNewSmsEvent push fallback: " + eventId);
        smsPublish.publish(
            TextUtils.isEmpty(eventReport.senderName) ? eventReport.senderNumber : eventReport.senderName,
            eventReport.text,
            new SmsExtraBuilder(eventReport).build(),
            ContactLookup.getContactPhotoByNumber(context, eventReport.senderNumber, true));
    }

    /**
     * Replaces any earlier delivery callback; only the latest registration receives events.
     */
    private void setDeliveredCallback(RpcCallback<MessageDeliveredEvent> callback)
    {
        Logger.debug(LOG_TAG, "registerEventOnMessageDelivered, callback: " + callback);
        deliveredCallback = callback;
    }

    /**
     * Replaces any earlier new-message callback; only the latest registration receives events.
     */
    private void setNewMessageCallback(RpcCallback<NewMessageEvent> callback)
    {
        Logger.debug(LOG_TAG, "registerEventOnNewMessage, callback: " + callback);
        newMessageCallback = callback;
    }


    /**
     * On OK the client receives the handle of the sent message. On any other result the controller
     * is failed with the result's name and callback is not run.
     */
    private static void onSendResult(RpcCallback<SendResponse> callback, RpcController controller,
        String messageHandle, SmsTypes.SendResult sendResult)
    {
        if (sendResult == SmsTypes.SendResult.OK) {
            SendResponse.Builder response = SendResponse.newBuilder();
            response.setHandle(messageHandle);
            callback.run(response.build());
        } else {
            controller.setFailed(sendResult.toString());
        }
    }

    private void doSend(RpcController controller, SendRequest request, RpcCallback<SendResponse> callback)
    {
        Logger.debug(LOG_TAG, "send");

        if (!checkReady(controller)) {
            return;
        }
        ArrayList<Pair<String, byte []>> parts = new ArrayList<>();

        for (MmsItem item : request.getAttachmentsList()) {
            // An attachment with null data or a null mime type is logged and skipped, while the
            // others are still sent.
            if ((item.getData() == null) || (item.getMimeType() == null)) {
                Logger.debug(LOG_TAG, "send, item invalid: " + item);
            } else {
                Logger.debug(LOG_TAG,"send, adding item, mimeType: " + item.getMimeType() + " data len:" +  item.getData().size());
                parts.add(new Pair<>(item.getMimeType(), item.getData().toByteArray()));
            }
        }

        // The recipient list is joined with commas into one address string. The outcome arrives
        // asynchronously through onSendResult.
        smsManager.sendSmsMmsWithParts(StringUtils.joinWithOptionalTrailing(request.getSendToList(), ",", false),
            request.getBody(), request.getMms(), request.getDeliveryReport(), parts,
            (handle, result) -> onSendResult(callback, controller, handle, result));
    }

    private void applySmsNotificationMute(SmsNotificationMuteRequest request, RpcCallback<Empty> callback)
    {
        Logger.debug(LOG_TAG, "setSmsNotificationMute start");

        Logger.debug(LOG_TAG, "setSmsNotificationMute: " + request.getIsAllowed());

        // calling "setIsAllowed" when muting
        smsPreference.setMuted(!request.getIsAllowed());
        callback.run(Empty.getDefaultInstance());

        Logger.debug(LOG_TAG, "setSmsNotificationMute end");
    }

    /**
     * The started guard adds the listener only once, so repeated start calls do not register it
     * twice. Each call still runs requestStart.
     */
    private void onStartRequested(SessionHandler.SessionListener callback) {
        Logger.debug(LOG_TAG, "start");
        if (!started) {
            permManager.addListener(permissionListener, PermissionManager.ListenerPriority.High);
            started = true;
        }
        requestStart(callback::onStarted);
    }

    private void onPermissionResult(Runnable callback, Object token,
        boolean isSmsPermissionsGranted)
    {
        // The callback runs on every path, so the caller is always told the attempt finished, even
        // when it did not become ready.
        if (!isSmsPermissionsGranted) {
            Logger.info(LOG_TAG, "sms mandatory permissions are not granted, not starting.");
            callback.run();
            return;
        }
        // Compared by identity: if doStop cleared the token or a newer requestStart replaced it,
        // this stale result is dropped without observing.
        if (sessionToken != token) {
            Logger.info(LOG_TAG, "we are stopped already");
            callback.run();
            return;
        }
        // Observation is tied to the service handler before ready is set, so RPCs that pass
        // checkReady find the store already observed.
        smsManager.startObserving(handler);
        ready = true;
        callback.run();
    }

    private void doStop()
    {
        Logger.debug(LOG_TAG, "stop");
        // Clearing the token first makes any permission check still in flight drop its result in
        // onPermissionResult.
        sessionToken = null;
        if (started) {
            permManager.removeListener(permissionListener);
            started = false;
        }
        // When not ready nothing is being observed, so the callbacks are left untouched and the
        // method returns early.
        if (!ready) {
            return;
        }
        smsManager.stopObserving();
        newMessageCallback = null;
        deliveredCallback = null;
        ready = false;
    }

    /**
     * When the service is not started (for example after stop) the callback runs at once.
     * Otherwise each call creates a fresh token, so only the latest permission check can set
     * ready.
     */
    private void requestStart(Runnable callback)
    {
        if (!started) {
            callback.run();
            return;
        }
        Object token = new Object();
        sessionToken = token;
        // The permission check runs only when not yet ready; an already ready service just reports
        // completion.
        if (!ready)
            PermissionUtils.checkFeatureGranted(permManager, Feature.Sms, (bool) -> onPermissionResult(callback, token, bool));
        else
            callback.run();
    }


    // helpers

    @NonNull
    private Message.Builder toMessageBuilder(SmsTypes.SmsMessage2 m)
    {
        // Copies every field of the store message. mmsTypeItems and mmsDataItems are iterated
        // without a null check, so they must not be null.
        Message.Builder message = Message.newBuilder();
        message.setSenderName(m.senderName);
        message.setSenderNumber(m.senderNumber);
        message.setReceiverName(m.receiverName);
        message.setReceiverNumber(m.receiverNumber);
        message.setText(m.text);
        message.setDateTime(m.dateTime);
        message.setHandle(m.handle);
        message.setHandleInternal(m.handleInternal);
        message.setConversationId(m.conversationId);
        message.setIncoming(m.incoming);
        message.setStatus(toProtoStatus(m.status));
        message.setType(toProtoType(m.type));
        for (String t : m.mmsTypeItems) {
            message.addMmsTypeItems(t);
        }
        for (String t : m.mmsDataItems) {
            message.addMmsDataItems(t);
        }
        message.setGroupMms(m.groupMms);
        // conversationNumbers may be null and is then left out of the message.
        if (m.conversationNumbers != null)

        {
            for (String n : m.conversationNumbers) {
                message.addConversationNumbers(n);
            }
        }

        return message;
    }

    /**
     * When not ready, this fails the call with "not ready." and asks the permission manager to
     * refresh the Sms feature before returning false.
     */
    private boolean checkReady(RpcController controller)
    {
        if (!ready) {
            Logger.info(LOG_TAG,"called while not ready");
            controller.setFailed("not ready.");
            permManager.refreshFeature(Feature.Sms.name());
            return false;
        }

        return true;
    }

    private Message.Status toProtoStatus(@NonNull SmsTypes.SmsMessage2.SmsStatus s)
    {
        // The switch has no default, so a store status not listed here falls through to the log
        // and UNRECOGNIZED.
        switch (s) {
            case Unread:    return Message.Status.UNREAD;
            case Read:      return Message.Status.READ;
            case Queued:    return Message.Status.QUEUED;
            case Sending:   return Message.Status.SENDING;
            case Sent:      return Message.Status.SENT;
            case Failed:    return Message.Status.FAILED;
        }

        Logger.info(LOG_TAG, "unknown SmsMessage Status enum value " + s);
        return Message.Status.UNRECOGNIZED;
    }

    private Message.Type toProtoType(@NonNull SmsTypes.SmsMessage2.SmsMessageType t)
    {
        // A store message type not listed here falls through to the log and UNRECOGNIZED.
        switch (t) {
            case Sms:    return Message.Type.SMS;
            case Mms:    return Message.Type.MMS;
            case Email:  return Message.Type.EMAIL;
            case IM:     return Message.Type.IM;
        }

        Logger.info(LOG_TAG, "unknown SmsMessage Type enum value " + t);
        return Message.Type.UNRECOGNIZED;
    }

    private void handleEventAck(Ack ack)
    {
        Logger.debug(LOG_TAG, "eventAck start: " + ack.getEventId());
        // Cancelling the timer for this event id stops onNewSmsFallback, so an acked message does
        // not also produce a local notification.
        eventQueue.cancel(ack.getEventId());
        Logger.debug(LOG_TAG, "eventAck end");
    }

    // SmsMmsManager.SmsEventListener

    @Override
    public void onDeliveryStatus(String smsHandle, boolean deliveryFailure)
    {
        // Runs on the caller's thread rather than being posted to the handler, unlike the RPC
        // methods. Events are dropped when no client is registered.
        if (deliveredCallback == null) {
            Logger.info(LOG_TAG, "onSmsDelivered() got event without event registered.");
            return;
        }
        MessageDeliveredEvent.Builder event = MessageDeliveredEvent.newBuilder();
        event.setHandle(smsHandle);
        event.setFailure(deliveryFailure);
        deliveredCallback.run(event.build());
    }

    // SessionHandler
    @Override
    public void start(SessionHandler.SessionListener callback) {
        // Posted so the start sequence is ordered with the RPCs and with stop on the service
        // thread.
        handler.post(() -> SmsServiceImpl.this.onStartRequested(callback));
    }

    // rpc service implementations

    @Override
    public void getCellularCarrierId(RpcController controller, Empty request, RpcCallback<CellularCarrierIdResponse> done)
    {
        // Each RPC returns at once; the work and the done callback run later on the service
        // handler thread.
        handler.post(() -> sendCellularCarrierId(done));
    }

    @Override
    public void getConversations(RpcController controller, ConversationsRequest request, RpcCallback<ConversationsResponse> done)
    {
        handler.post(() -> sendConversations(controller, request, done));
    }

    @Override
    public void getDeviceTime(RpcController controller, Empty request, RpcCallback<DeviceTimeResponse> done)
    {
        handler.post(() -> sendDeviceTime(done));
    }

    @Override
    public void getMessages(RpcController controller, MessagesRequest request, RpcCallback<MessagesResponse> done)
    {
        handler.post(() -> sendMessages(controller, request, done));
    }

    @Override
    public void getNumbersToConversationMap(RpcController controller, Empty request, RpcCallback<NumbersToConversationMapResponse> done)
    {
        handler.post(() -> sendNumbersToConversationMap(controller, done));
    }

    @Override
    public void isSmsNotificationMuted(RpcController controller, Empty request, RpcCallback<SmsNotificationIsMutedResponse> done)
    {
        handler.post(() -> sendSmsNotificationMuted(done));
    }

    @Override
    public void registerEventOnMessageDelivered(RpcController controller, Empty request, RpcCallback<MessageDeliveredEvent> callback)
    {
        handler.post(() -> setDeliveredCallback(callback));
    }

    @Override
    public void registerEventOnNewMessage(RpcController controller, Empty request, RpcCallback<NewMessageEvent> callback)
    {
        handler.post(() -> setNewMessageCallback(callback));
    }

    @Override
    public void send(RpcController controller, SendRequest request, RpcCallback<SendResponse> done)
    {
        handler.post(() -> doSend(controller, request, done));
    }

    @Override
    public void setSmsNotificationMute(RpcController controller, SmsNotificationMuteRequest request, RpcCallback<Empty> done)
    {
        handler.post(() -> applySmsNotificationMute(request, done));
    }

    @Override
    public void eventAck(RpcController controller, Ack int64Value,
        RpcCallback<NoResponse> done){
        // Only the event id of the ack is used, and done is not invoked.
        handler.post(() -> handleEventAck(int64Value));
    }

    @Override
    public void stop()
    {
        // Posted so stop runs after any start or RPC already queued on the handler.
        handler.post(this::doStop);
    }


    @Override
    public void onNewMessage(SmsTypes.SmsMessage2 message)
    {
        // The fallback is scheduled before checking for a callback, so with no client registered
        // the notification still appears after ACK_TIMEOUT_MS.
        long eventId = eventQueue.nextId();
        eventQueue.schedule(eventId, () -> onNewSmsFallback(eventId, message));

        if (newMessageCallback == null) {
            Logger.info(LOG_TAG, "onNewSmsEvent() got event without event registered.");
            return;
        }
        NewMessageEvent.Builder event = NewMessageEvent.newBuilder();
        event.setMessage(toMessageBuilder(message)).setEventId(eventId);
        // The client is expected to eventAck this eventId within 15 s; otherwise the fallback
        // notification is published as well.
        newMessageCallback.run(event.build());  // fast path
    }
}
