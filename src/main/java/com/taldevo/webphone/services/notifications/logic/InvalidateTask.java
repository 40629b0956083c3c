/*
 * Sends an invalidate request with a freshly incremented sync id, but only while the persisted
 * invalidate flag is set, and calls the callback on every path. If the request fails, it restores
 * the flag and reschedules itself through InvalidateJobScheduler: 3 hours for HTTP 410, 3 minutes
 * otherwise. The bundle argument is never read.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.InvalidateRequestBuilder;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;

import java.util.List;
import java.util.Map;

public class InvalidateTask implements NotificationTask {
    private static final String TAG = "InvalidateTask";
    private Context context;
    private static final int HTTP_GONE = 410;

    public InvalidateTask(Context context) {
        this.context = context;
    }

    @Override
    public void execute(Bundle notificationBundle, TaskCallback callback) {
        Log.d(TAG, "execute");
        // No pending invalidate means the task finishes without a network call. This happens when
        // a job scheduled earlier was made unnecessary by a successful publish, which clears the
        // flag.
        if (!AppPreferences.isNotificationSyncIdInvalidated(context)) {
            callback.onFinished();
            return;
        }

        // clear the flag before the request; it is set again if the request fails
        AppPreferences.setNotificationSyncIdInvalidate(context, false);
        // Each attempt takes a new sync id, so a retry sends a higher id than the attempt that
        // failed.
        final long syncId = AppPreferences.incrementNotificationSyncId(context);
        InvalidateRequestBuilder requestBuilder = new InvalidateRequestBuilder()
                .withSyncId(syncId);
        SignalApiCalls.sendDeviceRequest(context, requestBuilder, new SetupCallback<Void>() {
            @Override
            public void onSuccess(Void success, int code, Map<String, List<String>> headers) {
                Log.d(TAG, "invalidated sync id: " + syncId);
                callback.onFinished();
            }

            @Override
            public void onFailure(SignalException ex, int code, Map<String, List<String>> headers) {
                Log.e(TAG, "failed to invalidate sync id. code: " + ex.getCode() + " " + ex
                        .getMessage());
                // re-try later on.
                AppPreferences.setNotificationSyncIdInvalidate(context, true);
                // The callback's code argument decides the delay: 410 Gone gives LONG (3 hours),
                // and any other code, such as 500 or 401, gives SHORT (3 minutes).
                InvalidateJobScheduler.InvalidateDelay delay = code == HTTP_GONE ? InvalidateJobScheduler.InvalidateDelay.LONG : InvalidateJobScheduler.InvalidateDelay.SHORT;
                InvalidateJobScheduler invalidateJobScheduler = new InvalidateJobScheduler(context);
                invalidateJobScheduler.accept(delay);
                callback.onFinished();
            }
        });
    }
}
