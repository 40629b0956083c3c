package com.taldevo.webphone.services;

import static org.junit.Assert.assertNotNull;

import com.google.protobuf.Message;
import com.google.protobuf.Service;
import com.taldevo.proto.rpc.test.TestRpcServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Message2;
import RPC.RpcProto.Request2;
import RPC.RpcProto.Response2;

/** The PC's end: services registered on a TestRpcServer, one connection, replies queued. */
final class PcClient {
    private final TestRpcServer server = new TestRpcServer();
    private final BlockingQueue<Response2> replies = new LinkedBlockingQueue<>();
    private final TestRpcServer.TestRpcConnection connection;

    PcClient(Service... services) {
        for (Service service : services) {
            server.registerService(service);
        }
        server.start();
        connection = server.notifyConnection();
        connection.onServerDataSent = data -> {
            try {
                replies.add(Message2.parseFrom(data).getResponse());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
    }

    void send(String method, int seq, Message payload) {
        connection.handleIncomingData(Message2.newBuilder().setType(Message2.Type2.REQUEST)
                .setRequest(Request2.newBuilder().setMethod(method).setSeq(seq).setPayload(payload.toByteString()))
                .build().toByteArray());
    }

    Response2 next() throws InterruptedException {
        Response2 reply = replies.poll(60, TimeUnit.SECONDS);
        assertNotNull("no reply", reply);
        return reply;
    }

    void close() {
        server.stop(Closed.Reason.USER_REQUESTED);
    }
}
