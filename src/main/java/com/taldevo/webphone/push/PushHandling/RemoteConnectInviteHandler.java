/*
 * Push handler for the remote-connect invite type; it requires no parameters and acknowledges the
 * message without acting on it.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.webphone.push.PushHandler;

import java.util.Map;

public class RemoteConnectInviteHandler extends PushHandler
{
	public static final String		INVITE_TYPE = "remoteConnectInvite";

	@Override
	public String[] getRequiredParams( )
	{
		return new String[0];
	}

	@Override
	public String getAction( )
	{
		return INVITE_TYPE;
	}

	@Override
	public boolean handle( Context context, Map<String, String> data )
	{
		// Returning true keeps the dispatcher from logging the message as unhandled.
		return true;
	}
}
