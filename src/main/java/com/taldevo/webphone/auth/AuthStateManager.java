/*
 * Keeps one process-wide AppAuth AuthState, cached in memory and saved as JSON in a private
 * SharedPreferences file. The first getState loads the cache from preferences. Each update method
 * mutates the cached state, then saves it through replaceState, which writes to disk before it
 * sets the cache. performWithFreshToken wraps token refresh, including a manual refresh for states
 * without an authorization response, and sends every outcome through handleRefreshResult. That
 * method clears the state on invalid_grant and otherwise saves any change. getSubject and
 * getSessionId read claims from the stored ID token through JwtDecoder.
 */
package com.taldevo.webphone.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.log.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.GrantTypeValues;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the in-memory and on-disk storage of an instance of {@link AuthState}.
 *
 * <p>This implementation uses SharedPreferences to persist the auth state, and maintains an
 * in-memory cache of the state. Reads and writes of shared preferences are guarded by a lock,
 * so updates are written sequentially.
 */
public class AuthStateManager
{
    private static final String logTag = AuthStateManager.class.getSimpleName();
    /**
     * Held only weakly, so once no caller keeps the manager it can be collected, and the next
     * getInstance builds a new one that reloads from preferences.
     */
    private static final AtomicReference<WeakReference<AuthStateManager>> instance = new AtomicReference<WeakReference<AuthStateManager>>(new WeakReference<AuthStateManager>(null));
    private static final String prefsName = "AuthState";
    private static final String stateKey = "state";

    private final ReentrantLock lock;
    private final AtomicReference<AuthState> cachedState;
    private final SharedPreferences prefs;

    private AuthStateManager(Context context)
    {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        lock = new ReentrantLock();
        cachedState = new AtomicReference<>();
    }

    @AnyThread
    public static AuthStateManager getInstance(@NonNull Context context)
    {
        AuthStateManager authStateManager  = instance.get().get();
        if (authStateManager == null)
        {
            // Bound to the application context, so a short-lived context passed in is not retained
            // by the cached manager.
            authStateManager = new AuthStateManager(context.getApplicationContext());
            instance.set(new WeakReference<AuthStateManager>(authStateManager));
        }
        return authStateManager;
    }

    public static boolean isAuthorizationPending(AuthorizationException exception)
    {
        // True only for a non-null exception whose error string is exactly
        // "authorization_pending"; a null exception or a null error gives false.
        return (exception != null && exception.error != null && exception.error.contentEquals("authorization_pending"));
    }

    @AnyThread
    @NonNull
    private AuthState readState()
    {
        lock.lock();
        try
        {
            // A missing key and unreadable JSON both produce an empty AuthState, so readState
            // never returns null and a corrupt entry is simply dropped.
            String currentState = prefs.getString(stateKey, null);
            if (currentState == null)
            {
                return new AuthState();
            }

            try
            {
                return AuthState.jsonDeserialize(currentState);
            }
            catch (JSONException ex)
            {
                Logger.warn(logTag, "Failed to deserialize stored auth state - discarding");
                return new AuthState();
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    @AnyThread
    private void writeState(@Nullable AuthState state)
    {
        lock.lock();
        try
        {
            SharedPreferences.Editor editor = prefs.edit();
            if (state == null)
            {
                editor.remove(stateKey);
            }
            else
            {
                editor.putString(stateKey, state.jsonSerializeString());
            }
            // commit is synchronous and returns false on failure; throwing here stops replaceState
            // before it touches the cache.
            if (!editor.commit())
            {
                throw new IllegalStateException("Failed to write state to shared prefs");
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    public String getSubject()
    {
        JSONObject payload;

        AuthState authState = getState();
        // Returns null unless the state is authorized, and also when the ID token cannot be
        // decoded or lacks the "sub" claim.
        if ((authState == null) || (!authState.isAuthorized())) return null;

        payload = JwtDecoder.decodePayload(authState.getIdToken());
        return (payload == null) ? null : payload.optString("sub", null);
    }

    public String getSessionId()
    {
        JSONObject payload;
        AuthState authState = getState();
        // Same rules as getSubject, but reads the "sid" claim.
        if ((authState == null) || (!authState.isAuthorized())) return null;

        payload = JwtDecoder.decodePayload(authState.getIdToken());
        return (payload == null) ? null : payload.optString("sid", null);
    }

    @AnyThread
    @NonNull
    public AuthState getState()
    {
        if (cachedState.get() != null)
        {
            return cachedState.get();
        }
        // On a cold cache the state is read from disk; compareAndSet lets only the first loaded
        // object win, so concurrent first callers all end up with the same instance.
        AuthState authState = readState();
        if (cachedState.compareAndSet(null, authState))
        {
            return authState;
        }
        return cachedState.get();
    }

    public void performWithFreshToken(@NonNull AuthorizationService service, @NonNull AuthState.AuthStateAction action)
    {
        AuthState authState = getState();
        // Snapshot taken before any refresh, so handleRefreshResult can tell whether the refresh
        // changed the state and needs saving.
        String previousSerializedState = authState.jsonSerializeString();
        // AppAuth builds its refresh request from the last authorization response, which the
        // anonymous grants never give; their tokens are refreshed for the client and endpoints of
        // the last token request.
        if (authState.getNeedsTokenRefresh() && authState.getLastAuthorizationResponse() == null
                && authState.getLastTokenResponse() != null && authState.getRefreshToken() != null)
        {
            // Reuses the configuration and client ID of the last token request, but sends the
            // stored refresh token with the refresh_token grant.
            TokenRequest last = authState.getLastTokenResponse().request;
            TokenRequest refresh = new TokenRequest.Builder(last.configuration, last.clientId)
                    .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken(authState.getRefreshToken()).build();
            service.performTokenRequest(refresh, (TokenResponse response, AuthorizationException ex) -> {
                authState.update(response, ex);
                // The needs-refresh flag is cleared only on success, so a failed refresh leaves
                // the next call to try again.
                if (ex == null) authState.setNeedsTokenRefresh(false);
                handleRefreshResult(authState, previousSerializedState, action,
                        (ex == null) ? authState.getAccessToken() : null, (ex == null) ? authState.getIdToken() : null, ex);
            });
            // Returning here keeps AppAuth's own refresh path from also running for the same call.
            return;
        }
        // All other states go through AppAuth, which refreshes only when it judges the tokens
        // stale and then calls back.
        authState.performActionWithFreshTokens(service, (String accessToken, String idToken, AuthorizationException ex) ->
                            handleRefreshResult(authState, previousSerializedState, action, accessToken, idToken, ex));
    }

    private void handleRefreshResult(AuthState authState, String previousSerializedState, AuthState.AuthStateAction action,
                                        String accessToken, String idToken, AuthorizationException ex)
    {
        // invalid_grant means the refresh was rejected; the state is replaced by an empty one that
        // keeps only the service configuration, so tokens are gone and isAuthorized becomes false.
        if ((ex != null) && (ex.code == AuthorizationException.TokenRequestErrors.INVALID_GRANT.code))
        {
            Logger.info(logTag,"received invalid_grant while refreshing token, clearing auth state");
            replaceState(new AuthState(authState.getAuthorizationServiceConfiguration()));
        }
        else
        {
            // authState is normally the cached object, mutated in place by the refresh, so
            // comparing its current JSON with the snapshot shows whether a disk write is due.
            AuthState currentAuthState = getState();
            String currentSerializedState = currentAuthState.jsonSerializeString();
            if (!currentSerializedState.contentEquals(previousSerializedState))
            {
                Logger.debug(logTag,"updating state after changed state");
                replaceState(currentAuthState);
            }
        }
        // Runs after any persistence in every branch; on the manual path both tokens are null
        // whenever ex is set.
        action.execute(accessToken, idToken, ex);
    }

    @AnyThread
    @NonNull
    public AuthState replaceState(@NonNull AuthState state)
    {
        // The disk write comes first; if it throws, the cache keeps the previous state.
        writeState(state);
        cachedState.set(state);
        return state;
    }

    @AnyThread
    @NonNull
    public AuthState updateAfterAuthorization(@Nullable AuthorizationResponse response, @Nullable AuthorizationException ex)
    {
        // A pending authorization leaves the state untouched and unsaved, and the current state is
        // returned.
        if (!isAuthorizationPending(ex))
        {
            AuthState authState = getState();
            // Seed the state with an empty token response for the response's client before applying the response itself
            if (response != null)
            {
                AuthorizationServiceConfiguration config = authState.getAuthorizationServiceConfiguration();
                TokenRequest.Builder tokenBuilder = new TokenRequest.Builder(config, response.request.clientId).setGrantType("anon");
                TokenResponse fakeTokenResponse = new TokenResponse.Builder(tokenBuilder.build()).build();
                authState.update(fakeTokenResponse, ex);
            }
            authState.update(response, ex);
            // Saves and caches the updated state.
            return replaceState(authState);
        }
        else
        {
            return getState();
        }
    }

    @AnyThread
    @NonNull
    public AuthState updateAfterTokenRequest(@Nullable TokenResponse response, @Nullable AuthorizationException ex)
    {
        AuthState authState = getState();
        authState.update(response, ex);
        return replaceState(authState);
    }

    @AnyThread
    @NonNull
    public AuthState updateAfterRegistration(RegistrationResponse response, AuthorizationException ex)
    {
        AuthState authState = getState();
        // On a registration error nothing is applied or written; the current state is returned as
        // is.
        if (ex != null)
        {
            return authState;
        }

        authState.update(response);
        return replaceState(authState);
    }

    @AnyThread
    @NonNull
    public AuthState updateAfterTokenResponse(@Nullable AuthorizationResponse response, @Nullable AuthorizationException ex)
    {
        // Takes an authorization response and applies it directly, without the pending check or
        // the seeding done by updateAfterAuthorization.
        AuthState authState = getState();
        authState.update(response, ex);
        return replaceState(authState);
    }

}
