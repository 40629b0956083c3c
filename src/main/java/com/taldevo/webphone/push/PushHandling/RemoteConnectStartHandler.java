/*
 * Handles the remote-connect start push. It reads the room and session ids and asks the session
 * launcher to connect to that room, falling back to a connect notification if launching throws
 * IllegalStateException.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.push.PushHandler;

import java.util.Map;

import app.helper.ServiceSessionLauncher;
import app.helper.SessionLauncher;

public class RemoteConnectStartHandler extends PushHandler
{
    public static final String REMOTE_CONNECT_START_TYPE = "remoteConnectStart";
    public static final String ROOM_ID_KEY = "roomId";
    public static final String SESSION_ID_KEY = "sessionId";

    /**
     * These parameter names are reported to the dispatcher's validation through getRequiredParams.
     */
    public static final String[] REQUIRED_KEYS =
            {
                    ROOM_ID_KEY,
                    SESSION_ID_KEY
            };

    private String tag2 = RemoteConnectStartHandler.class.getSimpleName();
    private SessionLauncher sessionLauncher;

    /**
     * The launcher is bound to the context given here, not to the one passed to handle.
     */
    public RemoteConnectStartHandler( Context context )
    {
        sessionLauncher = new ServiceSessionLauncher( context );
    }

    @Override
    public String[] getRequiredParams( )
    {
        return REQUIRED_KEYS;
    }

    @Override
    public String getAction( )
    {
        return REMOTE_CONNECT_START_TYPE;
    }

    @Override
    public boolean handle( Context context, Map<String, String> data )
    {
        // The room id is the channel passed to the launcher; the session id is only checked and
        // logged.
        String channel = data.get( ROOM_ID_KEY );
        String session = data.get( SESSION_ID_KEY );

        // Returning false here makes the dispatcher log the message as unhandled.
        if( StringUtils.isNullOrEmpty( channel ) )
        {
            Logger.e( tag2, "received empty channel" );
            return false;
        }

        if( StringUtils.isNullOrEmpty( session ) )
        {
            Logger.e( tag2, "received empty session" );
            return false;
        }

        Logger.i( tag2, "from: " + session + ", code: " + channel );

        try
        {
            Logger.i( tag2, "launching session" );
            sessionLauncher.connectRemote(channel);
        } catch ( IllegalStateException ex )
        {
            Logger.e( tag2, "launching session failed " + ex.getLocalizedMessage( ) );
            // Only the channel and null are passed to the fallback. True is still returned below,
            // so the dispatcher treats the fallback as handled.
            sessionLauncher.showConnectNotification( channel , null );
        }

        return true;
    }
}
