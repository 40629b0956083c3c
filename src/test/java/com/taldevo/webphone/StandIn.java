package com.taldevo.webphone;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterDeviceResponse;
import com.taldevo.webphone.auth.AnonymousAuthHelper;
import com.taldevo.webphone.auth.AuthConfig;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;
import com.taldevo.webphone.webrtc.CodeHandler;
import com.taldevo.webphone.webrtc.ConnectCodeType;
import com.taldevo.webphone.webrtc.DeviceCodeHandler;
import com.taldevo.webphone.webrtc.MultiAccountTextCodeHandler;

import java.io.IOException;
import java.util.Collections;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.StandInServer;

/**
 * The stand-in server on the address that the app's settings name, and what the tests need to
 * drive the app's asynchronous calls against it.
 */
public final class StandIn {
    public static StandInServer server;

    public static void start() throws IOException {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    /**
     * The app keeps its auth state and settings in process-wide managers, bound to the prefs of the
     * Application that first asks, as a phone's one Application does; Robolectric gives each test a
     * new Application, so each test starts with managers of its own, signed out.
     */
    public static void signOut(Context context) {
        ReflectionHelpers.<AtomicReference<WeakReference<AuthStateManager>>>getStaticField(AuthStateManager.class, "instance").set(new WeakReference<>(null));
        ReflectionHelpers.setStaticField(AuthConfig.class, "instance", new WeakReference<>(null));
        AuthStateManager.getInstance(context).replaceState(new AuthState());
    }

    /** Runs the main looper, where AppAuth answers, until done holds. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs a call that blocks, such as the PC example's RPC request, off the main looper while
     * the main looper runs, where the app's session does its work.
     */
    public static <T> T awaitCall(Callable<T> call) {
        CompletableFuture<T> result = CompletableFuture.supplyAsync(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        await(result::isDone);
        return result.join();
    }

    /**
     * The service that the app starts, created and started as the system would, in the
     * foreground (Robolectric lists no service as running).
     */
    public static <T extends Service> T startedService(Context context, Class<T> service) {
        Intent started = startedIntent(context, service);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, service);
        info.foreground = true;
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
        return Robolectric.buildService(service, started).create().startCommand(0, 1).get();
    }

    /** The intent with which the app starts the service, once it does. */
    public static Intent startedIntent(Context context, Class<? extends Service> service) {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            Intent intent = shadowOf((Application) context).getNextStartedService();
            if (intent != null && intent.getComponent().getClassName().equals(service.getName())) {
                started.set(intent);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The phone lets the PC that shows code into its account, as its code handler does; gives the PC's sid. */
    public static String letIn(Context context, String code) {
        return handle(new DeviceCodeHandler(context, ConnectCodeType.TEXT), code);
    }

    /** Anonymous sign-up, as WelcomeFragment, AuthRequest and BoardingPresenterImpl run it. */
    public static AnonymousAuthHelper signUp(Context context, boolean register) {
        AnonymousAuthHelper auth = new AnonymousAuthHelper(context);
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<AuthorizationException> failure = new AtomicReference<>();
        auth.fetchUserInfo((response, ex) -> {
            failure.set(ex);
            done.set(true);
        });
        await(done::get);
        assertNull(failure.get());
        if (register) {
            Outcome<RegisterDeviceResponse> registered = new Outcome<>();
            SignalApiCalls.requestPairing(context, new RegisterDeviceRequest().withOs("Android").withName("Pixel"), registered);
            registered.await();
            assertNull(registered.error);
        }
        return auth;
    }

    /** Pairs as the app does when the user types the PC's code; gives what the handler reports. */
    public static String pair(Context context, String code) {
        return handle(new MultiAccountTextCodeHandler(context), code);
    }

    /** Hands the code to the handler; gives the sid it reports, or "error" and its error. */
    private static String handle(CodeHandler handler, String code) {
        AtomicReference<String> outcome = new AtomicReference<>();
        handler.handleCode(code, new CodeHandler.CodeCallback() {
            @Override public void onError(String error) { outcome.set("error " + error); }
            @Override public void onSessionId(String sessionId) { outcome.set(sessionId); }
            @Override public void onUserCode(String userCode) { }
            @Override public void onPending() { }
            @Override public void onComplete() { }
            @Override public void onCancel() { }
        });
        await(() -> outcome.get() != null);
        return outcome.get();
    }

    /** Posts as the PC or the supporter would, and reads the JSON reply. */
    public static JsonObject post(String path, String body, String type) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + path)
                .post(RequestBody.create(body, MediaType.get(type))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Records the outcome of a call into any of the three API clients. */
    public static class Outcome<T> implements SetupCallback<T>, com.taldevo.support.ApiCallback<T>, com.taldevo.phone.ApiCallback<T> {
        private volatile boolean done;
        public T result;
        public int status;
        public Map<String, List<String>> headers;
        public Exception error;

        public T await() {
            StandIn.await(() -> done);
            return result;
        }

        @Override
        public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
            end(result, statusCode, responseHeaders, null);
        }

        @Override
        public void onFailure(SignalException e, int statusCode, Map<String, List<String>> responseHeaders) {
            end(null, statusCode, responseHeaders, e);
        }

        @Override
        public void onFailure(com.taldevo.support.ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            end(null, statusCode, responseHeaders, e);
        }

        @Override
        public void onFailure(com.taldevo.phone.ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            end(null, statusCode, responseHeaders, e);
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        private void end(T result, int status, Map<String, List<String>> headers, Exception error) {
            this.result = result;
            this.status = status;
            this.headers = headers;
            this.error = error;
            this.done = true;
        }
    }
}
