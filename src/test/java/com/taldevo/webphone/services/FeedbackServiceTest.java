package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.os.HandlerThread;

import com.taldevo.companion.CompanionManager;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.feedback.FeedbackEnabledResponse;
import com.taldevo.utils.DeviceInfo;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.services.feedback.FeedbackDataProvider;
import com.taldevo.webphone.services.feedback.FeedbackManager;
import com.taldevo.webphone.services.feedback.FeedbackServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Response2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final HandlerThread thread = new HandlerThread("General");

    @Before
    public void setUp() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        // The companion stores keep the context they were first built with.
        ReflectionHelpers.setStaticField(CompanionManager.class, "instance", null);
        thread.start();
    }

    @After
    public void tearDown() {
        thread.quit();
    }

    /** One session's Feedback service, reached the way the PC reaches it. */
    private PcClient startSession() throws InterruptedException {
        FeedbackManager manager = new FeedbackManager(context, new FeedbackDataProvider(context),
                CompanionManager.getInstance(context), FeatureFlagsFactory.create(context), new DeviceInfo());
        FeedbackServiceImpl service = new FeedbackServiceImpl(thread.getLooper(), manager);
        CountDownLatch started = new CountDownLatch(1);
        service.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        return new PcClient(service);
    }

    private boolean isEnabled(PcClient pc) throws Exception {
        pc.send("feedback.Feedback.isEnabled", 1, Empty.getDefaultInstance());
        return FeedbackEnabledResponse.parseFrom(pc.next().getPayload()).getEnabled();
    }

    private void answer(PcClient pc, String method) throws Exception {
        pc.send("feedback.Feedback." + method, 2, Empty.getDefaultInstance());
        Response2 reply = pc.next();
        assertEquals(2, reply.getSeq());
        assertTrue(reply.getOk());
    }

    @Test
    public void thePcAsksOnceThePhoneIsLinkedAndTheAnswerHolds() throws Exception {
        PcClient pc = startSession();
        assertFalse(isEnabled(pc));
        shadowOf(context.getSystemService(CompanionDeviceManager.class)).addAssociation("00:11:22:33:44:55");
        assertTrue(isEnabled(pc));

        answer(pc, "dismiss");
        assertFalse(isEnabled(pc));

        PcClient nextSession = startSession();
        assertTrue(isEnabled(nextSession));
        answer(nextSession, "submit");
        Intent store = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        assertFalse(isEnabled(nextSession));
        assertFalse(isEnabled(startSession()));
    }
}
