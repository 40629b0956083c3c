/*
 * Serves session calls on a given looper: handshake requests go to a HandshakeListener supplied at
 * construction, and isAlive always answers true. Both calls are posted to the handler, so the
 * listener runs on that looper's thread. The handshake reply is sent only when the listener
 * invokes the callback it was handed.
 */
package com.taldevo.webphone.services;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.proto.rpc.services.session.IsAliveResponse;
import com.taldevo.proto.rpc.services.session.Session;

public class SessionService extends Session {
    private final Handler handler;
    private final HandshakeListener listener;

    @FunctionalInterface
    public interface HandshakeCallback {
        void onResponse(HandshakeResponse response);
    }

    @FunctionalInterface
    public interface HandshakeListener {
        void handle(HandshakeRequest request, HandshakeCallback callback);
    }

    public SessionService(HandshakeListener listener, Looper looper) {
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    private void handleHandshake(HandshakeRequest request, RpcCallback done) {
        // Adapts the RPC callback to HandshakeCallback; done runs only if and when the listener
        // calls back.
        listener.handle(request, (response) -> done.run(response));
    }

    private static void replyAlive(RpcCallback done) {
        // The reply is sent only once the posted task runs, so a looper that cannot process
        // messages returns no answer.
        done.run(IsAliveResponse.newBuilder().setAlive(true).build());
    }

    @Override
    public void handshake(
            RpcController controller, HandshakeRequest request, RpcCallback<HandshakeResponse> done) {
        handler.post(() -> handleHandshake(request, done));
    }

    @Override
    public void isAlive(
            RpcController controller, Empty request, RpcCallback<IsAliveResponse> done) {
        handler.post(() -> replyAlive(done));
    }
}
