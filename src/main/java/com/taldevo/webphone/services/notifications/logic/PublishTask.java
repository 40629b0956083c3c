/*
 * Runs a publish job: it reads the fields PublishQueue stored, builds a PublishNotificationRequest
 * with a newly incremented sync id, and sends it as a session request, uploading the icon first
 * when there is one. On success it clears the invalidate flag. On failure it lets ErrorHandler
 * decide, and otherwise schedules a short invalidate. The finished callback is called from both
 * the success and the failure path.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.taldevo.common.services.notifications.NotificationModels;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.NotificationAction2;
import com.taldevo.signal.model.PublishNotificationRequest;
import com.taldevo.signal.model.UploadImageResponse;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishTask implements NotificationTask {
    private static final String TAG = "PublishTask";
    private final ErrorHandler errorHandler;
    private Context context;

    public PublishTask(Context context, ErrorHandler errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
    }

    /**
     * Every field is read by its PublishQueue key. A missing key comes back as null and goes into
     * the request unchanged.
     */
    private void publishBundle(Bundle extras, SetupCallback<Void> callback) {
        String title = extras.getString(PublishQueue.EXTRA_TITLE_KEY);
        String message = extras.getString(PublishQueue.EXTRA_MESSAGE_KEY);
        String packageName = extras.getString(PublishQueue.EXTRA_PACKAGE_KEY);
        String extraData = extras.getString(PublishQueue.EXTRA_DATA_KEY);
        String notifUid = extras.getString(PublishQueue.EXTRA_NOTIFICATION_UID_KEY);
        byte[] iconBytes = extras.getByteArray(PublishQueue.EXTRA_ICON_KEY);
        ArrayList<NotificationModels.NotificationAction2> actions = extras.getParcelableArrayList(PublishQueue.EXTRA_ACTIONS_KEY);

        // The sync id is incremented before any network call, so a failed publish still uses one
        // up, and a later InvalidateTask sends a newer id.
        final long syncId = AppPreferences.incrementNotificationSyncId(context);

        final PublishNotificationRequest publishNotificationRequest = new PublishNotificationRequest()
                .withId(notifUid)
                .withTitle(title)
                .withMessage(message)
                .withPackageName(packageName)
                .withSyncId(syncId)
                .withExtra(extraData);

        // A null or empty action list leaves the request's actions unset.
        if (actions != null && actions.size() > 0) {

            List<NotificationAction2> actions1 = new ArrayList<>();
            for (NotificationModels.NotificationAction2 action : actions) {
                // Each model action is converted field by field into the request's action type,
                // using the pairing written below.
                NotificationAction2 action1 = new NotificationAction2()
                        .withId(action.semanticAction)
                        .withFreeform(action.showsUserInterface)
                        .withName(action.replyLabel)
                        .withWearable(action.allowFreeForm)
                        .withActivity(action.hasRemoteInput)
                        .withChoices(action.remoteInputs);
                actions1.add(action1);
                // Set inside the loop on the same list object, so after the last pass the request
                // holds every converted action.
                publishNotificationRequest.setActions(actions1);
            }
        }

        Log.d(TAG, "publishNotificationAsync. id=" + notifUid +
                ", iconLength=" + (iconBytes == null ? "null" : iconBytes.length));

        // no icon, just publish the notification
        if (iconBytes == null) {
            publishRequest(publishNotificationRequest, callback);
        } else {
            // has icon, upload it first and then publish the notification
            SignalApiCalls.uploadIcon(context, iconBytes, new SetupCallback<UploadImageResponse>() {
                @Override
                public void onSuccess(UploadImageResponse success, int code, Map<String, List<String>> headers) {
                    Log.d(TAG, "uploaded image: " + success.getUrl());
                    // The uploaded URL is attached before sending, so the publish carries the
                    // hosted icon.
                    publishNotificationRequest.withIconUrl(success.getUrl());
                    publishRequest(publishNotificationRequest, callback);
                }

                @Override
                public void onFailure(SignalException ex, int code, Map<String, List<String>> headers) {
                    // A failed upload does not fail the publish: the notification is still sent,
                    // just without an icon URL.
                    Log.e(TAG, "failed to upload image for notification " + ex);
                    publishRequest(publishNotificationRequest, callback);
                }
            });
        }

    }

    private void publishRequest(PublishNotificationRequest publishNotificationRequest, SetupCallback<Void> callback) {
        SignalApiCalls.sendSessionRequest(context, publishNotificationRequest, callback);
    }

    @Override
    public void execute(Bundle bundle, TaskCallback finished) {
        Log.d(TAG, "execute");

        publishBundle(bundle, new SetupCallback<Void>() {
            @Override
            public void onSuccess(Void success, int code, Map<String, List<String>> headers) {
                Log.d(TAG, "published notification successfully");
                // A successful publish clears any pending invalidate, so an InvalidateTask already
                // scheduled finishes without sending a request.
                AppPreferences.setNotificationSyncIdInvalidate(context, false);
                finished.onFinished();
            }

            @Override
            public void onFailure(SignalException ex, int code, Map<String, List<String>> headers) {
                Log.e(TAG, "failed to publish notification. code: " + ex.getCode() + ", " + ex.getMessage());
                // Codes the error handler takes schedule nothing; any other code schedules an
                // invalidate in 3 minutes. finished is called in both cases.
                if (!errorHandler.handle(code)) {
                    InvalidateJobScheduler invalidateJobScheduler = new InvalidateJobScheduler(context);
                    invalidateJobScheduler.accept(InvalidateJobScheduler.InvalidateDelay.SHORT);
                }
                finished.onFinished();
            }
        });
    }
}
