package com.taldevo.webphone.auth;

import static com.taldevo.webphone.StandIn.await;
import static com.taldevo.webphone.StandIn.post;
import static com.taldevo.webphone.StandIn.server;
import static com.taldevo.webphone.StandIn.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.taldevo.signal.model.QueryTrustedClientsResponse;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterDeviceResponse;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.StandIn.Outcome;
import com.taldevo.webphone.setup.SignalApiCalls;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The anonymous grants against the stand-in: sign-up, pairing with a PC's code, code exchange and
 * refresh, driven the way the app's screens and DeviceCodeHandler drive AnonymousAuthHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnonymousAuthHelperTest {
    private static final String FORM = "application/x-www-form-urlencoded";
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

    private boolean trusts(String clientId) {
        Outcome<QueryTrustedClientsResponse> clients = new Outcome<>();
        SignalApiCalls.fetchProfile(context, clients);
        return clients.await().getTrustedClients().stream().anyMatch(c -> clientId.equals(c.getClientId()));
    }

    @Test
    public void signUpThenRegistration() {
        AnonymousAuthHelper auth = signUp(context, true);

        AuthStateManager state = AuthStateManager.getInstance(context);
        assertTrue(auth.isReady());
        assertNotNull(state.getSubject());
        JsonObject device = server.device(state.getSessionId());
        assertEquals("Android", device.get("os").getAsString());
        assertEquals("Pixel", device.get("name").getAsString());
    }

    @Test
    public void pairsWithThePcsCode() throws Exception {
        String pcToken = post("/auth/token", "client_id=webphone-pc&grant_type=scr:anon_owner_grant", FORM).get("access_token").getAsString();
        String pcCode = post("/auth/device", "client_id=webphone-pc&scope=openid&access_token=" + pcToken, FORM).get("user_code").getAsString();
        AnonymousAuthHelper auth = new AnonymousAuthHelper(context);
        AtomicReference<String> step = new AtomicReference<>();
        auth.signIn(new AuthClient.SignInCallback() {
            public void onSuccess() { step.set("signed in"); }
            public void onError(net.openid.appauth.AuthorizationException ex) { step.set("error"); }
        });
        await(() -> step.get() != null);
        String[] codes = new String[4];
        auth.prepareAuthorization(new AuthClient.ResultCallback() {
            public void onError(String error) { step.set(error); }
            public void onResult(String deviceCode, String userCode) { codes[0] = deviceCode; codes[1] = userCode; }
        });
        auth.refreshToken(pcCode, codes[1], new AuthClient.ActionCallback() {
            public void onError(String error) { step.set(error); }
            public void onResult(String accountId, String ownerSid) { codes[2] = accountId; codes[3] = ownerSid; }
        });
        step.set(null);
        auth.logout(codes[0], codes[2], new AuthClient.LogoutCallback() {
            public void onSuccess() { step.set("authorized"); }
            public void onError(String error) { step.set(error); }
            public void onRetry() { step.set("retry"); }
        });
        await(() -> step.get() != null);
        assertEquals("authorized", step.get());
        Outcome<RegisterDeviceResponse> registered = new Outcome<>();
        SignalApiCalls.requestPairing(context, new RegisterDeviceRequest().withOs("Android").withName("Pixel"), registered);
        registered.await();

        assertNull(registered.error);
        assertEquals(codes[2], AuthStateManager.getInstance(context).getSubject());
        assertTrue(trusts(codes[3]));
    }

    @Test
    public void exchangesAPcsCodeForASession() throws Exception {
        AnonymousAuthHelper auth = signUp(context, true);
        JsonObject pcCode = post("/auth/device", "client_id=webphone-pc&scope=openid", FORM);
        AtomicReference<String> sid = new AtomicReference<>();
        auth.exchangeCode(pcCode.get("user_code").getAsString(), new AuthClient.ErrorCallback() {
            public void onWarning(String s) { sid.set(s); }
            public void onError(String s) { sid.set("error " + s); }
        });
        await(() -> sid.get() != null);

        // the PC's own poll now signs it in to the phone's account, in the session given to the phone
        JsonObject pcTokens = post("/auth/token", "client_id=webphone-pc&grant_type=urn:ietf:params:oauth:grant-type:device_code&device_code="
                + pcCode.get("device_code").getAsString(), FORM);
        JSONObject claims = JwtDecoder.decodePayload(pcTokens.get("id_token").getAsString());
        assertEquals(sid.get(), claims.getString("sid"));
        assertEquals(AuthStateManager.getInstance(context).getSubject(), claims.getString("sub"));
        assertTrue(trusts(sid.get()));
    }

    @Test
    public void refreshesAnExpiredToken() {
        signUp(context, true);
        AuthStateManager state = AuthStateManager.getInstance(context);
        String before = state.getState().getAccessToken();
        state.getState().setNeedsTokenRefresh(true);

        Outcome<Void> renamed = new Outcome<>();
        SignalApiCalls.renameDevice(context, "Refreshed", renamed);
        renamed.await();

        assertNull(renamed.error);
        assertNotEquals(before, state.getState().getAccessToken());
        assertFalse(state.getState().getNeedsTokenRefresh());
        assertEquals("Refreshed", server.device(state.getSessionId()).get("name").getAsString());
    }

    @Test
    public void refusedGrants() {
        AnonymousAuthHelper auth = signUp(context, true);
        // a PC code that the server never gave
        AtomicReference<String> error = new AtomicReference<>();
        auth.refreshToken("NOSUCHCD", "NOTMINE0", new AuthClient.ActionCallback() {
            public void onError(String e) { error.set(e); }
            public void onResult(String accountId, String ownerSid) { error.set("paired"); }
        });
        assertEquals("failed to pair", error.get());

        // unregistering ends the session: its refresh token is refused and the state cleared
        Outcome<Void> unregistered = new Outcome<>();
        SignalApiCalls.cancelSession(context, unregistered);
        unregistered.await();
        AuthStateManager state = AuthStateManager.getInstance(context);
        state.getState().setNeedsTokenRefresh(true);
        Outcome<Void> renamed = new Outcome<>();
        SignalApiCalls.renameDevice(context, "Gone", renamed);
        renamed.await();

        assertEquals(0, renamed.status);
        assertFalse(state.getState().isAuthorized());
        assertNotNull(state.getState().getAuthorizationServiceConfiguration());
    }
}
