package com.taldevo.webphone.app.support.invite;

import static com.taldevo.webphone.StandIn.await;
import static com.taldevo.webphone.StandIn.post;
import static com.taldevo.webphone.StandIn.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.support.invite.request.AcceptInviteRequest;
import com.taldevo.webphone.app.support.invite.request.ConsumeInviteRequest;
import com.taldevo.webphone.app.support.invite.request.CookieStore;
import com.taldevo.webphone.app.support.invite.request.PublishInviteRequest;
import com.taldevo.webphone.app.support.invite.request.RejectInviteRequest;
import com.taldevo.webphone.setup.SupportApiClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A support invite opened from its link, with the supporter's side played by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InviteControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingView view = new RecordingView();
    private InviteController controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void attach() {
        CookieStore cookies = new CookieStore();
        SupportApiClient client = new SupportApiClient(context);
        controller = new InviteController(new ConsumeInviteRequest(client, cookies), new AcceptInviteRequest(client, cookies),
                new RejectInviteRequest(client, cookies), new PublishInviteRequest(context, cookies));
        controller.attach(view);
    }

    private String invite(int ttlSeconds) throws Exception {
        return post("/api/support/v1/invite/create", "{\"name\":\"Sam\",\"email\":\"sam@example.org\",\"ttlSeconds\":" + ttlSeconds + "}",
                "application/json").get("inviteId").getAsString();
    }

    @Test
    public void showsTheInviterThenAcceptsAndPublishes() throws Exception {
        String id = invite(600);
        controller.onUrl(Uri.parse("pointme://invite/" + id));
        await(() -> view.actionsVisible);
        assertEquals("Sam", view.details.getName());
        assertEquals("sam@example.org", view.details.getEmail());

        controller.approveClicked();
        await(() -> view.closed);
        assertEquals("published", server.inviteState(id));
    }

    @Test
    public void expiredAndUnknownLinksSendNoAnswer() throws Exception {
        String id = invite(0);
        controller.onUrl(Uri.parse("https://example.org/invite/" + id));
        await(() -> view.expired);
        assertFalse(view.actionsVisible);

        controller.onUrl(Uri.parse("ftp://example.org/invite/" + id));
        assertTrue(view.error);
        assertTrue(view.closed);
    }

    @Test
    public void aRejectedInviteIsSpent() throws Exception {
        String id = invite(600);
        controller.onUrl(Uri.parse("pointme://invite/" + id));
        await(() -> view.actionsVisible);
        controller.denyClicked();
        await(() -> view.closed);
        assertEquals("rejected", server.inviteState(id));

        controller.approveClicked();
        await(() -> view.expired);
    }

    private static class RecordingView implements InviteView {
        volatile boolean actionsVisible;
        volatile boolean expired;
        volatile boolean error;
        volatile boolean closed;
        volatile InviteDetailsData details;

        @Override public void showProgress(boolean show) { }
        @Override public void setActionsVisible(boolean visible) { actionsVisible = visible; }
        @Override public void showDetails(InviteDetailsData details) { this.details = details; }
        @Override public void showExpired() { expired = true; }
        @Override public void showError() { error = true; }
        @Override public void close() { closed = true; }
    }
}
