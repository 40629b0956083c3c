/*
 * Handles an invite push by starting a session for the given room and instance. handle rejects the
 * push when either value is empty or when the room fails SignalingController's room-id pattern.
 * Otherwise it asks the session launcher to connect. If connecting throws IllegalStateException,
 * the error is logged and reported, a connect notification is shown instead, and the push still
 * counts as handled.
 */
package com.taldevo.webphone.push;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.webrtc.controller.SignalingController;

import java.util.Map;
import java.util.regex.Matcher;

import app.helper.ServiceSessionLauncher;
import app.helper.SessionLauncher;

/**
 * handler for invite push message type
 */
public class InvitePushHandler extends PushHandler {

    public static final String ACTION_INVITE = "invite";
    public static final String KEY_ROOM = "room";
    public static final String KEY_INSTANCE_ID = "instanceId";
    public static final String[] REQUIRED_PARAMS = {KEY_ROOM, KEY_INSTANCE_ID};

    private String logTag = InvitePushHandler.class.getSimpleName();
    /**
     * Built once from the constructor's context and reused for every invite this handler receives.
     */
    private SessionLauncher sessionManager;

    /**
     * ctor
     *
     * @param context - context
     */
    public InvitePushHandler(Context context) {
        this.sessionManager = new ServiceSessionLauncher(context);
    }

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> pushData) {
        // validate channel
        String room = pushData.get(KEY_ROOM);
        String instanceId = pushData.get(KEY_INSTANCE_ID);

        if (StringUtils.isNullOrEmpty(room)) {
            Logger.w(logTag, "received empty channel");
            return false;
        }

        if (StringUtils.isNullOrEmpty(instanceId)) {
            Logger.w(logTag, "received empty instanceId");
            return false;
        }

        // matches() requires the whole room string to fit the pattern, not just part of it.
        Matcher matcher = SignalingController.NEW_ROOM_ID_PATTERN.matcher(room);
        if (!matcher.matches()) {
            Logger.i(logTag, "channel didn't match pattern");
            return false;
        }

        try {
            Logger.d(logTag, "launching session");
            this.sessionManager.connectWithInstance(room, instanceId);
        } catch (IllegalStateException ex) {
            Logger.w(logTag, "launching session failed " + ex.getLocalizedMessage());
            ErrorReporter.getInstance().captureException(ex);
            this.sessionManager.showConnectNotification(room, instanceId);
        }

        // Returns true both after a direct connect and after the notification fallback. Only
        // failed validation returns false.
        return true;
    }

    @Override
    public String getAction() {
        return ACTION_INVITE;
    }
}
