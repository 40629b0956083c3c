/*
 * Runs an in-process round trip between protobuf RPC client stubs and a TestRpcServer, all on the
 * main looper. A mock RpcChannel wraps each stub call in a Message2 request with a rising sequence
 * number and pushes its bytes into the server connection. It also records the callback with its
 * request and response prototype in a shared list. Server output is posted back, matched to that
 * list by sequence number, parsed with the prototype's parser and handed to the callback.
 * integrationTest makes a fixed set of calls, then every 4000 ms starts a new round on a fresh
 * connection, closing the old one unless the round counter is a multiple of three.
 */
package com.taldevo.proto.rpc.test;

import RPC.RpcProto.Message2;
import RPC.RpcProto.Request2;

import android.content.Context;
import android.os.Handler;

import androidx.core.util.Pair;

import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;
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
import com.taldevo.proto.rpc.services.test.Request;
import com.taldevo.proto.rpc.services.test.Response;
import com.taldevo.proto.rpc.services.test.Sample;
import com.taldevo.proto.rpc.services.test.SampleTwo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Test {
    private static final String TAG = "rpcTest";

    private Context mContext;
    /**
     * Main-looper handler; client sends, server replies, reconnections and event ticks are all
     * posted here, so the pending-request lists are only touched from that one thread.
     */
    private Handler mHandler;
    public Test(Context context) {
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * parses a response sent by the server and dispatches it
     * to the callback of the matching pending request
     */
    private void handleServerOutgoingData(List<Pair<RpcCallback<Message>, Pair<Request2, Message>>> requests, byte[] data) {
        try {
            Message2 message = Message2.parseFrom(data);
            if (message.getType() != Message2.Type2.RESPONSE) {
                throw new InvalidProtocolBufferException("server sent a message which is not a response.");
            }

            boolean responseHandled = false;
            // Scans every pending entry instead of stopping at the first match, so a second entry
            // with the same seq is caught as an error.
            Iterator<Pair<RpcCallback<Message>, Pair<Request2, Message> > > requestIterator = requests.iterator();
            while (requestIterator.hasNext()) {
                Pair<RpcCallback<Message>, Pair<Request2, Message>> request = requestIterator.next();
                // Entries whose response is ok stay in the list, so later responses carrying the
                // same seq (such as repeated contact-changed events) reach the same callback
                // again.
                if (request.second.first.getSeq() == message.getResponse().getSeq()) {
                    if (responseHandled) {
                        throw new InvalidProtocolBufferException("the request was already handled, req: " + request.second.first.getSeq());
                    }
                    // A failed response ends the call: the callback gets null and the entry is
                    // dropped.
                    if (!message.getResponse().getOk()) {
                        request.first.run(null);
                        requestIterator.remove();
                        Logger.i(TAG, "server outgoing request seq: " + message.getResponse().getSeq() +
                                " failed due to: " + message.getResponse().getError());
                    } else {
                        // The prototype stored with the request picks the parser; for
                        // getContactByHandle it is the ContactResponse default instance the stub
                        // passed in, so the payload decodes as a ContactResponse.
                        Message responseObj = request.second.second.getParserForType().parseFrom(message.getResponse().getPayload());
                        request.first.run(responseObj);
                    }
                    responseHandled = true;
                }
            }

            // Also fires for a seq whose entry was already removed by an earlier failed response.
            if (!responseHandled) {
                throw new InvalidProtocolBufferException("server sent a response to invalid request: seq" + message.getResponse().getSeq());
            }
        } catch (InvalidProtocolBufferException e) {
            Logger.e(TAG, "client failed parsing client data: " + e.getMessage());
            // Parse and matching errors are rethrown unchecked, so they escape the posted runnable
            // on the main thread.
            throw new RuntimeException(e);
        }
    }

    /**
     * this method is meant to emulate client side.
     * it wraps a request and pushes it directly into the given server connection
     */
    private void handleClientOutgoingData(AtomicInteger clientReqId, List<Pair<RpcCallback<Message>, Pair<Request2, Message>>> requests,
                                          TestRpcServer.TestRpcConnection server, Descriptors.MethodDescriptor methodDescriptor,
                                          Message request, Message responsePrototype, RpcCallback<Message> done) {
        // get then set is enough here because every call runs on the handler thread; the first
        // request of a round gets seq 0, the next 1, and so on.
        int reqId = clientReqId.get();
        Request2 req = Request2.newBuilder()
                .setMethod(methodDescriptor.getFullName())
                .setSeq(reqId)
                .setPayload(request.toByteString())
                .build();
        Message2 wrappedReq =
                Message2.newBuilder()
                        .setRequest(req)
                        .setType(Message2.Type2.REQUEST)
                        .build();
        clientReqId.set(reqId + 1);
        // this pushes data to server side
        server.handleIncomingData(wrappedReq.toByteArray());
        // The entry is added after the push, but server output is delivered through mHandler.post,
        // so the matching for this seq runs only after this method returns and the entry is in the
        // list.
        requests.add(new Pair<>(done, new Pair<>(req, responsePrototype)));
    }

    /**
     * runs the client requests against the test server connection
     * and schedules the next round with a reconnection
     */
    private void integrationTest(TestRpcServer server, AtomicInteger serverReqId) {
        // Each round has its own counter and list, so sequence numbers restart at 0 and responses
        // on the new connection never match entries from an older round.
        AtomicInteger clientReqId = new AtomicInteger(0);
        List<Pair<RpcCallback<Message>, Pair<Request2, Message>>> requests = new ArrayList<>();

        // register event for listening to outgoing data from server
        TestRpcServer.TestRpcConnection serverConnection = server.notifyConnection();
        // Posting instead of calling directly keeps matching behind handleClientOutgoingData,
        // which records the request only after handing it to the server.
        serverConnection.onServerDataSent = (x) -> mHandler.post(() -> handleServerOutgoingData(requests, x));

        // mock RpcChannel
        RpcChannel channel =
                (methodDescriptor, controller, request, responsePrototype, done) -> mHandler.post(() -> handleClientOutgoingData(
                        clientReqId, requests, serverConnection, methodDescriptor, request, responsePrototype, done));

        // create contacts service with registered mock channel
        SampleTwo.Stub contactsService = SampleTwo.newStub(channel);
        ContactByHandleRequest getContactByHandle = ContactByHandleRequest.newBuilder()
                .setHandle("this is the handle")
                .setPriority(true)
                .setCancelable(true)
                .build();
        // serverReqId is the round number, used in every log line to tell rounds apart.
        Logger.d(TAG, "client: " + serverReqId.get() + " request getContactByHandle : " + getContactByHandle.toString());
        contactsService.getContactByHandle(null, getContactByHandle, (result) -> Logger.d(TAG, "client: " +
                serverReqId.get() + " got getContactByHandle response: " + result));

        // register event call to contact changes:
        contactsService.registerEventOnContactChanged(null, Empty.getDefaultInstance(),
                (response) -> Logger.d(TAG, "client: " + serverReqId.get() + " got OnContactChanged event: " +
                        response));

        // A second registration on the same event gets its own seq and list entry, so the server
        // sees it as a separate request.
        contactsService.registerEventOnContactChanged(null, Empty.getDefaultInstance(),
                (response) -> Logger.d(TAG, "client: " + serverReqId.get() + " got OnContactChanged event THAT SHOULD FAIL: " +
                        response));

        // The callback throws as soon as it runs, so any response delivered for ping stops the
        // run.
        contactsService.ping(null, Empty.getDefaultInstance(), (result) -> {
            Logger.d(TAG, "client: " +
                    serverReqId.get() + " got a callback for an empty callback");
            throw new RuntimeException();
        });

        // A failed response reaches the callback as null, which is the outcome this check treats
        // as success.
        contactsService.getHeaders(null, Empty.getDefaultInstance(), (result) -> {
            if (result != null) {
                Logger.d(TAG, "client: " +
                        serverReqId.get() + " got a callback which its repose should be null!!");
                throw new RuntimeException();
            } else {
                Logger.d(TAG, "client: " +
                        serverReqId.get() + "getHeaders successful call");
            }
        });

        // The Sample stub shares the channel, so its seq comes from the same counter as the
        // SampleTwo calls above.
        Sample.newStub(channel).sendingSomeMessage(null, Request.getDefaultInstance(), (result) -> Logger.d(TAG, "client: " +
                serverReqId.get() + " got response for sample service."));

        // simulate server reconnection:
        mHandler.postDelayed(() -> {
            int curId = serverReqId.get();
            // Example: rounds 1, 2, 4 and 5 close the connection before the next round; rounds 0,
            // 3 and 6 leave it open while a new one is requested.
            if (curId % 3 != 0) {
                serverConnection.closeConnection();
            }
            serverReqId.set(curId + 1);
            integrationTest(server, serverReqId);
        }, 4000);
    }

    public void runTests() {
        // Server setup and the first round run as one posted task, so both services are registered
        // before start and the first round runs only after the server has started.
        mHandler.post(() -> {
            TestRpcServer server = new TestRpcServer();
            server.registerService(new TestPhonebookService());
            server.registerService(new TestSampleProject());
            server.start();
            integrationTest(server, new AtomicInteger(0));
        });
    }

    /**
     * Answers every sendingSomeMessage call with a default Response.
     */
    class TestSampleProject extends Sample {
        @Override
        public void sendingSomeMessage(RpcController controller, Request request, RpcCallback<Response> done) {
            done.run(Response.getDefaultInstance());
        }
    }

    class TestPhonebookService extends SampleTwo {
        /**
         * Never calls done, so no reply is produced from this method.
         */
        @Override
        public void getOwnNumber(RpcController controller, Empty request, RpcCallback<OwnNumberResponse> done) {
        }

        /**
         * Ignores the request fields and always answers with the same fixed contact.
         */
        @Override
        public void getContactByHandle(RpcController controller, ContactByHandleRequest request, RpcCallback<ContactResponse> done) {
            Contact contact = Contact.newBuilder()
                    .setHandle("this is handle")
                    .setName("this is name")
                    .setOrg("set org")
                    .setMainNumber("this is number")
                    .setImageType("type")
                    .build();
            ContactResponse response = ContactResponse.newBuilder()
                    .setContact(contact)
                    .build();
            // simulate what the server does..
            Logger.d(TAG, "server got request getContactByHandle with: " + request.toString() + ", and responding with: " + response);
            done.run(response);
        }

        @Override
        public void getContactByNumber(RpcController controller, ContactByNumberRequest request, RpcCallback<ContactResponse> done) {

        }

        @Override
        public void getHeaders(RpcController controller, Empty request, RpcCallback<HeadersResponse> done) {
            // Marks the call failed and never calls done; the client-side getHeaders check expects
            // this to arrive as a null result.
            controller.setFailed("just because");
        }

        @Override
        public void ping(RpcController controller, Empty request, RpcCallback<NoResponse> done) {
            done.run(NoResponse.getDefaultInstance());
        }

        @Override
        public void registerEventOnContactChanged(RpcController controller, Empty request, RpcCallback<ContactChangedEvent> done) {
            Logger.d(TAG, "registerEventOnContactChanged called");
            // Each registration has its own counter, so events are numbered contact:0, contact:1,
            // … per listener.
            final AtomicInteger count = new AtomicInteger(0);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int cur = count.get();
                    done.run(ContactChangedEvent.newBuilder().setChange(ContactChangedEvent.ContactChange.CONTACTCHANGE_REMOVED)
                            .setEntry(ContactEntry.newBuilder()
                                    .setName("contact:" + cur)
                                    .setHandle("handle:" + cur)).build());
                    count.set(cur + 1);
                    // Reposts itself one second later with no stop condition, so each registration
                    // keeps emitting events across later rounds and reconnections.
                    mHandler.postDelayed(this, 1000);
                }
            });
        }
    }

}
