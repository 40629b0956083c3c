package com.taldevo.webphone.webrtc.rpc;

import com.taldevo.proto.rpc.AbsRpcServer;

/**
 * An RPC server whose connections are the data channels of a peer connection. It has no socket to
 * listen on: starting it asks to be connected (joining the room brings the peer connection), and
 * each channel is attached once created.
 */
public class ChannelRpcServer extends AbsRpcServer {
    /**
     * Run when the server starts listening.
     */
    public Runnable connectHandler;
    /**
     * Run when an attached channel is lost while the server listens; with no connectHandler, it
     * also stands for the connect request on start.
     */
    public Runnable onClosed;
    private volatile boolean listening;

    @Override
    protected void listen() {
        listening = true;
        Runnable connect = connectHandler != null ? connectHandler : onClosed;
        if (connect != null) {
            connect.run();
        }
    }

    @Override
    protected void stopListening() {
        listening = false;
    }

    /**
     * The binding must already hold its channel; requests on it are served once it is counted.
     */
    public void attachChannel(ChannelRpcBinding binding) {
        binding.onLost = this::onChannelLost;
        onConnectionArrived(binding, () -> {
        });
    }

    private void onChannelLost() {
        Runnable closed = onClosed;
        if (listening && closed != null) {
            closed.run();
        }
    }
}
