package com.taldevo.webphone.setup;

import static com.taldevo.webphone.StandIn.server;
import static com.taldevo.webphone.StandIn.signUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.InvalidateRequestBuilder;
import com.taldevo.signal.model.NotificationAction2;
import com.taldevo.signal.model.PublishNotificationRemovalRequest;
import com.taldevo.signal.model.PublishNotificationRequest;
import com.taldevo.signal.model.PushAckRequest;
import com.taldevo.signal.model.PushAckResponse;
import com.taldevo.signal.model.SendSingleEmailRequest;
import com.taldevo.signal.model.UploadImageResponse;
import com.taldevo.signal.model.VerifyDeviceResponse;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.StandIn.Outcome;
import com.taldevo.webphone.auth.AuthStateManager;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device's upkeep and its notification mirroring through SignalApiCalls against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalApiCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signOut() {
        StandIn.signOut(context);
    }

    private JsonObject device() {
        return server.device(AuthStateManager.getInstance(context).getSessionId());
    }

    @Test
    public void renamesTheDevice() {
        signUp(context, true);
        Outcome<Void> renamed = new Outcome<>();
        SignalApiCalls.renameDevice(context, "Work phone", renamed);
        renamed.await();

        assertEquals(204, renamed.status);
        assertEquals("Work phone", device().get("name").getAsString());
    }

    @Test
    public void uploadsPushTokens() {
        signUp(context, true);
        Outcome<Void> fcm = new Outcome<>();
        SignalApiCalls.updateToken(context, "fcm-token", fcm);
        fcm.await();
        Outcome<Void> pushy = new Outcome<>();
        SignalApiCalls.updatePushToken(context, "pushy-token", pushy);
        pushy.await();

        assertEquals("fcm-token", device().get("fcmToken").getAsString());
        assertEquals("pushy-token", device().get("pushyToken").getAsString());
    }

    @Test
    public void mirrorsNotificationsAndAcksPushes() {
        signUp(context, true);
        byte[] icon = {(byte) 0x89, 'P', 'N', 'G', 0, 1, (byte) 0xff};
        Outcome<UploadImageResponse> uploaded = new Outcome<>();
        SignalApiCalls.uploadIcon(context, icon, uploaded);
        String iconUrl = uploaded.await().getUrl();
        assertArrayEquals(icon, server.image(iconUrl));

        NotificationAction2 reply = new NotificationAction2().withId(1).withName("Reply").withFreeform(true);
        Outcome<Void> published = new Outcome<>();
        SignalApiCalls.sendSessionRequest(context, new PublishNotificationRequest().withId("n1").withTitle("Ann")
                .withMessage("Lunch?").withIconUrl(iconUrl).withSyncId(1L).withActions(Collections.singletonList(reply)), published);
        published.await();
        JsonObject n1 = device().getAsJsonObject("notifications").getAsJsonObject("n1");
        assertEquals(iconUrl, n1.get("iconUrl").getAsString());
        assertEquals("Reply", n1.getAsJsonArray("actions").get(0).getAsJsonObject().get("name").getAsString());

        Outcome<Void> removed = new Outcome<>();
        SignalApiCalls.sendSettingsRequest(context, new PublishNotificationRemovalRequest().addId("n1").withSyncId(2L), removed);
        removed.await();
        assertFalse(device().getAsJsonObject("notifications").has("n1"));

        Outcome<Void> invalidated = new Outcome<>();
        SignalApiCalls.sendDeviceRequest(context, new InvalidateRequestBuilder().withSyncId(7L), invalidated);
        invalidated.await();
        assertEquals(7, device().get("syncId").getAsLong());

        String pushAckId = server.push(AuthStateManager.getInstance(context).getSessionId(), new JsonObject());
        Outcome<PushAckResponse> acked = new Outcome<>();
        SignalApiCalls.sendPayload(context, new PushAckRequest().withPushAckId(pushAckId).withAck(true), acked);
        acked.await();
        assertNull(acked.error);
        assertTrue(server.pushAck(pushAckId));
    }

    @Test
    public void sendsTheAppLinkMail() {
        Outcome<Void> sent = new Outcome<>();
        SignalApiCalls.sendWithCallback(context, new SendSingleEmailRequest().withType("HPQD_APP_LINK").withLang("en").withRecipient("ann@example.org"), sent);
        sent.await();
        Outcome<Void> refused = new Outcome<>();
        SignalApiCalls.sendWithCallback(context, new SendSingleEmailRequest().withType("HPQD_APP_LINK").withLang("en").withRecipient("ann"), refused);
        refused.await();

        assertEquals("ann@example.org", server.mails().get(0).get("recipient").getAsString());
        assertEquals(400, refused.status);
    }

    @Test
    public void failuresCarryTheStatus() {
        // signed up, but the device was never registered
        signUp(context, false);
        Outcome<Void> published = new Outcome<>();
        SignalApiCalls.sendSessionRequest(context, new PublishNotificationRequest().withId("n1"), published);
        published.await();
        assertEquals(404, published.status);
        assertEquals(404, ((SignalException) published.error).getCode());

        // the base URI setting takes the place of the BASE_URL resource
        Settings.System.putString(context.getContentResolver(), "taldevo_signal_baseUri", "http://127.0.0.1:18080/api/elsewhere");
        Outcome<VerifyDeviceResponse> verified = new Outcome<>();
        SignalApiCalls.fetchDeviceInfo(context, verified);
        verified.await();
        assertEquals(404, verified.status);
    }
}
