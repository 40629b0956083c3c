package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.wifi.ApsRequest;
import com.taldevo.proto.rpc.services.wifi.ApsResponse;
import com.taldevo.webphone.services.wifi.WifiServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** The phone asks the PC for the access points it sees, over the Wifi service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiServiceTest {

    @Test
    public void thePhoneAsksThePcForItsAccessPointsOnceThePcListens() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        HandlerThread thread = new HandlerThread("General");
        thread.start();
        Handler looper = new Handler(thread.getLooper());
        WifiServiceImpl wifi = new WifiServiceImpl(thread.getLooper());
        CountDownLatch started = new CountDownLatch(1);
        wifi.start(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        wifi.registerDiscoveredReceiver((error, requestId, aps) -> {
            received.add(error + " " + requestId + " " + aps);
            return Unit.INSTANCE;
        });
        PcClient pc = new PcClient(wifi);

        wifi.getDiscoveredAccessPoints(7);
        assertEquals("not ready to request 7 null", received.poll(60, TimeUnit.SECONDS));

        pc.send("wifi.Wifi.registerEventDiscoveryRequest", 1, Empty.getDefaultInstance());
        // Until the registration has reached the service, a request is still refused.
        for (int i = 0; i < 600; i++) {
            wifi.getDiscoveredAccessPoints(8);
            looper.runWithScissors(() -> { }, 60000);
            if (received.poll() == null) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(8, ApsRequest.parseFrom(pc.next().getPayload()).getRequestId());

        pc.send("wifi.Wifi.provideDiscoveredAps", 2, ApsResponse.newBuilder().setRequestId(8)
                .addAps(ApsResponse.AccessPoint.newBuilder().setSsid("a"))
                .addAps(ApsResponse.AccessPoint.newBuilder().setSsid("b")).build());
        assertEquals("null 8 [a, b]", received.poll(60, TimeUnit.SECONDS));
    }
}
