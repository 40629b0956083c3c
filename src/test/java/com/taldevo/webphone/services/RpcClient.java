package com.taldevo.webphone.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.Service;
import com.taldevo.proto.rpc.test.TestRpcServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Message2;
import RPC.RpcProto.Request2;
import RPC.RpcProto.Response2;

/** The PC's end of a TestRpcServer connection: sends requests, takes their replies and events. */
class RpcClient {
    private final BlockingQueue<Response2> received = new LinkedBlockingQueue<>();
    private final List<Response2> waiting = new ArrayList<>();
    private final TestRpcServer server;
    private final TestRpcServer.TestRpcConnection connection;
    private int seq;

    RpcClient(TestRpcServer server) {
        this.server = server;
        connection = server.notifyConnection();
        connection.onServerDataSent = data -> {
            try {
                received.add(Message2.parseFrom(data).getResponse());
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e);
            }
        };
    }

    /** On a server of its own, which serves the one service. */
    RpcClient(Service service) {
        this(serving(service));
    }

    private static TestRpcServer serving(Service service) {
        TestRpcServer server = new TestRpcServer();
        server.registerService(service);
        server.start();
        return server;
    }

    /** Sends a request to "package.Service.method" and returns its seq. */
    int send(String method, Message payload) {
        connection.handleIncomingData(Message2.newBuilder().setType(Message2.Type2.REQUEST)
                .setRequest(Request2.newBuilder().setMethod(method).setSeq(++seq).setPayload(payload.toByteString()))
                .build().toByteArray());
        return seq;
    }

    /** Whatever comes back next. */
    Response2 next() throws InterruptedException {
        if (!waiting.isEmpty()) {
            return waiting.remove(0);
        }
        Response2 response = received.poll(60, TimeUnit.SECONDS);
        assertNotNull("nothing came back", response);
        return response;
    }

    /** The next reply under seq: an answer, or an event of a registration. */
    Response2 next(int seq) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            for (Iterator<Response2> it = waiting.iterator(); it.hasNext(); ) {
                Response2 response = it.next();
                if (response.getSeq() == seq) {
                    it.remove();
                    return response;
                }
            }
            Response2 response = received.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            assertNotNull("no reply for " + seq, response);
            waiting.add(response);
        }
    }

    /** Sends a request and waits for its reply. */
    Response2 call(String method, Message payload) throws InterruptedException {
        return next(send(method, payload));
    }

    <T> T parse(Response2 response, Parser<T> parser) throws InvalidProtocolBufferException {
        assertTrue(response.getError(), response.getOk());
        return parser.parseFrom(response.getPayload());
    }

    <T> T call(String method, Message request, Parser<T> parser) throws Exception {
        return parse(call(method, request), parser);
    }

    /** The error that the call fails with. */
    String failure(String method, Message request) throws Exception {
        return failure(send(method, request));
    }

    /** The error that the request under seq failed with. */
    String failure(int seq) throws InterruptedException {
        Response2 response = next(seq);
        assertFalse(response.getOk());
        return response.getError();
    }

    /** True when nothing came under seq in that time. */
    boolean quiet(int seq, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        Response2 response;
        while ((response = received.poll(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            waiting.add(response);
        }
        for (Response2 r : waiting) {
            if (r.getSeq() == seq) {
                return false;
            }
        }
        return true;
    }

    void stop() {
        server.stop(Closed.Reason.USER_REQUESTED);
    }
}
