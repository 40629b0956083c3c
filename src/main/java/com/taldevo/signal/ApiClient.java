package com.taldevo.signal;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds and runs the signal API's requests on okhttp. Every path is resolved under basePath, and
 * the default headers and cookies go with every request this client builds.
 */
public class ApiClient {
    private String basePath;
    private final Map<String, String> defaultCookieMap = new HashMap<>();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final JSON json = new JSON();

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient addDefaultCookie(String key, String value) {
        defaultCookieMap.put(key, value);
        return this;
    }

    /**
     * null gives "", a collection its items joined with commas.
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(o);
            }
            return b.toString();
        }
        return String.valueOf(param);
    }

    /**
     * No accepted type gives null, so that no Accept header is sent.
     */
    public String selectHeaderAccept(String[] accepts) {
        return accepts.length == 0 ? null : String.join(",", accepts);
    }

    /**
     * No content type gives JSON.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        return contentTypes.length == 0 ? "application/json" : contentTypes[0];
    }

    /**
     * Builds the request without sending it. A multipart request carries the form parameters
     * (files as file parts), any other request the JSON of body; a GET carries none.
     */
    public Call buildCall(String path, String method, List<Pair2> queryParams, List<Pair2> collectionQueryParams,
                          Object body, Map<String, String> headerParams, Map<String, String> cookieParams,
                          Map<String, Object> formParams, String[] authNames, ApiCallback callback) throws SignalException {
        HttpUrl parsed = HttpUrl.parse(basePath + path);
        if (parsed == null) {
            throw new SignalException("Bad URL: " + basePath + path);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        for (Pair2 param : queryParams) {
            url.addQueryParameter(param.getName(), param.getValue());
        }
        for (Pair2 param : collectionQueryParams) {
            url.addQueryParameter(param.getName(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Map<String, String> cookies = new HashMap<>(defaultCookieMap);
        cookies.putAll(cookieParams);
        if (!cookies.isEmpty()) {
            StringBuilder cookieHeader = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                if (cookieHeader.length() > 0) {
                    cookieHeader.append("; ");
                }
                cookieHeader.append(cookie.getKey()).append("=").append(cookie.getValue());
            }
            request.header("Cookie", cookieHeader.toString());
        }

        String contentType = headerParams.get("Content-Type");
        RequestBody requestBody;
        if ("GET".equals(method)) {
            requestBody = null;
        } else if ("multipart/form-data".equals(contentType)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : formParams.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    String fileType = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(file, MediaType.parse(fileType == null ? "application/octet-stream" : fileType)));
                } else {
                    multipart.addFormDataPart(param.getKey(), parameterToString(param.getValue()));
                }
            }
            requestBody = multipart.build();
        } else {
            requestBody = RequestBody.create(body == null ? "" : json.serialize(body), MediaType.parse(contentType));
        }
        return httpClient.newCall(request.method(method, requestBody).build());
    }

    public <T> ApiResponse<T> execute(Call call) throws SignalException {
        return execute(call, null);
    }

    /**
     * Runs the call on this thread. A null returnType reads no body.
     */
    public <T> ApiResponse<T> execute(Call call, Type returnType) throws SignalException {
        try (Response response = call.execute()) {
            return new ApiResponse<>(this.<T>handleResponse(response, returnType));
        } catch (IOException e) {
            throw new SignalException(e);
        }
    }

    public <T> void executeAsync(Call call, ApiCallback<T> callback) {
        executeAsync(call, null, callback);
    }

    /**
     * Queues the call; the callback gets the parsed body, or the failure with the response's
     * status and headers (0 and null when there was no response).
     */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new SignalException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, List<String>> headers = response.headers().toMultimap();
                T result;
                try (Response closing = response) {
                    result = handleResponse(response, returnType);
                } catch (SignalException e) {
                    callback.onFailure(e, response.code(), headers);
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(new SignalException(e), response.code(), headers);
                    return;
                }
                callback.onSuccess(result, response.code(), headers);
            }
        });
    }

    private <T> T handleResponse(Response response, Type returnType) throws SignalException {
        String body;
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            throw new SignalException(response.message(), response.code(), response.headers().toMultimap());
        }
        if (!response.isSuccessful()) {
            throw new SignalException(response.code() + " " + response.message() + (body == null ? "" : ": " + body),
                    response.code(), response.headers().toMultimap());
        }
        if (returnType == null || body == null || body.isEmpty()) {
            return null;
        }
        return json.deserialize(body, returnType);
    }
}
