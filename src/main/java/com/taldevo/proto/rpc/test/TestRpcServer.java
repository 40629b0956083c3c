package com.taldevo.proto.rpc.test;

import com.taldevo.proto.rpc.AbsConnection;
import com.taldevo.proto.rpc.AbsRpcServer;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * An in-process server for {@link Test}: every notifyConnection() opens a connection whose client
 * side is the caller, which pushes request bytes in through handleIncomingData and gets the server's
 * bytes back through onServerDataSent.
 */
public class TestRpcServer extends AbsRpcServer {

    private volatile boolean mListening;

    @Override
    protected void listen() {
        mListening = true;
    }

    @Override
    protected void stopListening() {
        mListening = false;
    }

    /**
     * Returns once the server has counted the connection, so that requests pushed into it at once
     * are served. Must not be called on the server's own thread.
     */
    public TestRpcConnection notifyConnection() {
        if (!mListening) {
            throw new IllegalStateException("the server is not listening");
        }

        TestRpcConnection connection = new TestRpcConnection();
        CountDownLatch counted = new CountDownLatch(1);
        onConnectionArrived(connection, counted::countDown);

        try {
            counted.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return connection;
    }

    public static class TestRpcConnection extends AbsConnection {

        @FunctionalInterface
        public interface RunnableData {
            void run(byte[] data);
        }

        /**
         * Gets every envelope the server sends, on the server's thread. Like the callbacks of
         * AbsConnection it throws until the client replaces it.
         */
        public volatile RunnableData onServerDataSent = (data) -> {
            throw new RuntimeException("no client listens to the server's data");
        };

        private volatile boolean mClosed;

        /**
         * Nothing is buffered in process, so the connection can always send; once closed, sending
         * fails instead.
         */
        @Override
        protected boolean canSend() {
            return true;
        }

        @Override
        protected void sendData(byte[] data) throws IOException {
            if (mClosed) {
                throw new IOException("the connection is closed");
            }
            onServerDataSent.run(data);
        }

        @Override
        protected void closeConnection() {
            mClosed = true;
        }

        /**
         * Opened to the client side: feeds one envelope from the client to the server.
         */
        @Override
        public void handleIncomingData(byte[] data) {
            super.handleIncomingData(data);
        }
    }
}
