/*
 * Routes a push payload to one handler, chosen by matching the payload's "type" value against each
 * handler's getAction result. Empty payloads, a missing type, an unknown type or failed parameter
 * validation are logged and dropped. Otherwise the handler runs, and a false result is only
 * logged.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.push.PushHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageDispatcher
{
	private static final String		TAG = "a";
	private static final String		TYPE_KEY = "type";

	private HashMap<String, PushHandler> handlers = new HashMap<>( );

	public PushMessageDispatcher( List<PushHandler> handlers )
	{
		for( PushHandler handler : handlers )
		{
			// The map is keyed by action, so if two handlers report the same action, the later one
			// in the list replaces the earlier one.
			this.handlers.put( handler.getAction( ), handler );
		}
	}

	public void dispatch( Context context, Map<String, String> data )
	{
		if( data.size( ) <= 0 )
		{
			Logger.w( TAG, "ignoring empty remote message" );
			return;
		}

		Logger.i( TAG, "Message data payload: " + data );

		if( !data.containsKey( TYPE_KEY ) )
		{
			Logger.w( TAG, "ignoring remote message without type key" );
			return;
		}

		String type = data.get( TYPE_KEY );
		if( !handlers.containsKey( type ) )
		{
			Logger.w( TAG, "ignoring remote message with unknown type" );
			return;
		}

		PushHandler handler = handlers.get( type );
		if( handler == null )
		{
			Logger.w( TAG, "no handler for type: " + type );
			return;
		}

		if( !handler.validateParams( data ) )
		{
			Logger.w( TAG, "ignoring remote message with invalid parameters" );
			return;
		}

		if( !handler.handle( context, data ) )
		{
			Logger.w( TAG, "unhandled message " + type );
		}
	}
}
