/*
 * Exposes a set of HTTP endpoints under /push, /device, /client and /health as Java methods, all
 * built on the one ApiClient held in apiClient. Each endpoint follows the same four steps. An
 * xxxCall method puts the path, headers and body or form fields into an okhttp Call. A private
 * validate step checks the required arguments and throws SignalException before any Call exists.
 * Then xxxWithHttpInfo runs that Call synchronously through ApiClient.execute, or xxxAsync passes
 * it to ApiClient.executeAsync with the caller's callback and returns it. The short public methods
 * near the top call the WithHttpInfo form and return only getData(), or nothing when the endpoint
 * has no response type.
 */
package com.taldevo.signal.api;

import com.google.gson.reflect.TypeToken;
import com.taldevo.signal.ApiCallback;
import com.taldevo.signal.ApiClient;
import com.taldevo.signal.ApiResponse;
import com.taldevo.signal.Configuration2;
import com.taldevo.signal.Pair2;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.ClearTrustedClientsRequest;
import com.taldevo.signal.model.ClearTrustedClientsResponse;
import com.taldevo.signal.model.DeviceStatus;
import com.taldevo.signal.model.DismissRequest;
import com.taldevo.signal.model.HealthcheckResponse;
import com.taldevo.signal.model.InvalidateRequestBuilder;
import com.taldevo.signal.model.MuteRequest;
import com.taldevo.signal.model.PageRequest;
import com.taldevo.signal.model.PublishNotificationInviteRequest;
import com.taldevo.signal.model.PublishNotificationRemovalRequest;
import com.taldevo.signal.model.PublishNotificationRequest;
import com.taldevo.signal.model.PushAckRequest;
import com.taldevo.signal.model.PushAckResponse;
import com.taldevo.signal.model.PushResponse;
import com.taldevo.signal.model.QueryDeviceRequest;
import com.taldevo.signal.model.QueryDevicesResponse;
import com.taldevo.signal.model.QueryLastSyncIdRequest;
import com.taldevo.signal.model.QueryLastSyncIdResponse;
import com.taldevo.signal.model.QueryPushStatusRequest;
import com.taldevo.signal.model.QueryPushStatusResponse;
import com.taldevo.signal.model.QueryTrustedClientsResponse;
import com.taldevo.signal.model.RegisterClientRequest;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.RegisterDeviceResponse;
import com.taldevo.signal.model.RegisterTrustedClientResponse;
import com.taldevo.signal.model.RemoveDeviceRequest;
import com.taldevo.signal.model.ReplyRequest;
import com.taldevo.signal.model.SendEmailRequest;
import com.taldevo.signal.model.SendMessageRequest;
import com.taldevo.signal.model.SendSingleEmailRequest;
import com.taldevo.signal.model.ServiceSendInviteRequest;
import com.taldevo.signal.model.SubscribeRequest;
import com.taldevo.signal.model.UnregisterTrustedClientResponse;
import com.taldevo.signal.model.UpdateDeviceNameRequest;
import com.taldevo.signal.model.UpdateFcmTokenRequest;
import com.taldevo.signal.model.UpdatePushyTokenRequest;
import com.taldevo.signal.model.UploadImageResponse;
import com.taldevo.signal.model.VerifyClientResponse;
import com.taldevo.signal.model.VerifyDeviceResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Every request method reads this.apiClient at the moment it runs instead of caching it, so
 * swapping the client changes only requests built afterwards. The header rules hold for every
 * endpoint. Those with a typed response list application/json as acceptable, and every Void
 * endpoint passes an empty Accept list. Endpoints with no JSON body pass an empty Content-Type
 * list, and only the image upload uses multipart/form-data. Only the health endpoint uses GET; all
 * the others use POST.
 */
public class SignalApi {
    /**
     * Used by every builder for header selection, parameter formatting and Call construction, and
     * by every sync and async execute path. Nothing checks it for null, so with a null client the
     * first request fails with a NullPointerException rather than a SignalException.
     */
    private ApiClient apiClient;

    /**
     * Takes the client from Configuration2.getDefaultApiClient() once, at construction. Because
     * only the reference is stored, a later replacement of that default is not seen by this
     * instance.
     */
    public SignalApi() {
        this(Configuration2.getDefaultApiClient());
    }

    /**
     * Keeps the given reference without copying or checking it, so later changes to that same
     * client object affect every request made from here.
     */
    public SignalApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Returns the live reference, not a copy; configuring the returned client changes how every
     * later request from this instance is built.
     */
    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Affects only requests built after the swap. A Call already returned by an xxxCall or
     * xxxAsync method was produced by the previous client and keeps working with it.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Runs the /push/page request synchronously and drops the ApiResponse<Void>. Returning
     * normally is the only success signal, and a null body fails with SignalException before any
     * Call is built.
     */
    public void page2(PageRequest body) throws SignalException {
        pageWithHttpInfo(body);
    }

    /**
     * Both arguments must be non-null, and authorization is checked first, so
     * registerDevice2(null, body) fails on authorization. Only getData() is returned; the rest of
     * the ApiResponse wrapper is dropped.
     */
    public RegisterDeviceResponse registerDevice2(String authorization, RegisterDeviceRequest body) throws SignalException {
        return registerDeviceWithHttpInfo(authorization, body).getData();
    }

    /**
     * Accepts any Object as the body for /push/unsub. Only null is rejected, so the shape of the
     * payload is left to whatever ApiClient does with the body object.
     */
    public void unsubscribe(Object body) throws SignalException {
        unsubscribeWithHttpInfo(body);
    }

    /**
     * Sends the invite body to /push/invite and returns nothing; failures reach the caller only as
     * SignalException.
     */
    public void publishInvite(PublishNotificationInviteRequest body) throws SignalException {
        publishInviteWithHttpInfo(body);
    }

    /**
     * Sends the authorization string as a header and the rename request as the body to
     * /device/updateDeviceName. Nothing is returned because the endpoint is declared with no
     * response type.
     */
    public void updateDeviceName2(String authorization, UpdateDeviceNameRequest body) throws SignalException {
        updateDeviceNameWithHttpInfo(authorization, body);
    }

    /**
     * Posts to /client/removeDevice without any Authorization header, unlike the /device methods.
     * A null body is rejected before the request is built.
     */
    public void removeDevice2(RemoveDeviceRequest body) throws SignalException {
        removeDeviceWithHttpInfo(body);
    }

    /**
     * Publishes to /push/pub. The authorization string and the body are both required and are
     * checked in that order.
     */
    public void publishNotification2(String authorization, PublishNotificationRequest body) throws SignalException {
        publishNotificationWithHttpInfo(authorization, body);
    }

    /**
     * Posts the FCM token body to /device/updateFcmToken with Authorization and returns nothing.
     * Call updateFcmTokenWithHttpInfo instead to keep the ApiResponse.
     */
    public void updateFcmToken2(String authorization, UpdateFcmTokenRequest body) throws SignalException {
        updateFcmTokenWithHttpInfo(authorization, body);
    }

    /**
     * The InvalidateRequestBuilder instance itself is passed as the request body object for
     * /push/invalidate. It is used as it stands when the call is made.
     */
    public void publishNotificationInvalidation2(String authorization, InvalidateRequestBuilder body) throws SignalException {
        publishNotificationInvalidationWithHttpInfo(authorization, body);
    }

    /**
     * Returns the PushResponse decoded from /push/reply; a null reply request throws
     * SignalException before any network work.
     */
    public PushResponse reply2(ReplyRequest replyRequest) throws SignalException {
        return replyWithHttpInfo(replyRequest).getData();
    }

    /**
     * Follows the same flow as updateFcmToken2 but posts the token body to
     * /device/updatePushyToken.
     */
    public void updatePushyToken2(String authorization, UpdatePushyTokenRequest body) throws SignalException {
        updatePushyTokenWithHttpInfo(authorization, body);
    }

    /**
     * Requests a removal through /push/removal with an Authorization header. No result is
     * returned.
     */
    public void publishNotificationRemoval2(String authorization, PublishNotificationRemovalRequest body) throws SignalException {
        publishNotificationRemovalWithHttpInfo(authorization, body);
    }

    /**
     * Posts to /device/sendEmail with Authorization. Compare sendSingleEmail2, which targets
     * /device/sendSingleEmail and adds no Authorization header.
     */
    public void sendEmail2(String authorization, SendEmailRequest body) throws SignalException {
        sendEmailWithHttpInfo(authorization, body);
    }

    /**
     * Sends the file as the multipart form field named image and returns the decoded
     * UploadImageResponse. Authorization and a non-null File are both required. Whether the file
     * exists on disk is not checked here.
     */
    public UploadImageResponse uploadImage2(String authorization, File image) throws SignalException {
        return uploadImageWithHttpInfo(authorization, image).getData();
    }

    /**
     * Returns the PushResponse from /push/sendMessage. This path takes no authorization argument,
     * so no Authorization header is sent.
     */
    public PushResponse sendMessage2(SendMessageRequest sendMessageRequest) throws SignalException {
        return sendMessageWithHttpInfo(sendMessageRequest).getData();
    }

    /**
     * Posts the query request to /client/queryDevice and returns the decoded DeviceStatus.
     */
    public DeviceStatus queryDevice2(QueryDeviceRequest queryDeviceRequest) throws SignalException {
        return queryDeviceWithHttpInfo(queryDeviceRequest).getData();
    }

    /**
     * Posts to /push/ack and returns the PushAckResponse. Authorization is checked before the
     * body, so a call with both null fails on authorization.
     */
    public PushAckResponse acknowledgePush2(String authorization, PushAckRequest body) throws SignalException {
        return acknowledgePushWithHttpInfo(authorization, body).getData();
    }

    /**
     * Posts an empty-bodied request to /device/verify whose only input is the Authorization
     * header, and returns the decoded VerifyDeviceResponse.
     */
    public VerifyDeviceResponse verifyDevice2(String authorization) throws SignalException {
        return verifyDeviceWithHttpInfo(authorization).getData();
    }

    /**
     * Posts to /device/sendSingleEmail. The body is the only argument, so no Authorization header
     * is added.
     */
    public void sendSingleEmail2(SendSingleEmailRequest body) throws SignalException {
        sendSingleEmailWithHttpInfo(body);
    }

    /**
     * Takes no arguments. The POST to /client/queryDevices carries no body, and nothing is
     * validated before the call is built.
     */
    public QueryDevicesResponse queryDevices() throws SignalException {
        return queryDevicesWithHttpInfo().getData();
    }

    /**
     * Makes an argument-free POST with an empty body to /client/verify and returns the
     * VerifyClientResponse.
     */
    public VerifyClientResponse verifyClient() throws SignalException {
        return verifyClientWithHttpInfo().getData();
    }

    /**
     * Posts the body to /device/clearTrustedClients with Authorization and returns the decoded
     * ClearTrustedClientsResponse.
     */
    public ClearTrustedClientsResponse clearTrustedClients2(String authorization, ClearTrustedClientsRequest body) throws SignalException {
        return clearTrustedClientsWithHttpInfo(authorization, body).getData();
    }

    /**
     * Returns the QueryLastSyncIdResponse from /push/queryLastSyncId; null input is rejected
     * before any network work.
     */
    public QueryLastSyncIdResponse queryLastSyncId2(QueryLastSyncIdRequest queryLastSyncIdRequest) throws SignalException {
        return queryLastSyncIdWithHttpInfo(queryLastSyncIdRequest).getData();
    }

    /**
     * Posts the invite body to /push/serviceSendInvite with Authorization and returns nothing.
     */
    public void serviceSendInvite2(String authorization, ServiceSendInviteRequest body) throws SignalException {
        serviceSendInviteWithHttpInfo(authorization, body);
    }

    /**
     * Returns the PushResponse from /push/dismiss; reply2, sendMessage2 and mute2 use the same
     * result type.
     */
    public PushResponse dismiss2(DismissRequest body) throws SignalException {
        return dismissWithHttpInfo(body).getData();
    }

    /**
     * Subscribes through /push/sub. Like unsubscribe the result is Void, but here the body is
     * typed SubscribeRequest rather than Object.
     */
    public void subscribe(SubscribeRequest body) throws SignalException {
        subscribeWithHttpInfo(body);
    }

    /**
     * Posts the status query to /push/query and returns the decoded QueryPushStatusResponse.
     */
    public QueryPushStatusResponse queryPushStatus2(QueryPushStatusRequest body) throws SignalException {
        return queryPushStatusWithHttpInfo(body).getData();
    }

    /**
     * Calls GET /health, the only GET in this class, and returns the decoded HealthcheckResponse.
     */
    public HealthcheckResponse health() throws SignalException {
        return healthWithHttpInfo().getData();
    }

    /**
     * Posts to /device/unregister with no body. The authorization string is the only input and
     * must be non-null.
     */
    public void unregisterDevice2(String authorization) throws SignalException {
        unregisterDeviceWithHttpInfo(authorization);
    }

    /**
     * Returns the QueryTrustedClientsResponse from /device/queryTrustedClients; the authorization
     * string is the only input.
     */
    public QueryTrustedClientsResponse queryTrustedClients2(String authorization) throws SignalException {
        return queryTrustedClientsWithHttpInfo(authorization).getData();
    }

    /**
     * Returns the PushResponse from /push/mute; a null body is rejected before the request is
     * built.
     */
    public PushResponse mute2(MuteRequest body) throws SignalException {
        return muteWithHttpInfo(body).getData();
    }

    /**
     * Makes an argument-free POST to /client/unregisterTrustedClient; neither a body nor an
     * Authorization header is sent.
     */
    public UnregisterTrustedClientResponse unregisterTrustedClient() throws SignalException {
        return unregisterTrustedClientWithHttpInfo().getData();
    }

    /**
     * Registers through /client/register. Unlike most methods that take a body, a null body is not
     * rejected here and goes straight to the request builder.
     */
    public RegisterTrustedClientResponse registerClient(RegisterClientRequest body) throws SignalException {
        return registerClientWithHttpInfo(body).getData();
    }

    /**
     * Builds, but does not send, the POST to /push/page. The returned Call can be run by the
     * caller or passed to ApiClient.execute or executeAsync. The callback given here is only
     * handed on to buildCall.
     */
    public Call pageCall(PageRequest body, ApiCallback _callback) throws SignalException {
        // The request object becomes the body unchanged. The validate step ensures it is non-null
        // on the execute paths, but a direct call to this public builder may pass null.
        Object localVarPostBody = body;
        String localVarPath = "/push/page";
        // The query, collection-query, cookie and form collections start empty for every request.
        // This endpoint fills none of them, but they are passed to buildCall regardless.
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        // The Accept list is empty because this endpoint declares no response body.
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        // Accept is set only when selectHeaderAccept returns a value, so a null result leaves the
        // header out instead of storing null.
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        // Content-Type is stored unconditionally. HashMap accepts null values, so whatever
        // selectHeaderContentType returns is passed through.
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // No auth scheme names are supplied, so this class never names credentials for ApiClient
        // to apply. The only credential these builders send is an explicit Authorization header,
        // and only where a method takes one.
        String[] localVarAuthNames = new String[0];
        // Hands every collected piece to ApiClient.buildCall, which returns the okhttp Call;
        // nothing goes over the network at this point.
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null PageRequest with SignalException so the failure happens before any Call
     * exists; otherwise it returns the Call from pageCall unchanged.
     */
    private Call pageValidateBeforeCall(PageRequest pageRequest, ApiCallback apiCallback) throws SignalException {
        if (pageRequest != null) {
            return pageCall(pageRequest, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling page(Async)");
    }

    /**
     * Builds with a null callback and runs the Call through the one-argument execute. No return
     * type is passed because the response is Void.
     */
    public ApiResponse<Void> pageWithHttpInfo(PageRequest body) throws SignalException {
        return this.apiClient.execute(pageValidateBeforeCall(body, null));
    }

    /**
     * Validation runs on the calling thread, so a null body throws here and the callback is never
     * called. On success the same callback goes to both buildCall and executeAsync, and the Call
     * is returned so the caller can cancel it.
     */
    public Call pageAsync(PageRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = pageValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds a POST to /client/unregisterTrustedClient with a null body and an empty Content-Type
     * list. With no arguments, only Accept and Content-Type end up in the header map.
     */
    public Call unregisterTrustedClientCall(ApiCallback _callback) throws SignalException {
        Object localVarPostBody = null;
        String localVarPath = "/client/unregisterTrustedClient";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        // application/json is offered here because the response is decoded into
        // UnregisterTrustedClientResponse.
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Has nothing to check and only forwards to the builder, keeping the same four-step shape as
     * endpoints that do validate.
     */
    private Call unregisterTrustedClientValidateBeforeCall(ApiCallback apiCallback) throws SignalException {
        return unregisterTrustedClientCall(apiCallback);
    }

    /**
     * Passes the Gson type of UnregisterTrustedClientResponse so execute can decode the body. The
     * anonymous TypeToken subclass keeps the generic type available at run time.
     */
    public ApiResponse<UnregisterTrustedClientResponse> unregisterTrustedClientWithHttpInfo() throws SignalException {
        return this.apiClient.execute(unregisterTrustedClientValidateBeforeCall(null), new TypeToken<UnregisterTrustedClientResponse>() {
        }.getType());
    }

    /**
     * Passes the same decode type to executeAsync together with the callback, then returns the
     * Call it handed over.
     */
    public Call unregisterTrustedClientAsync(ApiCallback<UnregisterTrustedClientResponse> _callback) throws SignalException {
        Call validateBeforeCall = unregisterTrustedClientValidateBeforeCall(_callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<UnregisterTrustedClientResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds the POST to /device/register, with the request as the JSON body and the caller's
     * authorization string as the Authorization header.
     */
    public Call registerDeviceCall(String authorization, RegisterDeviceRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/device/register";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        // The header is added only for a non-null value. Because registerDeviceValidateBeforeCall
        // already rejects null, this guard matters only when the builder is called directly, and
        // then the request is built without Authorization.
        if (authorization != null) {
            // parameterToString formats the header value the same way ApiClient formats any other
            // parameter.
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks authorization before body, so when both are null the message names authorization. A
     * valid pair is forwarded to registerDeviceCall unchanged.
     */
    private Call registerDeviceValidateBeforeCall(String authorization, RegisterDeviceRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling registerDevice(Async)");
        } else if (body != null) {
            return registerDeviceCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling registerDevice(Async)");
        }
    }

    /**
     * Synchronous path: validate, build with no callback, then execute and decode the body into
     * RegisterDeviceResponse.
     */
    public ApiResponse<RegisterDeviceResponse> registerDeviceWithHttpInfo(String authorization, RegisterDeviceRequest body) throws SignalException {
        return this.apiClient.execute(registerDeviceValidateBeforeCall(authorization, body, null), new TypeToken<RegisterDeviceResponse>() {
        }.getType());
    }

    /**
     * A validation failure is thrown straight to the caller, not reported through the callback,
     * because it happens before executeAsync is reached.
     */
    public Call registerDeviceAsync(String authorization, RegisterDeviceRequest body, ApiCallback<RegisterDeviceResponse> _callback) throws SignalException {
        Call validateBeforeCall = registerDeviceValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<RegisterDeviceResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/unsub. The body is typed Object, so any value is passed on as the request
     * body as it stands.
     */
    public Call unsubscribeCall(Object body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/unsub";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Null is the only input rejected here; the Object's runtime type is not checked.
     */
    private Call unsubscribeValidateBeforeCall(Object obj, ApiCallback apiCallback) throws SignalException {
        if (obj != null) {
            return unsubscribeCall(obj, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling unsubsrcibe(Async)");
    }

    /**
     * Runs the request synchronously; execute gets no return type because the endpoint's response
     * is Void.
     */
    public ApiResponse<Void> unsubscribeWithHttpInfo(Object body) throws SignalException {
        return this.apiClient.execute(unsubscribeValidateBeforeCall(body, null));
    }

    /**
     * Gives the validated Call to executeAsync with the Void callback and returns it so the caller
     * keeps a handle on the request.
     */
    public Call unsubscribeAsync(Object body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = unsubscribeValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /client/register. Neither this builder nor its validate step checks the body, so
     * it may be null here.
     */
    public Call registerClientCall(RegisterClientRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/client/register";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Performs no check at all, so registerClient(null) builds a request with a null body rather
     * than throwing SignalException.
     */
    private Call registerClientValidateBeforeCall(RegisterClientRequest body, ApiCallback apiCallback) throws SignalException {
        return registerClientCall(body, apiCallback);
    }

    /**
     * Decodes the response into RegisterTrustedClientResponse; the response type has a different
     * name from the RegisterClientRequest that is sent.
     */
    public ApiResponse<RegisterTrustedClientResponse> registerClientWithHttpInfo(RegisterClientRequest body) throws SignalException {
        return this.apiClient.execute(registerClientValidateBeforeCall(body, null), new TypeToken<RegisterTrustedClientResponse>() {
        }.getType());
    }

    /**
     * Async form with the same decode type. No argument check can fail here, because the validate
     * step checks nothing.
     */
    public Call registerClientAsync(RegisterClientRequest body, ApiCallback<RegisterTrustedClientResponse> _callback) throws SignalException {
        Call validateBeforeCall = registerClientValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<RegisterTrustedClientResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/invite with a JSON body and no Accept types, matching its Void result.
     */
    public Call publishInviteCall(PublishNotificationInviteRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/invite";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null invite request throws SignalException naming 'body'; any other value is passed to
     * publishInviteCall.
     */
    private Call publishInviteValidateBeforeCall(PublishNotificationInviteRequest publishNotificationInviteRequest, ApiCallback apiCallback) throws SignalException {
        if (publishNotificationInviteRequest != null) {
            return publishInviteCall(publishNotificationInviteRequest, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling publishInviteNotification(Async)");
    }

    /**
     * Runs the invite request synchronously through the Void form of execute.
     */
    public ApiResponse<Void> publishInviteWithHttpInfo(PublishNotificationInviteRequest body) throws SignalException {
        return this.apiClient.execute(publishInviteValidateBeforeCall(body, null));
    }

    /**
     * Runs the invite request asynchronously with an ApiCallback<Void>; a null body throws before
     * the callback is involved.
     */
    public Call publishInviteAsync(PublishNotificationInviteRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = publishInviteValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/updateDeviceName with Authorization and a JSON body. No Accept type is
     * offered because the result is Void.
     */
    public Call updateDeviceNameCall(String authorization, UpdateDeviceNameRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/device/updateDeviceName";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        // Same header guard as the other builders that take authorization: direct callers who pass
        // null get a request with no Authorization header.
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Both inputs are checked in order. updateDeviceName(null, body) and updateDeviceName(null,
     * null) throw the authorization message, while updateDeviceName("abc", null) throws the body
     * message.
     */
    private Call updateDeviceNameValidateBeforeCall(String authorization, UpdateDeviceNameRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling updateDeviceName(Async)");
        } else if (body != null) {
            return updateDeviceNameCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling updateDeviceName(Async)");
        }
    }

    /**
     * Runs the rename synchronously; the Void result means no TypeToken is needed.
     */
    public ApiResponse<Void> updateDeviceNameWithHttpInfo(String authorization, UpdateDeviceNameRequest body) throws SignalException {
        return this.apiClient.execute(updateDeviceNameValidateBeforeCall(authorization, body, null));
    }

    /**
     * Validates on the calling thread, then hands the Call and callback to executeAsync and
     * returns the Call.
     */
    public Call updateDeviceNameAsync(String authorization, UpdateDeviceNameRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = updateDeviceNameValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /client/removeDevice. As with every /client builder in this class, no
     * Authorization header is attached.
     */
    public Call removeDeviceCall(RemoveDeviceRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/client/removeDevice";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null RemoveDeviceRequest fails here with the 'body' message; anything else goes to
     * removeDeviceCall.
     */
    private Call removeDeviceValidateBeforeCall(RemoveDeviceRequest body, ApiCallback apiCallback) throws SignalException {
        if (body != null) {
            return removeDeviceCall(body, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling removeDevice(Async)");
    }

    /**
     * Runs the removal synchronously without a decode type.
     */
    public ApiResponse<Void> removeDeviceWithHttpInfo(RemoveDeviceRequest body) throws SignalException {
        return this.apiClient.execute(removeDeviceValidateBeforeCall(body, null));
    }

    /**
     * Starts the removal asynchronously and returns the Call handed to executeAsync.
     */
    public Call removeDeviceAsync(RemoveDeviceRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = removeDeviceValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/pub with Authorization and a JSON body. This is one of the /push endpoints
     * that takes an authorization string.
     */
    public Call publishNotificationCall(String authorization, PublishNotificationRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/pub";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Authorization is checked first and body second; each missing value has its own
     * SignalException message naming the parameter.
     */
    private Call publishNotificationValidateBeforeCall(String authorization, PublishNotificationRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling publishNotification(Async)");
        } else if (body != null) {
            return publishNotificationCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling publishNotification(Async)");
        }
    }

    /**
     * Runs the publish synchronously; only exceptions report failure, since the result is Void.
     */
    public ApiResponse<Void> publishNotificationWithHttpInfo(String authorization, PublishNotificationRequest body) throws SignalException {
        return this.apiClient.execute(publishNotificationValidateBeforeCall(authorization, body, null));
    }

    /**
     * Async publish; argument errors are thrown from this method itself, never delivered to the
     * callback.
     */
    public Call publishNotificationAsync(String authorization, PublishNotificationRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = publishNotificationValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/updateFcmToken with Authorization and a JSON token body; Accept is left
     * unset for this Void endpoint.
     */
    public Call updateFcmTokenCall(String authorization, UpdateFcmTokenRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/device/updateFcmToken";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a missing authorization before looking at the body, then forwards a valid pair to
     * updateFcmTokenCall.
     */
    private Call updateFcmTokenValidateBeforeCall(String authorization, UpdateFcmTokenRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling updateFcmToken(Async)");
        } else if (body != null) {
            return updateFcmTokenCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling updateFcmToken(Async)");
        }
    }

    /**
     * Runs the FCM token update synchronously through the untyped execute.
     */
    public ApiResponse<Void> updateFcmTokenWithHttpInfo(String authorization, UpdateFcmTokenRequest body) throws SignalException {
        return this.apiClient.execute(updateFcmTokenValidateBeforeCall(authorization, body, null));
    }

    /**
     * Runs the FCM token update asynchronously and returns the Call so it can be cancelled.
     */
    public Call updateFcmTokenAsync(String authorization, UpdateFcmTokenRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = updateFcmTokenValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/invalidate, sending the InvalidateRequestBuilder object as the JSON body
     * together with the Authorization header.
     */
    public Call publishNotificationInvalidationCall(String authorization, InvalidateRequestBuilder body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/invalidate";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Requires a non-null authorization and a non-null InvalidateRequestBuilder, checked in that
     * order.
     */
    private Call publishNotificationInvalidationValidateBeforeCall(String authorization, InvalidateRequestBuilder body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling publishNotificationInvalidation(Async)");
        } else if (body != null) {
            return publishNotificationInvalidationCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling publishNotificationInvalidation(Async)");
        }
    }

    /**
     * Synchronous Void execution of the invalidation request.
     */
    public ApiResponse<Void> publishNotificationInvalidationWithHttpInfo(String authorization, InvalidateRequestBuilder body) throws SignalException {
        return this.apiClient.execute(publishNotificationInvalidationValidateBeforeCall(authorization, body, null));
    }

    /**
     * Asynchronous Void execution of the invalidation request; the returned Call is the one passed
     * to executeAsync.
     */
    public Call publishNotificationInvalidationAsync(String authorization, InvalidateRequestBuilder body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = publishNotificationInvalidationValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/reply without Authorization and offers application/json for the
     * PushResponse result.
     */
    public Call replyCall(ReplyRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/reply";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null ReplyRequest throws the 'body' message, even though the argument is named
     * replyRequest here.
     */
    private Call replyValidateBeforeCall(ReplyRequest replyRequest, ApiCallback apiCallback) throws SignalException {
        if (replyRequest != null) {
            return replyCall(replyRequest, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling reply(Async)");
    }

    /**
     * Executes synchronously and decodes into PushResponse using the TypeToken's captured type.
     */
    public ApiResponse<PushResponse> replyWithHttpInfo(ReplyRequest replyRequest) throws SignalException {
        return this.apiClient.execute(replyValidateBeforeCall(replyRequest, null), new TypeToken<PushResponse>() {
        }.getType());
    }

    /**
     * Passes the PushResponse type and the callback to executeAsync so the callback receives the
     * decoded value.
     */
    public Call replyAsync(ReplyRequest replyRequest, ApiCallback<PushResponse> _callback) throws SignalException {
        Call validateBeforeCall = replyValidateBeforeCall(replyRequest, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<PushResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/updatePushyToken with Authorization and a JSON body. Apart from the path
     * and body type, it matches the FCM token builder.
     */
    public Call updatePushyTokenCall(String authorization, UpdatePushyTokenRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/device/updatePushyToken";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Authorization is checked first, then the token body; both are required.
     */
    private Call updatePushyTokenValidateBeforeCall(String authorization, UpdatePushyTokenRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling updatePushyToken(Async)");
        } else if (body != null) {
            return updatePushyTokenCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling updatePushyToken(Async)");
        }
    }

    /**
     * Runs the Pushy token update synchronously; the result is Void.
     */
    public ApiResponse<Void> updatePushyTokenWithHttpInfo(String authorization, UpdatePushyTokenRequest body) throws SignalException {
        return this.apiClient.execute(updatePushyTokenValidateBeforeCall(authorization, body, null));
    }

    /**
     * Runs the Pushy token update asynchronously, after validation on the calling thread.
     */
    public Call updatePushyTokenAsync(String authorization, UpdatePushyTokenRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = updatePushyTokenValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/removal with Authorization and a JSON body, with an empty Accept list for
     * the Void result.
     */
    public Call publishNotificationRemovalCall(String authorization, PublishNotificationRemovalRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/removal";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null authorization, then a null body, before any Call is built for the removal
     * request.
     */
    private Call publishNotificationRemovalValidateBeforeCall(String authorization, PublishNotificationRemovalRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling publishNotificationRemoval(Async)");
        } else if (body != null) {
            return publishNotificationRemovalCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling publishNotificationRemoval(Async)");
        }
    }

    /**
     * Runs the removal notification synchronously without a decode type.
     */
    public ApiResponse<Void> publishNotificationRemovalWithHttpInfo(String authorization, PublishNotificationRemovalRequest body) throws SignalException {
        return this.apiClient.execute(publishNotificationRemovalValidateBeforeCall(authorization, body, null));
    }

    /**
     * Runs the removal notification asynchronously and returns the Call.
     */
    public Call publishNotificationRemovalAsync(String authorization, PublishNotificationRemovalRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = publishNotificationRemovalValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/sendEmail with Authorization and a JSON body. Its Void result leaves the
     * Accept list empty.
     */
    public Call sendEmailCall(String authorization, SendEmailRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/device/sendEmail";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Authorization is checked before body; sendEmail("abc", null) fails with the body message.
     */
    private Call sendEmailValidateBeforeCall(String authorization, SendEmailRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling sendEmail(Async)");
        } else if (body != null) {
            return sendEmailCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling sendEmail(Async)");
        }
    }

    /**
     * Sends the email request synchronously; the caller sees only success or SignalException.
     */
    public ApiResponse<Void> sendEmailWithHttpInfo(String authorization, SendEmailRequest body) throws SignalException {
        return this.apiClient.execute(sendEmailValidateBeforeCall(authorization, body, null));
    }

    /**
     * Sends the email request asynchronously with the Void callback.
     */
    public Call sendEmailAsync(String authorization, SendEmailRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = sendEmailValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds the multipart POST to /push/uploadImage. The file goes in the form map rather than
     * the body, and the Authorization header is added from the caller's string.
     */
    public Call uploadImageCall(String authorization, File image, ApiCallback _callback) throws SignalException {
        // There is no JSON body here; the file travels as a form field, so the post body stays
        // null.
        Object localVarPostBody = null;
        String localVarPath = "/push/uploadImage";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        // The form field is added only for a non-null file. The validate step already requires
        // one, so only a direct builder call can leave the form empty.
        if (image != null) {
            localVarFormParams.put("image", image);
        }
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // This is the only builder that uses multipart/form-data, because its payload is a File in
        // the form map.
        String[] localVarContentTypes = {"multipart/form-data"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks authorization, then the file. The two messages name 'authorization' and 'image',
     * matching the form field name.
     */
    private Call uploadImageValidateBeforeCall(String authorization, File file, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling uploadImage(Async)");
        } else if (file != null) {
            return uploadImageCall(authorization, file, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'image' when calling uploadImage(Async)");
        }
    }

    /**
     * Uploads synchronously and decodes the reply into UploadImageResponse.
     */
    public ApiResponse<UploadImageResponse> uploadImageWithHttpInfo(String authorization, File image) throws SignalException {
        return this.apiClient.execute(uploadImageValidateBeforeCall(authorization, image, null), new TypeToken<UploadImageResponse>() {
        }.getType());
    }

    /**
     * Uploads asynchronously; the callback gets the decoded UploadImageResponse through the
     * TypeToken type passed to executeAsync.
     */
    public Call uploadImageAsync(String authorization, File image, ApiCallback<UploadImageResponse> _callback) throws SignalException {
        Call validateBeforeCall = uploadImageValidateBeforeCall(authorization, image, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<UploadImageResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/sendMessage with a JSON body and no Authorization header, offering
     * application/json for the PushResponse.
     */
    public Call sendMessageCall(SendMessageRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/sendMessage";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null SendMessageRequest throws before any request is built; otherwise the Call from
     * sendMessageCall is returned.
     */
    private Call sendMessageValidateBeforeCall(SendMessageRequest sendMessageRequest, ApiCallback apiCallback) throws SignalException {
        if (sendMessageRequest != null) {
            return sendMessageCall(sendMessageRequest, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling sendMessage(Async)");
    }

    /**
     * Executes synchronously and decodes into PushResponse.
     */
    public ApiResponse<PushResponse> sendMessageWithHttpInfo(SendMessageRequest sendMessageRequest) throws SignalException {
        return this.apiClient.execute(sendMessageValidateBeforeCall(sendMessageRequest, null), new TypeToken<PushResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously with the PushResponse type; the returned Call is the validated one.
     */
    public Call sendMessageAsync(SendMessageRequest sendMessageRequest, ApiCallback<PushResponse> _callback) throws SignalException {
        Call validateBeforeCall = sendMessageValidateBeforeCall(sendMessageRequest, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<PushResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /client/queryDevice with a JSON body and no Authorization header, accepting
     * application/json for the DeviceStatus result.
     */
    public Call queryDeviceCall(QueryDeviceRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/client/queryDevice";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null query body and otherwise forwards to queryDeviceCall.
     */
    private Call queryDeviceValidateBeforeCall(QueryDeviceRequest body, ApiCallback apiCallback) throws SignalException {
        if (body != null) {
            return queryDeviceCall(body, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling queryDevice(Async)");
    }

    /**
     * Synchronous query that decodes the body into DeviceStatus.
     */
    public ApiResponse<DeviceStatus> queryDeviceWithHttpInfo(QueryDeviceRequest body) throws SignalException {
        return this.apiClient.execute(queryDeviceValidateBeforeCall(body, null), new TypeToken<DeviceStatus>() {
        }.getType());
    }

    /**
     * Asynchronous query; the callback is typed to DeviceStatus to match the TypeToken.
     */
    public Call queryDeviceAsync(QueryDeviceRequest body, ApiCallback<DeviceStatus> _callback) throws SignalException {
        Call validateBeforeCall = queryDeviceValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<DeviceStatus>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/ack with Authorization and a JSON body. Unlike most authorized /push
     * builders, it also offers application/json because a PushAckResponse is returned.
     */
    public Call acknowledgePushCall(String authorization, PushAckRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/ack";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Authorization first, then body; each failure throws a SignalException naming the missing
     * parameter.
     */
    private Call acknowledgePushValidateBeforeCall(String authorization, PushAckRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling acknowledgePush(Async)");
        } else if (body != null) {
            return acknowledgePushCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling acknowledgePush(Async)");
        }
    }

    /**
     * Synchronous acknowledgement that decodes into PushAckResponse.
     */
    public ApiResponse<PushAckResponse> acknowledgePushWithHttpInfo(String authorization, PushAckRequest body) throws SignalException {
        return this.apiClient.execute(acknowledgePushValidateBeforeCall(authorization, body, null), new TypeToken<PushAckResponse>() {
        }.getType());
    }

    /**
     * Asynchronous acknowledgement; argument errors are thrown directly, before executeAsync.
     */
    public Call acknowledgePushAsync(String authorization, PushAckRequest body, ApiCallback<PushAckResponse> _callback) throws SignalException {
        Call validateBeforeCall = acknowledgePushValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<PushAckResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/verify with a null body and an empty Content-Type list. The
     * Authorization header is the only caller data in the request.
     */
    public Call verifyDeviceCall(String authorization, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = null;
        String localVarPath = "/device/verify";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * The single required input is authorization; null throws and anything else is forwarded
     * unchanged.
     */
    private Call verifyDeviceValidateBeforeCall(String authorization, ApiCallback apiCallback) throws SignalException {
        if (authorization != null) {
            return verifyDeviceCall(authorization, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'authorization' when calling verifyDevice(Async)");
    }

    /**
     * Verifies synchronously and decodes into VerifyDeviceResponse.
     */
    public ApiResponse<VerifyDeviceResponse> verifyDeviceWithHttpInfo(String authorization) throws SignalException {
        return this.apiClient.execute(verifyDeviceValidateBeforeCall(authorization, null), new TypeToken<VerifyDeviceResponse>() {
        }.getType());
    }

    /**
     * Verifies asynchronously and returns the Call after handing it to executeAsync.
     */
    public Call verifyDeviceAsync(String authorization, ApiCallback<VerifyDeviceResponse> _callback) throws SignalException {
        Call validateBeforeCall = verifyDeviceValidateBeforeCall(authorization, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<VerifyDeviceResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/sendSingleEmail with a JSON body and no Authorization header, even
     * though the path is under /device.
     */
    public Call sendSingleEmailCall(SendSingleEmailRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/device/sendSingleEmail";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null SendSingleEmailRequest throws the 'body' message; any other value is forwarded.
     */
    private Call sendSingleEmailValidateBeforeCall(SendSingleEmailRequest sendSingleEmailRequest, ApiCallback apiCallback) throws SignalException {
        if (sendSingleEmailRequest != null) {
            return sendSingleEmailCall(sendSingleEmailRequest, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling sendSingleEmail(Async)");
    }

    /**
     * Sends synchronously using the untyped execute for the Void result.
     */
    public ApiResponse<Void> sendSingleEmailWithHttpInfo(SendSingleEmailRequest sendSingleEmailRequest) throws SignalException {
        return this.apiClient.execute(sendSingleEmailValidateBeforeCall(sendSingleEmailRequest, null));
    }

    /**
     * Sends asynchronously with the Void callback, after validation on the calling thread.
     */
    public Call sendSingleEmailAsync(SendSingleEmailRequest sendSingleEmailRequest, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = sendSingleEmailValidateBeforeCall(sendSingleEmailRequest, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /client/queryDevices with a null body, an empty Content-Type list and no
     * caller-supplied headers.
     */
    public Call queryDevicesCall(ApiCallback _callback) throws SignalException {
        Object localVarPostBody = null;
        String localVarPath = "/client/queryDevices";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Forwards straight to the builder; there are no arguments to check.
     */
    private Call queryDevicesValidateBeforeCall(ApiCallback apiCallback) throws SignalException {
        return queryDevicesCall(apiCallback);
    }

    /**
     * Executes synchronously and decodes into QueryDevicesResponse.
     */
    public ApiResponse<QueryDevicesResponse> queryDevicesWithHttpInfo() throws SignalException {
        return this.apiClient.execute(queryDevicesValidateBeforeCall(null), new TypeToken<QueryDevicesResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously; the only possible exception here comes from building the Call, not
     * from argument checks.
     */
    public Call queryDevicesAsync(ApiCallback<QueryDevicesResponse> _callback) throws SignalException {
        Call validateBeforeCall = queryDevicesValidateBeforeCall(_callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<QueryDevicesResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /client/verify with a null body and no Authorization header; only
     * application/json is offered as Accept.
     */
    public Call verifyClientCall(ApiCallback _callback) throws SignalException {
        Object localVarPostBody = null;
        String localVarPath = "/client/verify";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Has no checks, since the endpoint takes no arguments.
     */
    private Call verifyClientValidateBeforeCall(ApiCallback apiCallback) throws SignalException {
        return verifyClientCall(apiCallback);
    }

    /**
     * Executes synchronously and decodes into VerifyClientResponse.
     */
    public ApiResponse<VerifyClientResponse> verifyClientWithHttpInfo() throws SignalException {
        return this.apiClient.execute(verifyClientValidateBeforeCall(null), new TypeToken<VerifyClientResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously with the VerifyClientResponse type and returns the Call.
     */
    public Call verifyClientAsync(ApiCallback<VerifyClientResponse> _callback) throws SignalException {
        Call validateBeforeCall = verifyClientValidateBeforeCall(_callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<VerifyClientResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/clearTrustedClients with Authorization and a JSON body, accepting
     * application/json for the ClearTrustedClientsResponse.
     */
    public Call clearTrustedClientsCall(String authorization, ClearTrustedClientsRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/device/clearTrustedClients";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Authorization is checked before the body, so clearTrustedClients(null, null) reports
     * authorization as the missing parameter.
     */
    private Call clearTrustedClientsValidateBeforeCall(String authorization, ClearTrustedClientsRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling clearTrustedClients(Async)");
        } else if (body != null) {
            return clearTrustedClientsCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling clearTrustedClients(Async)");
        }
    }

    /**
     * Executes synchronously and decodes into ClearTrustedClientsResponse.
     */
    public ApiResponse<ClearTrustedClientsResponse> clearTrustedClientsWithHttpInfo(String authorization, ClearTrustedClientsRequest body) throws SignalException {
        return this.apiClient.execute(clearTrustedClientsValidateBeforeCall(authorization, body, null), new TypeToken<ClearTrustedClientsResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously; the callback receives the decoded ClearTrustedClientsResponse.
     */
    public Call clearTrustedClientsAsync(String authorization, ClearTrustedClientsRequest body, ApiCallback<ClearTrustedClientsResponse> _callback) throws SignalException {
        Call validateBeforeCall = clearTrustedClientsValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<ClearTrustedClientsResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/serviceSendInvite with Authorization and a JSON body, and an empty Accept
     * list for the Void result.
     */
    public Call serviceSendInviteCall(String authorization, ServiceSendInviteRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/serviceSendInvite";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Requires authorization and body, in that order, before building the invite request.
     */
    private Call serviceSendInviteValidateBeforeCall(String authorization, ServiceSendInviteRequest body, ApiCallback apiCallback) throws SignalException {
        if (authorization == null) {
            throw new SignalException("Missing the required parameter 'authorization' when calling serviceSendInvite(Async)");
        } else if (body != null) {
            return serviceSendInviteCall(authorization, body, apiCallback);
        } else {
            throw new SignalException("Missing the required parameter 'body' when calling serviceSendInvite(Async)");
        }
    }

    /**
     * Sends the service invite synchronously without a decode type.
     */
    public ApiResponse<Void> serviceSendInviteWithHttpInfo(String authorization, ServiceSendInviteRequest body) throws SignalException {
        return this.apiClient.execute(serviceSendInviteValidateBeforeCall(authorization, body, null));
    }

    /**
     * Sends the service invite asynchronously and returns the Call.
     */
    public Call serviceSendInviteAsync(String authorization, ServiceSendInviteRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = serviceSendInviteValidateBeforeCall(authorization, body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/queryLastSyncId with a JSON body and no Authorization header, accepting
     * application/json.
     */
    public Call queryLastSyncIdCall(QueryLastSyncIdRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/queryLastSyncId";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null request throws the 'body' message; otherwise it forwards to queryLastSyncIdCall.
     */
    private Call queryLastSyncIdValidateBeforeCall(QueryLastSyncIdRequest queryLastSyncIdRequest, ApiCallback apiCallback) throws SignalException {
        if (queryLastSyncIdRequest != null) {
            return queryLastSyncIdCall(queryLastSyncIdRequest, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling queryLastSyncId(Async)");
    }

    /**
     * Executes synchronously and decodes into QueryLastSyncIdResponse.
     */
    public ApiResponse<QueryLastSyncIdResponse> queryLastSyncIdWithHttpInfo(QueryLastSyncIdRequest queryLastSyncIdRequest) throws SignalException {
        return this.apiClient.execute(queryLastSyncIdValidateBeforeCall(queryLastSyncIdRequest, null), new TypeToken<QueryLastSyncIdResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously with the QueryLastSyncIdResponse type.
     */
    public Call queryLastSyncIdAsync(QueryLastSyncIdRequest queryLastSyncIdRequest, ApiCallback<QueryLastSyncIdResponse> _callback) throws SignalException {
        Call validateBeforeCall = queryLastSyncIdValidateBeforeCall(queryLastSyncIdRequest, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<QueryLastSyncIdResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/dismiss with a JSON body and no Authorization header, accepting
     * application/json for the PushResponse.
     */
    public Call dismissCall(DismissRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/dismiss";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null DismissRequest throws before any Call is built.
     */
    private Call dismissValidateBeforeCall(DismissRequest dismissRequest, ApiCallback apiCallback) throws SignalException {
        if (dismissRequest != null) {
            return dismissCall(dismissRequest, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling dismiss(Async)");
    }

    /**
     * Executes synchronously and decodes into PushResponse.
     */
    public ApiResponse<PushResponse> dismissWithHttpInfo(DismissRequest dismissRequest) throws SignalException {
        return this.apiClient.execute(dismissValidateBeforeCall(dismissRequest, null), new TypeToken<PushResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously; the callback receives the decoded PushResponse.
     */
    public Call dismissAsync(DismissRequest dismissRequest, ApiCallback<PushResponse> _callback) throws SignalException {
        Call validateBeforeCall = dismissValidateBeforeCall(dismissRequest, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<PushResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/sub with a typed JSON body, no Authorization header and an empty Accept
     * list.
     */
    public Call subscribeCall(SubscribeRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/sub";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null SubscribeRequest throws SignalException naming 'body'; otherwise the Call from
     * subscribeCall is returned.
     */
    private Call subscribeValidateBeforeCall(SubscribeRequest body, ApiCallback apiCallback) throws SignalException {
        if (body != null) {
            return subscribeCall(body, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling subsrcibe(Async)");
    }

    /**
     * Subscribes synchronously through the untyped execute.
     */
    public ApiResponse<Void> subscribeWithHttpInfo(SubscribeRequest body) throws SignalException {
        return this.apiClient.execute(subscribeValidateBeforeCall(body, null));
    }

    /**
     * Subscribes asynchronously with the Void callback and returns the Call.
     */
    public Call subscribeAsync(SubscribeRequest body, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = subscribeValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/query with a JSON body and no Authorization header, accepting
     * application/json for the status response.
     */
    public Call queryPushStatusCall(QueryPushStatusRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/query";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null status request; anything else goes to queryPushStatusCall.
     */
    private Call queryPushStatusValidateBeforeCall(QueryPushStatusRequest body, ApiCallback apiCallback) throws SignalException {
        if (body != null) {
            return queryPushStatusCall(body, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling queryPushStatus(Async)");
    }

    /**
     * Executes synchronously and decodes into QueryPushStatusResponse.
     */
    public ApiResponse<QueryPushStatusResponse> queryPushStatusWithHttpInfo(QueryPushStatusRequest body) throws SignalException {
        return this.apiClient.execute(queryPushStatusValidateBeforeCall(body, null), new TypeToken<QueryPushStatusResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously with the QueryPushStatusResponse type.
     */
    public Call queryPushStatusAsync(QueryPushStatusRequest body, ApiCallback<QueryPushStatusResponse> _callback) throws SignalException {
        Call validateBeforeCall = queryPushStatusValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<QueryPushStatusResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds the request to /health with a null body, an empty Content-Type list and no
     * caller-supplied headers.
     */
    public Call healthCall(ApiCallback _callback) throws SignalException {
        Object localVarPostBody = null;
        String localVarPath = "/health";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        // Uses GET here, while every other builder in this class uses POST.
        return this.apiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Has no checks, because the health request takes no arguments.
     */
    private Call healthValidateBeforeCall(ApiCallback apiCallback) throws SignalException {
        return healthCall(apiCallback);
    }

    /**
     * Executes synchronously and decodes into HealthcheckResponse.
     */
    public ApiResponse<HealthcheckResponse> healthWithHttpInfo() throws SignalException {
        return this.apiClient.execute(healthValidateBeforeCall(null), new TypeToken<HealthcheckResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously with the HealthcheckResponse type and returns the Call.
     */
    public Call healthAsync(ApiCallback<HealthcheckResponse> _callback) throws SignalException {
        Call validateBeforeCall = healthValidateBeforeCall(_callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<HealthcheckResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/unregister with no body and empty Accept and Content-Type lists. The
     * only header carrying caller data is Authorization.
     */
    public Call unregisterDeviceCall(String authorization, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = null;
        String localVarPath = "/device/unregister";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = new String[0];
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Only authorization is required; null throws the authorization message.
     */
    private Call unregisterDeviceValidateBeforeCall(String authorization, ApiCallback apiCallback) throws SignalException {
        if (authorization != null) {
            return unregisterDeviceCall(authorization, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'authorization' when calling unregisterDevice(Async)");
    }

    /**
     * Unregisters synchronously; the Void result needs no decode type.
     */
    public ApiResponse<Void> unregisterDeviceWithHttpInfo(String authorization) throws SignalException {
        return this.apiClient.execute(unregisterDeviceValidateBeforeCall(authorization, null));
    }

    /**
     * Unregisters asynchronously after validation on the calling thread.
     */
    public Call unregisterDeviceAsync(String authorization, ApiCallback<Void> _callback) throws SignalException {
        Call validateBeforeCall = unregisterDeviceValidateBeforeCall(authorization, _callback);
        this.apiClient.executeAsync(validateBeforeCall, _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /device/queryTrustedClients with no body and an Authorization header, accepting
     * application/json for the response.
     */
    public Call queryTrustedClientsCall(String authorization, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = null;
        String localVarPath = "/device/queryTrustedClients";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        if (authorization != null) {
            localVarHeaderParams.put("Authorization", this.apiClient.parameterToString(authorization));
        }
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null authorization throws; any other value is forwarded to queryTrustedClientsCall.
     */
    private Call queryTrustedClientsValidateBeforeCall(String authorization, ApiCallback apiCallback) throws SignalException {
        if (authorization != null) {
            return queryTrustedClientsCall(authorization, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'authorization' when calling queryTrustedClients(Async)");
    }

    /**
     * Executes synchronously and decodes into QueryTrustedClientsResponse.
     */
    public ApiResponse<QueryTrustedClientsResponse> queryTrustedClientsWithHttpInfo(String authorization) throws SignalException {
        return this.apiClient.execute(queryTrustedClientsValidateBeforeCall(authorization, null), new TypeToken<QueryTrustedClientsResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously with the QueryTrustedClientsResponse type.
     */
    public Call queryTrustedClientsAsync(String authorization, ApiCallback<QueryTrustedClientsResponse> _callback) throws SignalException {
        Call validateBeforeCall = queryTrustedClientsValidateBeforeCall(authorization, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<QueryTrustedClientsResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }

    /**
     * Builds POST /push/mute with a JSON body and no Authorization header, accepting
     * application/json for the PushResponse.
     */
    public Call muteCall(MuteRequest body, ApiCallback _callback) throws SignalException {
        Object localVarPostBody = body;
        String localVarPath = "/push/mute";
        ArrayList<Pair2> localVarQueryParams = new ArrayList<>();
        ArrayList<Pair2> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * A null MuteRequest throws the 'body' message before any Call is built.
     */
    private Call muteValidateBeforeCall(MuteRequest body, ApiCallback apiCallback) throws SignalException {
        if (body != null) {
            return muteCall(body, apiCallback);
        }
        throw new SignalException("Missing the required parameter 'body' when calling mute(Async)");
    }

    /**
     * Executes synchronously and decodes into PushResponse.
     */
    public ApiResponse<PushResponse> muteWithHttpInfo(MuteRequest body) throws SignalException {
        return this.apiClient.execute(muteValidateBeforeCall(body, null), new TypeToken<PushResponse>() {
        }.getType());
    }

    /**
     * Executes asynchronously; argument errors are thrown here rather than passed to the callback.
     */
    public Call muteAsync(MuteRequest body, ApiCallback<PushResponse> _callback) throws SignalException {
        Call validateBeforeCall = muteValidateBeforeCall(body, _callback);
        this.apiClient.executeAsync(validateBeforeCall, new TypeToken<PushResponse>() {
        }.getType(), _callback);
        return validateBeforeCall;
    }
}
