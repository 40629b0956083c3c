/*
 * Runs a remove job: it sends the stored notification keys, with a newly incremented sync id, as a
 * settings request. On any failure it schedules a 3-minute invalidate instead of retrying the
 * removal. The finished callback is called on both success and failure.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.os.Bundle;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.PublishNotificationRemovalRequest;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemoveTask implements NotificationTask {
    private static final String TAG = "RemoveTask";
    private Context context;

    public RemoveTask(Context context) {
        this.context = context;
    }

    private void removeBundle(Bundle extras, SetupCallback<Void> callback) {
        // The sync id is taken before the request is sent, so a failed removal also advances it.
        final long syncId = AppPreferences.incrementNotificationSyncId(context);
        ArrayList<String> ids = extras.getStringArrayList(RemoveQueue.EXTRA_IDS_KEY);
        // The ids are redacted in the log, and only the count appears in clear.
        Logger.info(TAG, "removeNotificationAsync: removing count=" + ids.size() + ", ids=" +
                Logger.redact(String.join(", ", ids)));
        PublishNotificationRemovalRequest removalRequest = new PublishNotificationRemovalRequest().withIds(ids).withSyncId(syncId);
        // Unlike PublishTask, which sends a session request, this goes through
        // sendSettingsRequest.
        SignalApiCalls.sendSettingsRequest(context, removalRequest, callback);
    }

    @Override
    public void execute(Bundle bundle, TaskCallback finished) {
        Logger.info(TAG, "execute");
        removeBundle(bundle, new SetupCallback<Void>() {
            @Override
            public void onSuccess(Void success, int code, Map<String, List<String>> headers) {
                Logger.info(TAG, "removed notification successfully");
                finished.onFinished();
            }

            @Override
            public void onFailure(SignalException ex, int code, Map<String, List<String>> headers) {
                Logger.error(TAG, "failed to remove notification " + ex.getCode() + ", " + ex.getMessage());
                // There is no error-code check here, so every failure, whatever its code,
                // schedules the short invalidate.
                InvalidateJobScheduler invalidateJobScheduler = new InvalidateJobScheduler(context);
                invalidateJobScheduler.accept(InvalidateJobScheduler.InvalidateDelay.SHORT);
                finished.onFinished();
            }
        });
    }
}
