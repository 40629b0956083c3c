/*
 * Fires one action of a posted notification by sending that action's PendingIntent, optionally
 * carrying a typed reply as remote-input results. sendAction picks one of two parallel paths: one
 * reads the platform Notification.actions array, the other reads actions through
 * NotificationCompat.WearableExtender, so the same actionId may select a different action in each.
 * Both paths check the index, match the reply against the action's remote inputs, build a fill-in
 * Intent and return a boolean. sendAction passes that boolean to the caller's ResultCallback. The
 * stored Context is used only as the sender context for PendingIntent.send.
 */
package com.taldevo.common.services.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.taldevo.common.services.notifications.NotificationPolicy.ResultCallback;

import com.taldevo.utils.StringUtils;

public class NotificationActionExecutor implements NotificationActionSender {

    private static final String TAG = "NotificationActionExecutor";
    /**
     * Passed to PendingIntent.send on both paths; set once by the constructor.
     */
    private Context context;

    public NotificationActionExecutor(Context context) {
        this.context = context;
    }

    /**
     * If the reply is empty, the action must not have any freeform remote input, otherwise returns false.
     * If the reply is non-empty, it is put into the action's freeform remote inputs.
     * If it's non-empty and there are no freeform remote inputs, returns false.
     */
    private boolean activateActionNonwearable(StatusBarNotification statusBarNotification, NotificationAction2 notifAction) {
        // actionId is used directly as a zero-based position in this array.
        Notification.Action[] actions = statusBarNotification.getNotification().actions;
        int actionId = notifAction.getActionId();
        String reply = notifAction.getReply();

        if (actions == null || actions.length == 0) {
            Log.e(TAG, "activateActionNonwearable - couldn't find any actions, aborting.");
            return false;
        }
        // With three actions the valid ids are 0 to 2, so an id of 3 is rejected here.
        if (actionId >= actions.length) {
            Log.e(TAG, "activateActionNonwearable - actionId " + actionId + " is out of bounds - actions count is " + actions.length);
            return false;
        }
        Notification.Action action = actions[actionId];
        RemoteInput[] remoteInputs = action.getRemoteInputs();
        // Filled only on the non-empty reply branch; useResultsBundle records whether anything was
        // put into it, and therefore whether results are attached to the intent.
        Bundle resultsBundle = new Bundle();
        boolean useResultsBundle = false;

        // Empty reply: a freeform input anywhere in the list aborts the send, even if non-freeform
        // inputs come before it. Otherwise resultKey ends up as the last input's key, but it is
        // only used for the null check, because no results are attached on this branch and the
        // intent is sent without them.
        if (reply.equals("")) {
            String resultKey = null;

            if (remoteInputs != null && remoteInputs.length > 0) {
                for (RemoteInput input : remoteInputs) {
                    if (input.getAllowFreeFormInput()) {
                        Log.e(TAG, "activateActionNonwearable - can't use empty execute with freeform remote input, aborting");
                        return false;
                    } else {
                        resultKey = input.getResultKey();
                        Log.d(TAG, "activateActionNonwearable - found input, using resultKey " + resultKey);
                    }
                }
                // Reached only when no input was freeform; the last input's key decides whether
                // this fails.
                if (resultKey == null) {
                    Log.e(TAG, "activateActionNonwearable - couldn't find resultKey, aborting");
                    return false;
                }
            } else
                Log.d(TAG, "ActivteActionReplyNonwearable - actionID " + actionId + " doesn't have remote inputs");
        } else {
            // Non-empty reply: the same text is stored under the key of every freeform input and
            // non-freeform inputs are ignored, so two freeform inputs both receive the reply.
            if (remoteInputs == null || remoteInputs.length == 0) {
                Log.e(TAG, "activateActionNonwearable - inputs are null or empty, aborting");
                return false;
            } else {
                for (RemoteInput input : remoteInputs) {
                    if (input.getAllowFreeFormInput()) {
                        String resultKey = input.getResultKey();
                        resultsBundle.putCharSequence(resultKey, reply);
                        useResultsBundle = true;
                        Log.d(TAG, "activateActionNonwearable - found freeform input, using resultKey " + resultKey);
                    }
                }
                if (!useResultsBundle) {
                    Log.e(TAG, "activateActionNonwearable - can't use non-empty execute with non-freeform action, aborting");
                    return false;
                }
            }
        }

        // Fill-in intent for PendingIntent.send; its extras are merged into the action's own
        // intent when it is sent.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // addResultsToIntent stores the bundle as remote-input results, which the receiver reads
        // back by result key; without this step the reply text never reaches the receiving app.
        if (useResultsBundle)
            RemoteInput.addResultsToIntent(remoteInputs, intent, resultsBundle);

        try {
            // Result code 0 is passed to the target. CanceledException means the PendingIntent can
            // no longer be sent, and it is reported as false instead of being thrown.
            action.actionIntent.send(context, 0, intent);
            Log.d(TAG, "activateActionNonwearable: pending intent used successfully");
            return true;
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "activateActionNonwearable: pending intent canceled");
            return false;
        }
    }

    /**
     * Supports either an empty or a non-empty reply string.
     * If the reply is empty, the action must not have any freeform remote input, otherwise returns false.
     * If the reply is non-empty, it is put into the action's freeform remote inputs.
     * If it's non-empty and there are no freeform remote inputs, returns false.
     */
    private boolean activateActionWearable(StatusBarNotification sbn, NotificationAction2 notifAction) {
        // Reads the actions stored in the notification's wearable extension extras, whose count
        // and order may differ from Notification.actions.
        NotificationCompat.WearableExtender extendedNotification = new NotificationCompat.WearableExtender(sbn.getNotification());
        int actionId = notifAction.getActionId();
        String reply = notifAction.getReply();

        if (extendedNotification.getActions() == null || extendedNotification.getActions().size() == 0) {
            Log.e(TAG, "activateActionWearable - couldn't find any actions, aborting.");
            return false;
        }
        if (actionId >= extendedNotification.getActions().size()) {
            Log.e(TAG, "activateActionWearable - actionId " + actionId + " is out of bounds - actions count is " + extendedNotification.getActions().size());
            return false;
        }
        NotificationCompat.Action action = extendedNotification.getActions().get(actionId);
        androidx.core.app.RemoteInput[] inputs = action.getRemoteInputs();

        // This is the notification's own extras bundle, not a new one: reply values are written
        // into it, and the whole bundle is then passed as the remote-input results.
        Bundle wearableExtensions = sbn.getNotification().extras;
        boolean useWearableExtension = false;
        Intent intent;

        // Unlike the non-wearable path, an empty reply on an action with only non-freeform inputs
        // still attaches results: the reply value is stored under the last input's result key.
        if (StringUtils.isNullOrEmpty(reply)) {
            String resultKey = null;

            if (inputs != null && inputs.length > 0) {
                for (androidx.core.app.RemoteInput input : inputs) {
                    if (input.getAllowFreeFormInput()) {
                        Log.e(TAG, "activateActionWearable - can't use empty execute with freeform remote input, aborting");
                        return false;
                    } else {
                        resultKey = input.getResultKey();
                        Log.d(TAG, "activateActionWearable - found input, using resultKey " + resultKey);
                    }
                }
                if (resultKey == null) {
                    Log.e(TAG, "activateActionWearable - couldn't find resultKey, aborting");
                    return false;
                } else {
                    useWearableExtension = true;
                    wearableExtensions.putCharSequence(resultKey, reply);
                }
            } else
                Log.d(TAG, "activateActionNonwearable - actionID " + actionId + " doesn't have remote inputs");
        } else {
            if (inputs == null || inputs.length == 0) {
                Log.e(TAG, "activateActionNonwearable - inputs are null or empty, aborting");
                return false;
            } else {
                // Same rule as the non-wearable path: the reply goes under every freeform input's
                // key, and at least one such input must exist.
                for (androidx.core.app.RemoteInput input : inputs) {
                    if (input.getAllowFreeFormInput()) {
                        String resultKey = input.getResultKey();
                        wearableExtensions.putCharSequence(resultKey, reply);
                        useWearableExtension = true;
                        Log.d(TAG, "activateActionWearable - found freeform input, using resultKey " + resultKey);
                    }
                }
                if (!useWearableExtension) {
                    Log.e(TAG, "activateActionWearable - can't use non-empty execute with non-freeform action, aborting");
                    return false;
                }
            }
        }
        intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (useWearableExtension)
            androidx.core.app.RemoteInput.addResultsToIntent(inputs, intent, wearableExtensions);
        try {
            // Uses the compat action's intent; cancellation is mapped to false as on the other
            // path.
            action.getActionIntent().send(context, 0, intent);
            Log.d(TAG, "activateActionWearable: pending intent used successfully");
            return true;
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "activateActionWearable: pending intent canceled");
            return false;
        }

    }

    @Override
    public void sendAction(StatusBarNotification statusBarNotification, NotificationAction2 notifAction, boolean isWearable, ResultCallback callback) {
        // The caller's isWearable flag selects the path. The callback runs on the calling thread
        // before sendAction returns and gets false on every check failure.
        boolean result = isWearable ? activateActionWearable(statusBarNotification, notifAction) : activateActionNonwearable(statusBarNotification, notifAction);
        callback.onResult(result);
    }
}
