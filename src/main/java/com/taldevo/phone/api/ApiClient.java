package com.taldevo.phone.api;

import com.google.gson.JsonParseException;
import com.taldevo.phone.ApiCallback;
import com.taldevo.phone.ApiException;
import com.taldevo.phone.JSON;
import com.taldevo.phone.model.ReplyToSessionRequest;
import com.taldevo.phone.model.RetrieveSessionStatusRequest;
import com.taldevo.phone.model.SendSmsVerificationPhoneRequest;
import com.taldevo.phone.model.SendSmsVerificationResponse;
import com.taldevo.phone.model.SessionStatusResponse;
import com.taldevo.phone.model.SessionsResponse;
import com.taldevo.phone.model.VerifySmsCodePhoneRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The phone API: verifying the user's phone number by SMS, and the remote-connect sessions that
 * others open to that number. Every request is a JSON POST under the adapter builder's base URL,
 * with the caller's Authorization value.
 */
public class ApiClient {
    private static final MediaType JSON_TYPE = MediaType.get("application/json");

    private final AdapterBuilder adapterBuilder = new AdapterBuilder();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final JSON json = new JSON();

    /**
     * Holds the base URL that request paths are appended to.
     */
    public static class AdapterBuilder {
        private String baseUrl;

        public AdapterBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }

    public AdapterBuilder getAdapterBuilder() {
        return adapterBuilder;
    }

    public Call replyToSessionAsync(String authorization, ReplyToSessionRequest body, ApiCallback<Void> callback) {
        return enqueue("/sessions/reply", authorization, body, null, callback);
    }

    public Call retrieveSessionsAsync(String authorization, ApiCallback<SessionsResponse> callback) {
        return enqueue("/sessions", authorization, null, SessionsResponse.class, callback);
    }

    public Call retrieveSessionStatusAsync(RetrieveSessionStatusRequest body, String authorization, ApiCallback<SessionStatusResponse> callback) {
        return enqueue("/sessions/status", authorization, body, SessionStatusResponse.class, callback);
    }

    public Call sendSmsVerificationAsync(SendSmsVerificationPhoneRequest body, String authorization, ApiCallback<SendSmsVerificationResponse> callback) {
        return enqueue("/sms/send", authorization, body, SendSmsVerificationResponse.class, callback);
    }

    public Call verifySmsCodeAsync(VerifySmsCodePhoneRequest body, String authorization, ApiCallback<Void> callback) {
        return enqueue("/sms/verify", authorization, body, null, callback);
    }

    /**
     * A null returnType reads no reply body.
     */
    private <T> Call enqueue(String path, String authorization, Object body, final Type returnType, final ApiCallback<T> callback) {
        Request request = new Request.Builder()
                .url(adapterBuilder.baseUrl + path)
                .header("Authorization", authorization)
                .post(RequestBody.create(body == null ? "" : json.serialize(body), JSON_TYPE))
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, List<String>> headers = response.headers().toMultimap();
                T result = null;
                try (Response closing = response) {
                    String reply = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        callback.onFailure(new ApiException(response.code() + " " + response.message() + ": " + reply, response.code()), response.code(), headers);
                        return;
                    }
                    if (returnType != null && !reply.isEmpty()) {
                        result = json.deserialize(reply, returnType);
                    }
                } catch (IOException | JsonParseException e) {
                    callback.onFailure(new ApiException(e), response.code(), headers);
                    return;
                }
                callback.onSuccess(result, response.code(), headers);
            }
        });
        return call;
    }
}
