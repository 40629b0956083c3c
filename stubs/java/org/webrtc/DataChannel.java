/*
 * Stand-in for org.webrtc.DataChannel (see PeerConnection.java): one end of a pair of channels
 * between two connected peer connections in this process. A send copies the bytes and delivers
 * them, in order, on the peer's thread; what arrives before an observer is registered waits for
 * it. Closing one end closes the other.
 */
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated = false;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    final Init init;
    private final PeerConnection owner;
    private final String label;
    private final Queue<Buffer> unread = new ArrayDeque<>();
    private Observer observer;
    private State state = State.CONNECTING;
    private long bufferedAmount;
    DataChannel remote;

    DataChannel(PeerConnection owner, String label, Init init) {
        this.owner = owner;
        this.label = label;
        this.init = init;
    }

    public synchronized void registerObserver(Observer observer) {
        this.observer = observer;
        owner.post(this::deliver);
    }

    public synchronized void unregisterObserver() {
        observer = null;
    }

    public String label() {
        return label;
    }

    public synchronized State state() {
        return state;
    }

    /** False unless open; the bytes count as buffered until the peer has them. */
    public boolean send(Buffer buffer) {
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        DataChannel peer;
        synchronized (this) {
            if (state != State.OPEN) {
                return false;
            }
            peer = remote;
            bufferedAmount += bytes.length;
        }
        owner.countBytes(bytes.length, 0);
        peer.owner.post(() -> {
            peer.receive(new Buffer(ByteBuffer.wrap(bytes), buffer.binary));
            owner.post(() -> sent(bytes.length));
        });
        return true;
    }

    private void sent(long count) {
        Observer current;
        long previous;
        synchronized (this) {
            previous = bufferedAmount;
            bufferedAmount -= count;
            current = observer;
        }
        if (current != null) {
            current.onBufferedAmountChange(previous);
        }
    }

    private void receive(Buffer buffer) {
        synchronized (this) {
            if (state != State.OPEN) {
                return;
            }
            unread.add(buffer);
        }
        owner.countBytes(0, buffer.data.remaining());
        deliver();
    }

    private void deliver() {
        while (true) {
            Observer current;
            Buffer next;
            synchronized (this) {
                current = observer;
                next = current == null ? null : unread.poll();
            }
            if (next == null) {
                return;
            }
            current.onMessage(next);
        }
    }

    void open(DataChannel remote) {
        synchronized (this) {
            this.remote = remote;
        }
        change(State.OPEN);
    }

    private void change(State next) {
        synchronized (this) {
            state = next;
        }
        owner.post(() -> {
            Observer current;
            synchronized (this) {
                current = observer;
            }
            if (current != null) {
                current.onStateChange();
            }
        });
    }

    /** What was sent before reaches the peer before its end closes. */
    public void close() {
        DataChannel peer;
        synchronized (this) {
            if (state == State.CLOSING || state == State.CLOSED) {
                return;
            }
            peer = remote;
        }
        change(State.CLOSING);
        change(State.CLOSED);
        if (peer != null) {
            peer.owner.post(peer::close);
        }
    }

    public void dispose() {
        close();
        unregisterObserver();
    }
}
