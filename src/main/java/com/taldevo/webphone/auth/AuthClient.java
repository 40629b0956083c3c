/*
 * Declares the sign-in client contract built on AppAuth. It covers preparing authorization,
 * interactive sign-in, code exchange, token request and refresh, user info and logout, and each
 * method reports back through one of the nested callback interfaces. The androidx thread
 * annotations mark which calls belong on a background thread and which on the main thread. The
 * token getters and isReady expose the current state; the interface itself fixes no order of
 * calls.
 */
package com.taldevo.webphone.auth;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

public interface AuthClient
{

    @WorkerThread
    void prepareAuthorization(ResultCallback callback);

    @MainThread
    void signIn(SignInCallback callback);

    void dispose();

    void warmUp();

    @MainThread
    void requestToken(String userId, AuthorizationService.TokenResponseCallback tokenResponseCallback);

    @WorkerThread
    void logout(String consumerKey, final String consumerSecret, LogoutCallback callback);

    @WorkerThread
    void refreshToken(String consumerKey, String clientSecret, ActionCallback callback);

    String getAccessToken();

    @MainThread
    void fetchUserInfo(AuthorizationService.TokenResponseCallback tokenResponseCallback);

    String getIdToken();

    @WorkerThread
    void exchangeCode(String consumerKey, ErrorCallback callback);

    boolean isReady();

    interface ErrorCallback
    {
        void onWarning(String s);

        void onError(String s);
    }

    interface ResultCallback
    {
        void onError(String error);

        /**
         * Delivers a consumer key and secret, the same kind of pair that logout and refreshToken
         * take as arguments.
         */
        void onResult(String consumerKey, String consumerSecret);
    }

    interface SignInCallback
    {
        void onSuccess();

        void onError(AuthorizationException ex);
    }

    interface ActionCallback
    {
        void onError(String error);

        void onResult(String accessToken, String idToken);
    }

    interface LogoutCallback
    {
        void onSuccess();

        void onError(String error);

        /**
         * A third outcome besides success and error, so implementations can report a retriable
         * logout separately from a failure.
         */
        void onRetry();
    }

}
