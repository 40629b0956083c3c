/*
 * Obtains a pairing code from the support API, then polls on a background thread until that code
 * is paired or expires. connect() sends the listener request. On success it stores the code as
 * sessionToken, hands it to the CodeListener, takes the support_sess cookie from the response
 * headers and launches a poll thread. On failure it retries on the Handler after 2000 ms while
 * polling stays true. A poll thread runs only while the polling flag is set and it is still the
 * recorded pollThread, so stop() or a newer launch retires older threads.
 */
package com.taldevo.webphone.app.support;

import android.content.Context;
import android.os.Handler;

import com.taldevo.log.Logger;
import com.taldevo.support.ApiCallback;
import com.taldevo.support.ApiException;
import com.taldevo.support.ApiResult;
import com.taldevo.support.model.ListenerStartResponse;
import com.taldevo.support.model.PollResponse;
import com.taldevo.webphone.app.support.analytics.PairAnalytics;
import com.taldevo.webphone.setup.SupportApiClient;

import app.helper.ServiceSessionLauncher;

import java.util.List;
import java.util.Map;

public class DiscoverySupportPoller {
    private static final String AT_COOKIE_NAME = "at_v2";

    public static final int POLL_INTERVAL_MS = 2000;
    private static final int RETRY_DELAY_MS = 2000;
    private static final String SESSION_COOKIE_NAME = "support_sess";
    private static final String SET_COOKIE_HEADER = "set-cookie";
    private static final String TAG = "DiscoverySupport";

    private Context context;
    private SessionExpiredListener controller;
    private Handler handler;
    /**
     * Written by caller-side methods and read by poll threads, hence volatile; false makes a poll
     * loop exit at its next check.
     */
    private volatile boolean polling;
    /**
     * Identity of the one thread whose loop may continue; a thread that no longer matches stops.
     */
    private volatile Thread pollThread;
    private PairAnalytics pairAnalytics;
    /**
     * Holds the pairing code from the listener response; it is cleared to null when a poll reports
     * expired or success, which flips hasSessionToken.
     */
    private String sessionToken;
    private SupportApiClient supportRequest;
    /**
     * Saved support_sess value, so resumePolling can start a new poll thread without a new
     * listener request.
     */
    private String supportCookie;

    /**
     * Interface for receiving the code returned once the listener has started.
     */
    public interface CodeListener {
        void onCodeReceived(String code);
    }

    /**
     * Interface for notifying when session has expired.
     */
    public interface SessionExpiredListener {
        void onSessionExpired();
    }

    public DiscoverySupportPoller(Context context, SupportApiClient supportRequest, PairAnalytics pairAnalytics) {
        this.context = context;
        this.supportRequest = supportRequest;
        this.pairAnalytics = pairAnalytics;
        // Handler() binds to the calling thread's Looper, so the constructor must run on a thread
        // that has one; retries are posted there.
        this.handler = new Handler();
    }

    /**
     * Returns the last Set-Cookie entry starting with support_sess, with that prefix removed, or
     * an empty string when the lower-case key is absent; for example, support_sess=abc gives abc.
     */
    private String extractSessionCookie(Map<String, List<String>> responseHeaders) {
        String code = "";
        List<String> cookies = (List) responseHeaders.get(SET_COOKIE_HEADER);
        if (cookies == null) {
            return code;
        }
        for (String cookie : cookies) {
            if (cookie.startsWith(SESSION_COOKIE_NAME)) {
                code = cookie.replace("support_sess=", "");
            }
        }
        return code;
    }

    /**
     * Returns true while the poll result is still pending and polling should go on.
     */
    private boolean pollOnce(String supportCookie, String userCode) {
        // Blocking request; it runs only on the poll thread through pollLoop.
        ApiResult<PollResponse> result = this.supportRequest.pollSignal(SESSION_COOKIE_NAME, supportCookie, userCode);
        PollResponse pollResponse = result.getData();
        Map headers = result.getHeaders();
        // Keeps the whole last at_v2 Set-Cookie line, name included, and passes it to the call
        // session on success.
        String atCookie = "";
        List<String> cookieResponse = (List) headers.get(SET_COOKIE_HEADER);
        if (cookieResponse != null) {
            for (String c : cookieResponse) {
                if (c.startsWith(AT_COOKIE_NAME)) {
                    atCookie = c;
                }
            }
        }
        // A poll thread left over from before stop() and a new connect() reports nothing.
        if (this.polling && Thread.currentThread() != this.pollThread) {
            return false;
        }
        // Expired ends polling: the code is dropped, analytics logged and the listener notified,
        // then the listener reference is cleared, so a later expiry reaches no one until connect
        // sets it again.
        if (pollResponse.getStatus().getValue().contains("expired")) {
            this.sessionToken = null;
            this.pairAnalytics.logCodeExpired(userCode);

            if (this.controller != null) {
                this.controller.onSessionExpired();
            }

            this.controller = null;
            return false;
        }

        // Success consumes the code; a stale thread stops here without launching, and a token,
        // when present, opens a call session with the at_v2 cookie. Both outcomes return false and
        // end polling.
        if (pollResponse.getStatus().getValue().contains("success")) {
            this.sessionToken = null;

            if (!this.polling || Thread.currentThread() != this.pollThread) {
                return false;
            }
            boolean pending;
            if (pollResponse.getToken() == null) {
                pending = false;
            } else {
                new ServiceSessionLauncher(this.context).connectCallSession(pollResponse.getToken().getValue(), atCookie);
                pending = false;
            }

            return pending;
        }

        // Any other status counts as pending, so the loop sleeps and polls again.
        return true;
    }

    /**
     * Keeps polling while pollOnce reports pending, sleeping two seconds between requests. On a
     * final result it clears polling only if it is still the current thread, so a stale thread
     * cannot switch off a newer one.
     */
    private void pollLoop(String supportCookie, String userCode) {
        // Only the polling flag, or a newer poll thread, ends this loop. An interrupt during the
        // sleep is logged and polling goes on.
        while (this.polling && Thread.currentThread() == this.pollThread) {
            if (this.pollOnce(supportCookie, userCode)) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            if (Thread.currentThread() == this.pollThread) {
                this.polling = false;
            }
            break;
        }
    }

    /**
     * The thread is recorded before it starts, so the new loop's identity check passes from its
     * first pass and any earlier thread becomes stale.
     */
    private void launchPollThread(String supportCookie, String userCode) {
        Thread thread = new Thread(() ->
                this.pollLoop(supportCookie, userCode)
        );
        this.pollThread = thread;
        thread.start();
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public boolean hasSessionToken() {
        return this.sessionToken != null;
    }

    public boolean isPolling() {
        return this.polling;
    }

    /**
     * Restarts only when polling is off. It sends the saved cookie and whatever sessionToken holds
     * at that moment, which is null after an expired or successful poll.
     */
    public void resumePolling() {
        if (!this.polling) {
            this.polling = true;
            this.launchPollThread(this.supportCookie, this.sessionToken);
        }
    }

    public void connect(final CodeListener codeListener, SessionExpiredListener sessionExpiredListener) {
        // The flag is set before the request, so a stop() during the request or during a retry
        // wait makes retryConnect do nothing.
        this.polling = true;
        this.controller = sessionExpiredListener;
        this.supportRequest.startListener(new ApiCallback<ListenerStartResponse>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                Logger.log(DiscoverySupportPoller.TAG, "onFailure");
                // stop() removes this pending post, and retryConnect rechecks polling before
                // calling connect again.
                DiscoverySupportPoller.this.handler.postDelayed(() -> retryConnect(codeListener, sessionExpiredListener), 2000);
            }

            @Override
            public void onSuccess(ListenerStartResponse result, int statusCode, Map<String, List<String>> responseHeaders) {
                Logger.log(DiscoverySupportPoller.TAG, "onSuccess");
                DiscoverySupportPoller.this.sessionToken = result.getCode();
                DiscoverySupportPoller.this.pairAnalytics.logCodeGenerated(DiscoverySupportPoller.this.sessionToken);
                codeListener.onCodeReceived(DiscoverySupportPoller.this.sessionToken);
                String extractedSessionCookie = DiscoverySupportPoller.this.extractSessionCookie(responseHeaders);
                DiscoverySupportPoller.this.supportCookie = extractedSessionCookie;
                // The poll gets the cookie just extracted, which is an empty string when the
                // header lacked it, along with the new code.
                DiscoverySupportPoller.this.launchPollThread(extractedSessionCookie, DiscoverySupportPoller.this.sessionToken);
            }

            private void retryConnect(CodeListener codeListener, SessionExpiredListener sessionExpiredListener) {
                if (DiscoverySupportPoller.this.polling) {
                    DiscoverySupportPoller.this.connect(codeListener, sessionExpiredListener);
                }
            }

            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                Logger.log(DiscoverySupportPoller.TAG, "onDownloadProgress");
            }

            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                Logger.log(DiscoverySupportPoller.TAG, "onUploadProgress");
            }
        });
    }

    /**
     * Drops queued retries and makes any poll loop exit after its in-flight request; a success
     * from that request launches no call session.
     */
    public void stop() {
        this.handler.removeCallbacksAndMessages((Object) null);
        this.polling = false;
        this.pollThread = null;
    }
}
