/*
 * Exposes registered protobuf Services to remote connections and runs all bookkeeping on one
 * HandlerThread. Each connection's handlers post work to that thread, where requests are resolved
 * to a service and method, called, and answered through a per-connection send queue. Event
 * registrations subscribe a connection to a method; the first subscription starts the method with
 * a callback whose payloads are fanned out to every live subscriber. Every queued payload is
 * counted in its service's RpcServiceQos until it is sent or dropped. start must run before
 * connections arrive, since post drops work while no handler exists; stop closes every connection.
 */
package com.taldevo.proto.rpc;

import RPC.RpcProto;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.util.Pair;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.Service;
import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * the server takes a collection of the server side services and makes them available
 * for remote clients that will call them
 *
 * the user code of the services is invoked asynchronously on the server's handler thread
 */
abstract public class AbsRpcServer {

    private static final String TAG = AbsRpcServer.class.getSimpleName();
    /**
     * 3 MiB, i.e. 3,145,728 bytes. Each registered service gets its own QoS object with this
     * limit, and sending is advised while its pending count stays below it.
     */
    private static final long MAX_ADVISED_PENDING_DATA_SERVICE_BYTES = 3 * 1024 * 1024 ;

    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Synchronized because stop iterates and clears the set from the caller's thread while
     * handler-thread tasks add, remove and check members.
     */
    private final Set<ConnectionState> mConnections = Collections.synchronizedSet(new HashSet<ConnectionState>());
    /**
     * Keyed by lower-cased service full name and guarded by its own monitor, which both
     * registerService and lookups take.
     */
    private final HashMap<String,ServiceState> mServices = new HashMap<>();
    /**
     * Maps an event method's full name to its subscribers. Each subscriber is stored with the
     * request it registered with, whose seq tags every event response it gets. The map is read and
     * changed only in tasks run on the handler thread.
     */
    private final HashMap<String,List<Pair<ConnectionState,RpcProto.Request2>>> mEvents = new HashMap<>();

    private static class ServiceState {
        final RpcServiceQos qos = new RpcServiceQos(MAX_ADVISED_PENDING_DATA_SERVICE_BYTES);
        final Service service;
        ServiceState(Service service){
            this.service = service;
        }
    }

    /**
     * Keeps the QoS object and byte count with the queued response, so the right service is
     * released whether the response is later sent or dropped.
     */
    private class PendingResponse{
        final RpcProto.Response2 response;
        final RpcServiceQos qos;
        final long payloadByteCount;

        PendingResponse(RpcProto.Response2 response, RpcServiceQos qos, long payloadByteCount){
            this.response = response;
            this.qos = qos;
            this.payloadByteCount = payloadByteCount;
        }
    }

    private static class ConnectionState {
        final AbsConnection connection;
        final List<PendingResponse> responseSendQueue = new ArrayList<>();

        ConnectionState(AbsConnection connection){
            this.connection = connection;
        }
    }

    public AbsRpcServer(){

    }

    abstract protected void listen();
    abstract protected void stopListening();

    /**
     * Runs on the handler thread and sends one payload to every live subscriber. Dead subscribers
     * are pruned. Each queued copy is counted on its own, and the single count made by the
     * callback is released afterwards.
     */
    private void handleEventInvoked(String serviceAndEventName, ByteString payload, ServiceState serviceState, Descriptors.MethodDescriptor m){
        // Worked count for a 100-byte payload and two live subscribers that can send: the callback
        // counted 100; each copy adds 100, giving 300; each flush releases 100, leaving 100; the
        // final release below brings it to 0. A subscriber whose connection cannot send keeps its
        // 100 counted until a later flush or a drop.
        List<Pair<ConnectionState,RpcProto.Request2>> subscribers = mEvents.get(serviceAndEventName);
        if(subscribers == null){
            // nobody listens anymore, release the bytes counted for this payload
            serviceState.qos.decreasePendingDataSize(payload.size());
            return;
        }
        Iterator<Pair<ConnectionState,RpcProto.Request2>> subscribersIterator = subscribers.iterator();
        long payloadByteCount = payload.size();

        while(subscribersIterator.hasNext()){
            Pair<ConnectionState,RpcProto.Request2> i = subscribersIterator.next();
            ConnectionState state = i.first;
            RpcProto.Request2 request = i.second;

            if(state.connection.isDead()){
                // seems the client is no longer with us
                subscribersIterator.remove();
                continue;
            }

            RpcProto.Response2 response = RpcProto.Response2.newBuilder()
                    .setPayload(payload)
                    .setOk(true)
                    .setSeq(request.getSeq()).build();

            handleQosIncrease(serviceState, payload);
            state.responseSendQueue.add(new PendingResponse(response, serviceState.qos, payloadByteCount));
            flushSendQueue(state);
        }
        serviceState.qos.decreasePendingDataSize(payloadByteCount);

        if(subscribers.size() == 0){
            // notify nobody is listening so no more updates..
            serviceState.service.callMethod(m, null, null, null);
            mEvents.remove(serviceAndEventName);
        }
    }

    private void handleEventRegistration(ConnectionState connectionState, RpcProto.Request2 request){
        try{
            ServiceState serviceState = fetchServiceStateFromRequest(request);
            Descriptors.MethodDescriptor m = fetchMethodDescriptorFromRequest(request, serviceState.service);
            List<Pair<ConnectionState,RpcProto.Request2>> subscribers = null;

            // Only the first subscriber starts the event method; later ones join the existing
            // list. The callback does no map work itself: it counts the bytes and hands the
            // payload to the handler thread.
            if(!mEvents.containsKey(m.getFullName())){
                serviceState.service.callMethod(m, null, null, (payload) -> {
                    ByteString result = payload.toByteString();
                    handleQosIncrease(serviceState, result);

                    post(() -> handleEventInvoked(m.getFullName(), result, serviceState, m));
                });
                mEvents.put(m.getFullName(), new ArrayList<>());
            }

            subscribers = mEvents.get(m.getFullName());

            // Compares per-connection state by identity, so the same client registering twice is
            // refused while other clients may share the event.
            for(Pair<ConnectionState,RpcProto.Request2> i : subscribers){
                ConnectionState state = i.first;

                if(state == connectionState){
                    // someone made a subscription to the same channel twice ?
                    respondWithError(connectionState.connection, request, "A client cannot register to the same event twice");
                    return;
                }
            }

            subscribers.add(new Pair<>(connectionState, request));

        } catch (RpcException e) {
            respondWithError(connectionState.connection, request, e.getMessage());
        }
    }

    private ServiceState getRegisteredServiceState(String serviceName){
        synchronized (mServices) {
            return mServices.get(serviceName);
        }
    }

    /**
     * given an rpc request, try to find the registered service implementation
     */
    private ServiceState fetchServiceStateFromRequest(RpcProto.Request2 request) throws RpcException {
        // The service key is the method string up to its last dot, lower-cased to match
        // registerService; for example, pkg.Foo.bar looks up pkg.foo.
        if (request.getMethod() == null) {
            throw new RpcException("no method name in request seq: " + request.getSeq());
        }

        String serviceName = Utils.getServiceNameFromRequest(request);
        ServiceState state = getRegisteredServiceState(serviceName.toLowerCase());

        if (state == null) {
            throw new RpcException("failed to find service implementation " +
                    "service : " + serviceName + " " +
                    "seq:" + request.getSeq() + " " +
                    "orig_method name: " + request.getMethod());
        }

        return state;
    }

    /**
     * All these steps run on the handler thread. If the closing send fails, the error handler it
     * triggers is posted and runs after the removal below, so it finds the connection gone and
     * returns.
     */
    private void handleConnectionProtocolParsingError(ConnectionState state, Exception e){
        Logger.e(TAG, "client protocol parsing failed due to : " + e.getMessage());
        dropSendQueue(state);
        state.connection.close(RpcProto.Closed.Reason.ERROR);
        mConnections.remove(state);
    }

    private void handleConnectionError(ConnectionState state, Exception e){
        Logger.e(TAG, "client connection failed due to : " + e.getMessage());
        // Removed first: if the closing send fails too, the error it reports finds the connection
        // gone and stops here, instead of closing it again and again.
        if(!mConnections.remove(state)){
            return;
        }
        dropSendQueue(state);
        state.connection.close(RpcProto.Closed.Reason.ERROR);
    }

    /**
     * Releases the QoS bytes of the responses still queued for a failed connection and drops them.
     */
    private static void dropSendQueue(ConnectionState state){
        for(PendingResponse pendingResponse : state.responseSendQueue){
            pendingResponse.qos.decreasePendingDataSize(pendingResponse.payloadByteCount);
        }
        state.responseSendQueue.clear();
    }

    /**
     * Error replies go straight to the connection, bypassing the send queue, canSend and QoS
     * accounting. The request's seq lets the client match the reply.
     */
    private static void respondWithError(AbsConnection connection, RpcProto.Request2 request, String errorMessage) {
        Logger.e(TAG, "client request failed due to : " + errorMessage);

        connection.sendResponse(RpcProto.Response2.newBuilder()
                .setError(errorMessage)
                .setOk(false)
                .setSeq(request.getSeq())
                .build());
    }

    private void handleQosIncrease(ServiceState serviceState, ByteString byteString){
        serviceState.qos.increasePendingDataSize(byteString.size());
    }

    /**
     * Sends in FIFO order while the connection reports it can send, releasing each response's
     * bytes as it goes. Anything left waits for onBufferingChanged to post another flush, or for
     * dropSendQueue. sendResponse reports failures through the error handler instead of throwing,
     * so the loop still releases and removes the item.
     */
    private void flushSendQueue(ConnectionState state){
        while(state.connection.canSend() && state.responseSendQueue.size() > 0){
            PendingResponse pendingResponse = state.responseSendQueue.get(0);
            state.connection.sendResponse(pendingResponse.response);
            pendingResponse.qos.decreasePendingDataSize(pendingResponse.payloadByteCount);
            state.responseSendQueue.remove(0);
        }
    }

    /**
     * Uses the connection directly, so the reply is sent even when its state is no longer in the
     * connection set.
     */
    private void handleConnectionRpcError(AbsConnection con, Exception e, RpcProto.Request2 request){
        Logger.e(TAG, "client rpc failed due to : " + e.getMessage());
        respondWithError(con, request, e.getMessage());
    }

    private void handleRequest(ConnectionState connectionState, RpcProto.Request2 request){
        try {
            ServiceState serviceState = fetchServiceStateFromRequest(request);
            Descriptors.MethodDescriptor m = fetchMethodDescriptorFromRequest(request, serviceState.service);
            // The payload is parsed with the method's request prototype. A malformed payload
            // throws InvalidProtocolBufferException, which is caught below and turned into an
            // error reply.
            Message requestMessage = serviceState
                    .service
                    .getRequestPrototype(m)
                    .getParserForType()
                    .parseFrom(request.getPayload());
            Utils.ServerRpcController controller = Utils.allocateController();
            // Stops a repeated callback, such as setFailed followed by done.run(null), from
            // sending a second reply or answering a dead connection again.
            AtomicBoolean handled = new AtomicBoolean(false);
            boolean noResponse = Utils.isNoResponse(serviceState.service, m);

            // May run more than once, e.g. from setFailed and then from the service itself. It
            // only counts bytes here; every decision is made in the posted task, where handled is
            // read and set in order on the handler thread. Trace for setFailed followed by
            // done.run(resp): setFailed runs this with null and posts A. The second call sees
            // failed(), counts nothing, and posts B. A sends the error and sets handled; B logs
            // and returns.
            RpcCallback<Message> c = (response) -> {

                AtomicReference<ByteString> result = new AtomicReference();

                // Bytes are counted only for a payload that will be sent. Each count is later
                // released by the flush, or at one of the two early returns below.
                if(response != null && !noResponse && !handled.get() && !controller.failed()){
                    result.set(response.toByteString());
                    handleQosIncrease(serviceState, result.get());
                }

                post(() -> {
                    if(noResponse){
                        Logger.i(TAG, "Response was provided, but without need, seq: " + request.getSeq());
                        return;
                    }

                    if(handled.get()){
                        Logger.i(TAG, "Callback was already handled, but called again, seq: " + request.getSeq());
                        if(result.get() != null){
                            serviceState.qos.decreasePendingDataSize(result.get().size());
                        }
                        return;
                    }

                    // The connection was removed after an error, a parse failure or stop. The
                    // reply is discarded and its bytes released.
                    if(!mConnections.contains(connectionState)) {
                        Logger.i(TAG, "the connection for this specific request is already dead, seq: " + request.getSeq());
                        if(result.get() != null){
                            serviceState.qos.decreasePendingDataSize(result.get().size());
                        }
                        handled.set(true);
                        return;
                    }

                    // Covers both a null response and setFailed. A generic text is used when the
                    // service returned null without failing.
                    if(result.get() == null || controller.failed()){
                        respondWithError(connectionState.connection, request,
                                controller.errorText() != null ? controller.errorText() : "no response from service");
                        handled.set(true);
                    }else {
                        RpcProto.Response2 rpcResponse = RpcProto.Response2.newBuilder()
                                .setPayload(result.get())
                                .setOk(true)
                                .setSeq(request.getSeq()).build();
                        connectionState.responseSendQueue.add(new PendingResponse(rpcResponse, serviceState.qos, result.get().size()));
                        flushSendQueue(connectionState);
                        handled.set(true);
                    }
                });
            };

            // Must come before callMethod, because setFailed runs the stored callback, which is
            // unset until this line.
            controller.setCallback(c);
            serviceState.service.callMethod(m, controller, requestMessage, c);
        } catch (RpcException | InvalidProtocolBufferException e) {
            respondWithError(connectionState.connection, request, e.getMessage());
        }
    }

    private Descriptors.MethodDescriptor fetchMethodDescriptorFromRequest(RpcProto.Request2 request, Service service) throws RpcException {
        if (request.getMethod() == null) {
            throw new RpcException("no method name in request seq: " + request.getSeq());
        }

        String methodName = Utils.getMethodNameFromRequest(request);
        String serviceName = Utils.getServiceNameFromRequest(request);
        Descriptors.MethodDescriptor m = service.getDescriptorForType().findMethodByName(methodName);

        if (m == null) {
            throw new RpcException("failed to find method implementation: " + methodName + " " +
                    "service : " + serviceName + " " +
                    "seq:" + request.getSeq() + " " +
                    "orig_method name: " + request.getMethod());
        }

        return m;
    }

    /**
     * Runs on the handler thread. It replaces the connection's throwing defaults with handlers
     * that post to that thread, adds the connection to the set, then runs the count callback, so
     * the count includes it. If the server is stopped, nothing runs, including the callback.
     */
    protected void onConnectionArrived(AbsConnection connection, Runnable onAccurateConnectionCountKnown){
        post(() -> {
            ConnectionState state = new ConnectionState(connection);

            state.connection.onRequest = (request) -> post(() -> handleRequest(state, request));
            state.connection.onEventRegistration = (request) -> post(() -> handleEventRegistration(state, request));
            state.connection.onConnectionError = (e) -> post(() -> handleConnectionError(state, e));
            state.connection.onProtocolParsingError = (e) -> post(() -> handleConnectionProtocolParsingError(state, e));
            state.connection.onRpcError = (e,r) -> post(() -> handleConnectionRpcError(connection, e, r));
            state.connection.onBufferingChanged = () -> post(() -> flushSendQueue(state));

            mConnections.add(state);
            onAccurateConnectionCountKnown.run();
        });
    }

    /**
     * Returns the service's QoS object so its code can check isSendingAdvised or listen for
     * changes before producing more data. Registering a second service with the same full name,
     * compared case-insensitively, throws.
     */
    public IRpcServiceQos registerService(Service service) {
        synchronized (mServices) {
            String name = service.getDescriptorForType().getFullName().toLowerCase();

            if (mServices.containsKey(name)) {
                throw new RuntimeException("You cannot register the same service twice, service: " + name);
            }

            ServiceState serviceState = new ServiceState(service);
            mServices.put(name, serviceState);
            return serviceState.qos;
        }
    }

    private void post(Runnable r){
        // The field is read once into a local, so a concurrent stop that nulls it cannot pass the
        // check and then fail on use. With no handler, the task is silently dropped.
        Handler h = mHandler;

        if(h == null) {
            return;
        }

        h.post(r);
    }

    /**
     * The handler must exist before listen, since every arriving connection is set up through
     * post.
     */
    public void start(){
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        listen();
    }

    /**
     * stops listening and closes all the active connections
     */
    public void stop(RpcProto.Closed.Reason reason) {
        if(mHandler == null){
            // already stopped
            return;
        }

        stopListening();
        // quitSafely lets messages already due still run. Nulling the handler makes later posts
        // no-ops. The close loop below runs on the caller's thread, over a copy, while those
        // messages may still change the set.
        mHandlerThread.quitSafely();
        mHandler = null;

        for(ConnectionState state : mConnections.toArray(new ConnectionState[0])){
            // A send failure here reports an error whose post is now dropped, so it cannot
            // re-enter the removal path.
            state.connection.close(reason);
        }

        mConnections.clear();
    }

}
