package com.taldevo.webphone.webrtc.rpc;

import com.taldevo.proto.rpc.AbsConnection;
import com.taldevo.webphone.webrtc.apprtc.PeerDataChannel;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An RPC connection over one data channel: the channel's binary messages are the client's
 * envelopes, and the server's envelopes go out on it. Created before its channel, whose events it
 * receives through createObserver.
 */
public class ChannelRpcBinding extends AbsConnection implements PeerDataChannel.DataChannelEvents {
    private volatile PeerDataChannel channel;
    private boolean lost;
    /**
     * Told once, when a send finds the channel gone.
     */
    Runnable onLost;

    public PeerDataChannel.DataChannelEvents createObserver() {
        return this;
    }

    public void setChannel(PeerDataChannel channel) {
        this.channel = channel;
    }

    /**
     * The channel buffers what it cannot send yet, so anything can be sent once it is set.
     */
    @Override
    protected boolean canSend() {
        return channel != null;
    }

    @Override
    protected void sendData(byte[] data) throws IOException {
        PeerDataChannel current = channel;
        if (current != null && current.sendMessage(data)) {
            return;
        }
        Runnable notify = null;
        synchronized (this) {
            if (!lost) {
                lost = true;
                notify = onLost;
            }
        }
        if (notify != null) {
            notify.run();
        }
        throw new IOException("the data channel is closed");
    }

    @Override
    protected void closeConnection() {
        PeerDataChannel current = channel;
        channel = null;
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    public void onBufferedAmountChange2(long amount) {
        onBufferingChanged.run();
    }

    @Override
    public void onMessage2(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        handleIncomingData(data);
    }
}
