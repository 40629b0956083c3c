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

/** The PC's end of the RPC server core, with one service registered: calls it and takes its replies and events. */
final class RpcClient {
    private final TestRpcServer server = new TestRpcServer();
    private final BlockingQueue<Response2> received = new LinkedBlockingQueue<>();
    private final List<Response2> waiting = new ArrayList<>();
    private final TestRpcServer.TestRpcConnection connection;
    private int seq;

    RpcClient(Service service) {
        server.registerService(service);
        server.start();
        connection = server.notifyConnection();
        connection.onServerDataSent = data -> {
            try {
                received.add(Message2.parseFrom(data).getResponse());
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e);
            }
        };
    }

    /** Sends a request to "package.Service.method" and returns its seq. */
    int send(String method, Message request) {
        connection.handleIncomingData(Message2.newBuilder().setType(Message2.Type2.REQUEST)
                .setRequest(Request2.newBuilder().setMethod(method).setSeq(++seq).setPayload(request.toByteString()))
                .build().toByteArray());
        return seq;
    }

    /** The next reply under seq: an answer, or an event of a registration. */
    Response2 next(int seq) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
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

    <T> T parse(Response2 response, Parser<T> parser) throws InvalidProtocolBufferException {
        assertTrue(response.getError(), response.getOk());
        return parser.parseFrom(response.getPayload());
    }

    <T> T call(String method, Message request, Parser<T> parser) throws Exception {
        return parse(next(send(method, request)), parser);
    }

    /** The error that the call fails with. */
    String failure(String method, Message request) throws Exception {
        Response2 response = next(send(method, request));
        assertFalse(response.getOk());
        return response.getError();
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
