/*
 * Wraps one transport link in the RPC protocol. Subclasses supply canSend, sendData and
 * closeConnection, and pass received bytes to handleIncomingData. That method parses a Message2
 * envelope and routes requests to the handler fields. Outgoing responses and the close notice are
 * wrapped in the same envelope type before sendData. A failed send marks the connection dead
 * through a flag that isDead exposes, and reports the IOException to onConnectionError; the flag
 * is never cleared.
 */
package com.taldevo.proto.rpc;

import RPC.RpcProto;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * an active connection, can send data to the other side
 *
 * once data is coming it will raise the relevant event
 */
abstract public class AbsConnection {

    protected RunnableException onProtocolParsingError;
    protected RunnableException onConnectionError;
    protected RunnableExceptionWithRequest onRpcError;
    protected Runnable onBufferingChanged;
    RunnableRequest onRequest ;
    RunnableEvent onEventRegistration;

    /**
     * Set after a send failure or a completed close, and never reset. It is atomic so a reader on
     * another thread sees the change.
     */
    private AtomicBoolean mIsDead = new AtomicBoolean(false);

    /**
     * Until a handler is replaced, it throws a RuntimeException. A message that arrives before the
     * server installs its handlers therefore escapes handleIncomingData, whose catches cover only
     * parsing errors and RpcException.
     */
    public AbsConnection(){
        onProtocolParsingError = (e) -> {
            throw new RuntimeException(e);
        };
        onConnectionError = (e) -> {
            throw new RuntimeException(e);
        };
        onRpcError = (e,r) -> {
            throw new RuntimeException(e);
        };
        onBufferingChanged = () -> {
            throw new RuntimeException("not implemented");
        };
        onRequest = (payload) -> {
            throw new RuntimeException(new RpcException("unhandled request"));
        };
        onEventRegistration = (request) -> {
            throw new RuntimeException(new RpcException("unhandled event"));
        };
    }

    /**
     * can this connection send the data now
     */
    abstract protected boolean canSend();

    @FunctionalInterface
    public interface RunnableException {
        void run(Exception exception);
    }

    @FunctionalInterface
    public interface RunnableExceptionWithRequest {
        void run(Exception exception, RpcProto.Request2 request);
    }

    @FunctionalInterface
    public interface RunnableEvent {
        void run(RpcProto.Request2 request);
    }

    @FunctionalInterface
    public interface RunnableRequest {
        void run(RpcProto.Request2 request);
    }

    /**
     * send data, or fail with an IOException
     */
    abstract protected void sendData(byte[] data) throws IOException;

    abstract protected void closeConnection();

    /**
     * Sends a CLOSED envelope carrying the reason, then closes the transport. If that send fails,
     * the transport is not closed here; the connection is marked dead and the error goes to
     * onConnectionError instead.
     */
    void close(RpcProto.Closed.Reason reason){

        try {
            sendData(RpcProto.Message2.newBuilder()
                    .setType(RpcProto.Message2.Type2.CLOSED)
                    .setClosed(RpcProto.Closed.newBuilder().setReason(reason).build()).build().toByteArray());
        }catch (IOException e){
            mIsDead.set(true);
            onConnectionError.run(e);
            return;
        }

        closeConnection();
        mIsDead.set(true);
    }

    protected void handleIncomingData(byte[] data) {
        try{
            RpcProto.Message2 envelope  = RpcProto.Message2.parseFrom(data);
            // Only REQUEST is acted on; RESPONSE and any other type are ignored.
            switch(envelope.getType()){
                case REQUEST:
                    if(!envelope.hasRequest()){
                        throw new RpcException("Request data missing.", envelope.getRequest());
                    }
                    // The choice is made by method name: pkg.Svc.registerEventFoo is an event
                    // registration and pkg.Svc.getFoo is a plain request. A method string without
                    // a dot, or ending in one, makes this throw RpcException, which is handled
                    // below.
                    if(Utils.isRequestAnEvent(envelope.getRequest())){
                        onEventRegistration.run(envelope.getRequest());
                    }else {
                        onRequest.run(envelope.getRequest());
                    }
                    break;
                case RESPONSE:
                    break;
            }
        }catch(InvalidProtocolBufferException protocolException){
            onProtocolParsingError.run(protocolException);
        }catch(RpcException e){
            // The exception carries the request so the error reply can reuse its seq.
            onRpcError.run(e, e.mRequest);
        }
    }

    boolean isDead(){
        return mIsDead.get();
    }

    /**
     * Unlike close, a failure here only marks the connection dead and reports it; nothing is
     * closed.
     */
    void sendResponse(RpcProto.Response2 response){
        try{
            sendData(RpcProto.Message2.newBuilder()
                    .setResponse(response)
                    .setType(RpcProto.Message2.Type2.RESPONSE)
                    .build()
                    .toByteArray());
        }catch(IOException e) {
            mIsDead.set(true);
            onConnectionError.run(e);
        }
    }
}
