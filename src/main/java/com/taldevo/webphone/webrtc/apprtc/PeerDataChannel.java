/*
 * Wraps a WebRTC data channel so the app can send binary messages and receive binary messages and
 * buffered-amount updates through a small callback interface. The constructor registers an inner
 * observer, which forwards WebRTC callbacks to the supplied DataChannelEvents. dispose tears the
 * channel down and clears the shared field, so later sends return false. Each callback first
 * checks that field and does nothing once it is null.
 */
package com.taldevo.webphone.webrtc.apprtc;

import java.nio.ByteBuffer;

import com.taldevo.log.Logger;

import org.webrtc.DataChannel;

public class PeerDataChannel {
    private static final String TAG = "PeerConnectionDataChannel";

    /**
     * Peer connection data channel events.
     */
    public interface DataChannelEvents {
        // Called when the data channel's buffered message buffer amount is changed.
        void onBufferedAmountChange2(long amount);

        // Callback fired once PeerDataChannel receives a binary message from the remote peer.
        void onMessage2(final ByteBuffer buffer);
    }

    private DataChannel channel;
    private final DataChannelEvents events;
    /**
     * Each callback reads the field into a local once, so the null check and the later use see the
     * same reference even if dispose clears the field meanwhile.
     */
    private final DataChannel.Observer observer = new DataChannel.Observer() {
        @Override
        public void onBufferedAmountChange(long previousAmount) {
            final DataChannel channel = PeerDataChannel.this.channel;
            if (channel == null) {
                return;
            }
            PeerDataChannel.this.events.onBufferedAmountChange2(previousAmount);
        }

        @Override
        public void onStateChange() {
            final DataChannel channel = PeerDataChannel.this.channel;
            if (channel == null) {
                return;
            }
            Logger.d(TAG, "Data channel state changed: "
                    + channel.label() + ": " + channel.state());
        }

        @Override
        public void onMessage(final DataChannel.Buffer buffer) {
            final DataChannel channel = PeerDataChannel.this.channel;
            if (channel == null) {
                return;
            }
            // Only binary buffers reach onMessage2; text messages are dropped without notice.
            if (buffer.binary) {
                PeerDataChannel.this.events.onMessage2(buffer.data);
            }
        }
    };

    /**
     * The observer is registered here, so events may start arriving as soon as construction
     * finishes.
     */
    PeerDataChannel(final DataChannel channel, final DataChannelEvents events) {
        this.channel = channel;
        this.events = events;
        channel.registerObserver(observer);
    }

    public void dispose() {
        Logger.d(TAG, "destroy");

        final DataChannel channel = this.channel;
        if (channel != null) {
            // Unregisters the observer before closing and disposing, then clears the field; a
            // second call finds null and does nothing.
            channel.unregisterObserver();
            channel.close();
            channel.dispose();
            this.channel = null;
        }
    }

    public boolean sendMessage(final byte[] bytes) {
        final DataChannel channel = this.channel;
        if (channel != null) {
            // Every message is sent as binary (flag true), and the result of send is passed back
            // to the caller unchanged.
            final boolean didSend = channel.send(new DataChannel.Buffer(ByteBuffer.wrap(bytes), true));
            return didSend;
        } else {
            return false;
        }
    }

}
