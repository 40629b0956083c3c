package com.taldevo.support.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.taldevo.support.ApiCallback;
import com.taldevo.support.ApiException;
import com.taldevo.support.ApiResult;
import com.taldevo.support.model.AcceptInviteRequest;
import com.taldevo.support.model.AcceptInviteResponse;
import com.taldevo.support.model.ConsumeInviteRequest;
import com.taldevo.support.model.ConsumeInviteResponse;
import com.taldevo.support.model.ListenerStartResponse;
import com.taldevo.support.model.PollRequest;
import com.taldevo.support.model.PollResponse;
import com.taldevo.support.model.RejectInviteRequest;
import com.taldevo.support.model.RejectInviteResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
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
 * The support API: remote-support invites and the listener that waits for a supporter. Every
 * request is a JSON POST to config.basePath plus the endpoint's path, with config's default
 * headers.
 */
public class ApiClient {
    private static final MediaType JSON_TYPE = MediaType.get("application/json");

    private final Config config = new Config();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * Where requests go and the headers sent with each of them.
     */
    public static class Config {
        private String basePath;
        private final Map<String, String> defaultHeaders = new HashMap<>();

        public String getBasePath() {
            return basePath;
        }

        public void setBasePath(String basePath) {
            this.basePath = basePath;
        }

        public void setDefaultHeader(String name, String value) {
            defaultHeaders.put(name, value);
        }
    }

    public Config getConfig() {
        return config;
    }

    public Call acceptInviteAsync(AcceptInviteRequest body, ApiCallback<AcceptInviteResponse> callback) {
        return enqueue(newCall("/invite/accept", body), AcceptInviteResponse.class, callback);
    }

    public Call consumeInviteAsync(ConsumeInviteRequest body, ApiCallback<ConsumeInviteResponse> callback) {
        return enqueue(newCall("/invite/consume", body), ConsumeInviteResponse.class, callback);
    }

    public Call rejectInviteAsync(RejectInviteRequest body, ApiCallback<RejectInviteResponse> callback) {
        return enqueue(newCall("/invite/reject", body), RejectInviteResponse.class, callback);
    }

    public Call listenerStartAsync(String authorization, ApiCallback<ListenerStartResponse> callback) {
        config.setDefaultHeader("Authorization", authorization);
        return enqueue(newCall("/listener/start", null), ListenerStartResponse.class, callback);
    }

    /**
     * Asks, on this thread, whether a supporter has connected to the listener's code.
     */
    public ApiResult<PollResponse> poll(PollRequest body) throws ApiException {
        try (Response response = newCall("/listener/poll", body).execute()) {
            return new ApiResult<>(this.<PollResponse>read(response, PollResponse.class), response.headers().toMultimap());
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    private Call newCall(String path, Object body) {
        Request.Builder request = new Request.Builder().url(config.getBasePath() + path);
        for (Map.Entry<String, String> header : config.defaultHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return httpClient.newCall(request.post(RequestBody.create(body == null ? "" : gson.toJson(body), JSON_TYPE)).build());
    }

    private <T> Call enqueue(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, List<String>> headers = response.headers().toMultimap();
                T result;
                try (Response closing = response) {
                    result = read(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), headers);
                    return;
                }
                callback.onSuccess(result, response.code(), headers);
            }
        });
        return call;
    }

    private <T> T read(Response response, Type returnType) throws ApiException {
        try {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code() + " " + response.message() + ": " + body, response.code());
            }
            return body.isEmpty() ? null : gson.fromJson(body, returnType);
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            throw new ApiException(e);
        }
    }
}
