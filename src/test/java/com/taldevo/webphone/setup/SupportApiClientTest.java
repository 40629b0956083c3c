package com.taldevo.webphone.setup;

import static com.taldevo.webphone.StandIn.post;
import static com.taldevo.webphone.StandIn.server;
import static com.taldevo.webphone.StandIn.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.taldevo.support.ApiResult;
import com.taldevo.support.model.AcceptInviteResponse;
import com.taldevo.support.model.ConsumeInviteResponse;
import com.taldevo.support.model.ListenerStartResponse;
import com.taldevo.support.model.PollResponse;
import com.taldevo.support.model.RejectInviteResponse;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.StandIn.Outcome;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Remote-support invites and the listener through SupportApiClient, the supporter's side played
 * by plain requests to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportApiClientTest {
    private static final String JSON = "application/json";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SupportApiClient client = new SupportApiClient(context);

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

    private String invite(int ttlSeconds) throws IOException {
        return post("/api/support/v1/invite/create", "{\"name\":\"Sam\",\"email\":\"sam@example.org\",\"ttlSeconds\":" + ttlSeconds + "}", JSON)
                .get("inviteId").getAsString();
    }

    @Test
    public void consumesAcceptsAndRejectsInvites() throws Exception {
        String accepted = invite(600);
        Outcome<ConsumeInviteResponse> consumed = new Outcome<>();
        client.consumeInvite(accepted, consumed);
        assertEquals(ConsumeInviteResponse.StatusEnum.SUCCESS, consumed.await().getStatus());
        assertEquals("Sam", consumed.result.getInitiatorProfile().getName());
        Outcome<AcceptInviteResponse> accept = new Outcome<>();
        client.acceptInvite(accepted, accept);
        assertEquals(AcceptInviteResponse.StatusEnum.SUCCESS, accept.await().getStatus());
        assertTrue(accept.headers.get("set-cookie").get(0).startsWith("at_v2="));

        String rejected = invite(600);
        Outcome<RejectInviteResponse> reject = new Outcome<>();
        client.rejectInvite(rejected, reject);
        assertEquals(RejectInviteResponse.StatusEnum.SUCCESS, reject.await().getStatus());
        assertEquals("rejected", server.inviteState(rejected));
    }

    @Test
    public void anExpiredInviteSaysSo() throws Exception {
        String expired = invite(0);
        Outcome<ConsumeInviteResponse> consumed = new Outcome<>();
        client.consumeInvite(expired, consumed);
        assertEquals(ConsumeInviteResponse.StatusEnum.EXPIRED, consumed.await().getStatus());
        Outcome<AcceptInviteResponse> accept = new Outcome<>();
        client.acceptInvite(expired, accept);
        assertEquals(AcceptInviteResponse.StatusEnum.EXPIRED, accept.await().getStatus());
    }

    @Test
    public void listenerWaitsForTheSupporter() throws Exception {
        signUp(context, false);
        Outcome<ListenerStartResponse> started = new Outcome<>();
        client.startListener(started);
        String code = started.await().getCode();
        // as DiscoverySupportPoller keeps the session cookie and polls with it
        String session = started.headers.get("set-cookie").get(0).replace("support_sess=", "");
        assertEquals(PollResponse.StatusEnum.PENDING, client.pollSignal("support_sess", session, code).getData().getStatus());

        String room = post("/api/support/v1/agent/connect", "{\"code\":\"" + code + "\"}", JSON).get("roomId").getAsString();
        ApiResult<PollResponse> result = client.pollSignal("support_sess", session, code);
        assertEquals(PollResponse.StatusEnum.SUCCESS, result.getData().getStatus());
        assertEquals(room, result.getData().getToken().getValue());
    }
}
