/*
 * Sends an SMS as a push notification request through SignalApiCalls, with the address as title,
 * the body as message and the extras string attached. When an icon is given, it is uploaded first
 * and its URL added to the request. If the upload fails, the request is still sent, without the
 * icon. Send failures are logged, and their status is passed to the error handler.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.PublishNotificationRequest;
import com.taldevo.signal.model.UploadImageResponse;
import com.taldevo.webphone.services.notifications.logic.NotificationErrorHandler;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;

import java.util.List;
import java.util.Map;

public class SmsPushSender implements SmsPublisher {
    private static final String TAG = "SmsPush";
    private static final String PUSH_SMS_TYPE = "push_sms";
    private Context context;
    private final NotificationErrorHandler errorHandler;

    public SmsPushSender(Context context, NotificationErrorHandler errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
    }

    @Override
    public boolean publish(String address, String body, String extras, byte[] icon) {
        final PublishNotificationRequest request = new PublishNotificationRequest()
                .withId(PUSH_SMS_TYPE)
                .withTitle(address)
                .withMessage(body)
                .withExtra(extras);
        // One callback serves all three send paths, so every send failure reaches the error
        // handler the same way.
        SetupCallback<Void> callback = new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int status, Map<String, List<String>> headers) {
                Logger.info(TAG, "failed to send sms push: " + e.getMessage() + ", code: " + e.getCode());
                errorHandler.handle(status);
            }

            @Override
            public void onSuccess(Void result, int status, Map<String, List<String>> headers) {
                Logger.info(TAG, "send sms push sent successfully");
            }
        };

        // A null icon skips the upload and sends the request straight away.
        if (icon == null) {
            SignalApiCalls.sendSessionRequest(context, request, callback);
        } else {
            SignalApiCalls.uploadIcon(context, icon, new SetupCallback<UploadImageResponse>() {
                @Override
                public void onFailure(SignalException e, int status, Map<String, List<String>> headers) {
                    Logger.warn(TAG, "failed to upload icon for sms " + e);
                    // continue to send push without icon if upload fails
                    SignalApiCalls.sendSessionRequest(context, request, callback);
                }

                @Override
                public void onSuccess(UploadImageResponse result, int status, Map<String, List<String>> headers) {
                    Logger.info(TAG, "uploaded icon: " + result.getUrl());
                    // The request is changed in place, so the URL set here is part of the request
                    // sent on the next line.
                    request.withIconUrl(result.getUrl());
                    SignalApiCalls.sendSessionRequest(context, request, callback);
                }
            });

        }

        return true;
    }
}
