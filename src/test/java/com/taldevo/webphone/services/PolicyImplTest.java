package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.HandlerThread;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.policy.FileInfo;
import com.taldevo.proto.rpc.services.policy.ResponseEvent;
import com.taldevo.proto.rpc.services.policy.SendFilesEvent;
import com.taldevo.proto.rpc.services.policy.SendScreenEvent;
import com.taldevo.webphone.services.policy.PolicyEventBus;
import com.taldevo.webphone.services.policy.PolicyEventBus.PolicyEvent;
import com.taldevo.webphone.services.policy.PolicyFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Response2;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyImplTest {

    @Test
    public void pcRequestsReachTheBusAndAnswersOnTheBusStreamToThePc() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        HandlerThread thread = new HandlerThread("General");
        thread.start();
        PolicyEventBus bus = PolicyEventBus.INSTANCE;
        PolicyImpl policy = new PolicyImpl(bus, thread.getLooper());
        CountDownLatch started = new CountDownLatch(1);
        policy.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        BlockingQueue<PolicyEvent> onBus = new LinkedBlockingQueue<>();
        Job screens = bus.getEventChannel().subscribe(Dispatchers.getUnconfined(), event -> {
            onBus.add(event);
            return Unit.INSTANCE;
        });
        PcClient pc = new PcClient(policy);

        pc.send("policy.Policy.registerEventOnResponse", 1, Empty.getDefaultInstance());
        pc.send("policy.Policy.registerEventOnSendFiles", 2, Empty.getDefaultInstance());
        pc.send("policy.Policy.sendScreen", 3, SendScreenEvent.newBuilder().setId("s1").build());
        pc.send("policy.Policy.sendFiles", 4, SendFilesEvent.newBuilder().setId("f1").setName("PC")
                .addFiles(FileInfo.newBuilder().setFileName("a.txt").setMimeType("text/plain").setSize(12)).build());
        pc.send("policy.Policy.response", 5, ResponseEvent.newBuilder().setId("o1").setAccepted(true).build());
        for (int seq = 3; seq <= 5; seq++) {
            Response2 reply = pc.next();
            assertEquals(seq, reply.getSeq());
            assertTrue(reply.getOk());
        }
        assertEquals(new PolicyEvent.ScreenEvent("s1"), onBus.poll(60, TimeUnit.SECONDS));
        assertEquals(new PolicyEvent.FilesRequestEvent("f1", "PC",
                Collections.singletonList(new PolicyFile("a.txt", "text/plain", 12))), onBus.poll(60, TimeUnit.SECONDS));
        assertEquals(new PolicyEvent.ResponseReceivedEvent("o1", true), onBus.poll(60, TimeUnit.SECONDS));

        bus.getEventChannel().offer(new PolicyEvent.AnswerEvent("f1", false));
        Response2 answer = pc.next();
        assertEquals(1, answer.getSeq());
        ResponseEvent response = ResponseEvent.parseFrom(answer.getPayload());
        assertEquals("f1", response.getId());
        assertFalse(response.getAccepted());

        bus.getEventChannel().offer(new PolicyEvent.FilesEvent("o2", "Phone",
                Collections.singletonList(new PolicyFile("b.jpg", "image/jpeg", 3))));
        Response2 files = pc.next();
        assertEquals(2, files.getSeq());
        SendFilesEvent sendFiles = SendFilesEvent.parseFrom(files.getPayload());
        assertEquals("Phone", sendFiles.getName());
        assertEquals("image/jpeg", sendFiles.getFiles(0).getMimeType());
        assertEquals(3, sendFiles.getFiles(0).getSize());

        screens.cancel((java.util.concurrent.CancellationException) null);
        policy.stop();
        pc.close();
        thread.quit();
    }
}
