package com.taldevo.proto.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.test.Contact;
import com.taldevo.proto.rpc.services.test.ContactByHandleRequest;
import com.taldevo.proto.rpc.services.test.ContactByNumberRequest;
import com.taldevo.proto.rpc.services.test.ContactChangedEvent;
import com.taldevo.proto.rpc.services.test.ContactEntry;
import com.taldevo.proto.rpc.services.test.ContactResponse;
import com.taldevo.proto.rpc.services.test.Empty;
import com.taldevo.proto.rpc.services.test.HeadersResponse;
import com.taldevo.proto.rpc.services.test.NoResponse;
import com.taldevo.proto.rpc.services.test.OwnNumberResponse;
import com.taldevo.proto.rpc.services.test.SampleTwo;
import com.taldevo.proto.rpc.test.TestRpcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Message2;
import RPC.RpcProto.Request2;
import RPC.RpcProto.Response2;

/** Envelopes pushed into AbsRpcServer through TestRpcServer connections, and what comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RpcServerTest {

    /** Answers by handle, fails getHeaders (setFailed, then done.run(null)), keeps the event callback. */
    static class Phonebook extends SampleTwo {
        volatile RpcCallback<ContactChangedEvent> events;
        volatile boolean pinged;
        volatile String name = "";

        @Override
        public void getContactByHandle(RpcController controller, ContactByHandleRequest request, RpcCallback<ContactResponse> done) {
            done.run(ContactResponse.newBuilder().setContact(Contact.newBuilder().setHandle(request.getHandle()).setName(name)).build());
        }

        @Override
        public void getHeaders(RpcController controller, Empty request, RpcCallback<HeadersResponse> done) {
            controller.setFailed("no headers");
            done.run(null);
        }

        @Override
        public void ping(RpcController controller, Empty request, RpcCallback<NoResponse> done) {
            pinged = true;
            done.run(NoResponse.getDefaultInstance());
        }

        @Override
        public void registerEventOnContactChanged(RpcController controller, Empty request, RpcCallback<ContactChangedEvent> done) {
            events = done;
        }

        @Override
        public void getOwnNumber(RpcController controller, Empty request, RpcCallback<OwnNumberResponse> done) {
        }

        @Override
        public void getContactByNumber(RpcController controller, ContactByNumberRequest request, RpcCallback<ContactResponse> done) {
        }
    }

    /** A client end: what it sends goes into the server, what the server sends waits in a queue. */
    static class Client {
        final BlockingQueue<Message2> received = new LinkedBlockingQueue<>();
        final AbsConnection connection;

        Client(AbsConnection connection) {
            this.connection = connection;
        }

        void send(String method, int seq, Message payload) {
            connection.handleIncomingData(Message2.newBuilder().setType(Message2.Type2.REQUEST)
                    .setRequest(Request2.newBuilder().setMethod(method).setSeq(seq).setPayload(payload.toByteString()))
                    .build().toByteArray());
        }

        Message2 next() throws InterruptedException {
            Message2 message = received.poll(60, TimeUnit.SECONDS);
            assertNotNull("nothing came back", message);
            return message;
        }

        Response2 nextResponse() throws InterruptedException {
            Message2 message = next();
            assertEquals(Message2.Type2.RESPONSE, message.getType());
            return message.getResponse();
        }
    }

    private final Phonebook phonebook = new Phonebook();
    private TestRpcServer server;
    private IRpcServiceQos qos;

    @BeforeClass
    public static void initLogger() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
    }

    @Before
    public void startServer() {
        server = new TestRpcServer();
        qos = server.registerService(phonebook);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(Closed.Reason.USER_REQUESTED);
    }

    private Client connect() {
        TestRpcServer.TestRpcConnection connection = server.notifyConnection();
        Client client = new Client(connection);
        connection.onServerDataSent = data -> client.received.add(parse(data));
        return client;
    }

    private static Message2 parse(byte[] data) {
        try {
            return Message2.parseFrom(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static ContactByHandleRequest byHandle(String handle) {
        return ContactByHandleRequest.newBuilder().setHandle(handle).build();
    }

    @Test
    public void aRequestReachesItsServiceAndTheReplyKeepsItsSeq() throws Exception {
        Client client = connect();

        client.send("test.SampleTwo.getContactByHandle", 41, byHandle("h-41"));

        Response2 response = client.nextResponse();
        assertEquals(41, response.getSeq());
        assertTrue(response.getOk());
        assertEquals("h-41", ContactResponse.parseFrom(response.getPayload()).getContact().getHandle());
    }

    @Test
    public void anEventStreamsEveryReplyToEachSubscriberUnderItsRegistrationSeq() throws Exception {
        Client first = connect();
        Client second = connect();
        first.send("test.SampleTwo.registerEventOnContactChanged", 3, Empty.getDefaultInstance());
        second.send("test.SampleTwo.registerEventOnContactChanged", 8, Empty.getDefaultInstance());
        first.send("test.SampleTwo.registerEventOnContactChanged", 4, Empty.getDefaultInstance());

        Response2 twice = first.nextResponse();
        assertEquals(4, twice.getSeq());
        assertFalse(twice.getOk());

        for (String name : new String[]{"a", "b"}) {
            phonebook.events.run(ContactChangedEvent.newBuilder().setEntry(ContactEntry.newBuilder().setName(name)).build());
        }
        for (Client client : new Client[]{first, second}) {
            int seq = client == first ? 3 : 8;
            for (String name : new String[]{"a", "b"}) {
                Response2 event = client.nextResponse();
                assertEquals(seq, event.getSeq());
                assertEquals(name, ContactChangedEvent.parseFrom(event.getPayload()).getEntry().getName());
            }
        }
    }

    @Test
    public void aNoResponseMethodIsCalledButNeverAnswered() throws Exception {
        Client client = connect();

        client.send("test.SampleTwo.ping", 1, Empty.getDefaultInstance());
        client.send("test.SampleTwo.getContactByHandle", 2, byHandle("after ping"));

        assertEquals(2, client.nextResponse().getSeq());
        assertTrue(phonebook.pinged);
        assertNull(client.received.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void failuresComeBackAsFailedRepliesUnderTheRequestSeq() throws Exception {
        Client client = connect();

        client.send("test.SampleTwo.noSuchMethod", 5, Empty.getDefaultInstance());
        client.send("test.Nobody.ping", 6, Empty.getDefaultInstance());
        client.send("test.SampleTwo.getHeaders", 7, Empty.getDefaultInstance());
        client.send("ping", 8, Empty.getDefaultInstance());

        Map<Integer, Response2> bySeq = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            Response2 response = client.nextResponse();
            bySeq.put(response.getSeq(), response);
            assertFalse(response.getOk());
            assertTrue(response.getPayload().isEmpty());
        }
        assertEquals(new HashSet<>(Arrays.asList(5, 6, 7, 8)), bySeq.keySet());
        assertEquals("no headers", bySeq.get(7).getError());
        assertNull(client.received.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aMalformedEnvelopeClosesTheConnectionWithAnError() throws Exception {
        Client client = connect();

        client.connection.handleIncomingData(new byte[]{(byte) 0x80});

        Message2 closed = client.next();
        assertEquals(Message2.Type2.CLOSED, closed.getType());
        assertEquals(Closed.Reason.ERROR, closed.getClosed().getReason());
        client.send("test.SampleTwo.getContactByHandle", 9, byHandle("too late"));
        assertNull(client.received.poll(200, TimeUnit.MILLISECONDS));
    }

    /** A connection whose transport takes nothing until it is told it may. */
    static class HeldConnection extends AbsConnection {
        volatile boolean open;
        final BlockingQueue<Message2> sent = new LinkedBlockingQueue<>();

        @Override
        protected boolean canSend() {
            return open;
        }

        @Override
        protected void sendData(byte[] data) {
            sent.add(parse(data));
        }

        @Override
        protected void closeConnection() {
        }
    }

    @Test
    public void qosAdvisesAgainstSendingWhileRepliesWaitForTheTransport() throws Exception {
        HeldConnection connection = new HeldConnection();
        CountDownLatch counted = new CountDownLatch(1);
        server.onConnectionArrived(connection, counted::countDown);
        counted.await();
        BlockingQueue<Boolean> advice = new LinkedBlockingQueue<>();
        qos.registerListener(() -> advice.add(qos.isSendingAdvised()));
        phonebook.name = new String(new char[3 * 1024 * 1024]).replace('\0', 'x');

        new Client(connection).send("test.SampleTwo.getContactByHandle", 1, byHandle("big"));

        assertEquals(Boolean.FALSE, advice.poll(60, TimeUnit.SECONDS));
        assertFalse(qos.isSendingAdvised());
        assertTrue(connection.sent.isEmpty());
        connection.open = true;
        connection.onBufferingChanged.run();
        assertEquals(Boolean.TRUE, advice.poll(60, TimeUnit.SECONDS));
        assertEquals(1, connection.sent.poll(60, TimeUnit.SECONDS).getResponse().getSeq());
    }

    @Test
    public void qosAdviceStopsAtTheCapAndPendingDataNeverGoesBelowZero() {
        RpcServiceQos capped = new RpcServiceQos(10);

        capped.increasePendingDataSize(9);
        assertTrue(capped.isSendingAdvised());
        capped.increasePendingDataSize(1);
        assertFalse(capped.isSendingAdvised());
        capped.decreasePendingDataSize(25);
        assertEquals(0, capped.getPendingData());
        assertTrue(capped.isSendingAdvised());
    }
}
