package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.taldevo.proto.rpc.test.TestRpcServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Message2;
import RPC.RpcProto.Request2;
import RPC.RpcProto.Response2;

/** The PC's end of a TestRpcServer connection: sends requests, waits for what comes back. */
class RpcClient {
    private final BlockingQueue<Message2> received = new LinkedBlockingQueue<>();
    private final TestRpcServer.TestRpcConnection connection;
    private int seq;

    RpcClient(TestRpcServer server) {
        connection = server.notifyConnection();
        connection.onServerDataSent = data -> {
            try {
                received.add(Message2.parseFrom(data));
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e);
            }
        };
    }

    /** Sends a request and returns its seq. */
    int send(String method, Message payload) {
        connection.handleIncomingData(Message2.newBuilder().setType(Message2.Type2.REQUEST)
                .setRequest(Request2.newBuilder().setMethod(method).setSeq(++seq).setPayload(payload.toByteString()))
                .build().toByteArray());
        return seq;
    }

    Response2 next() throws InterruptedException {
        Message2 message = received.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing came back", message);
        return message.getResponse();
    }

    /** Sends a request and waits for its reply. */
    Response2 call(String method, Message payload) throws InterruptedException {
        int sent = send(method, payload);
        Response2 response = next();
        assertEquals(sent, response.getSeq());
        return response;
    }
}
