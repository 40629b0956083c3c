/*
 * Network call that registers the device with Pushy and returns the resulting token.
 */
package com.taldevo.webphone.push.PushHandling;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

import com.taldevo.signal.SignalException;
import com.taldevo.webphone.setup.network.NetworkCall;

public class PushyTokenFetcher extends NetworkCall<String>
{
	@Override
	public String fetch( ) throws SignalException
	{
		try
		{
			return Pushy.register( context.getApplicationContext( ) );
		}
		catch( PushyException e )
		{
			// Rewrapped so that NetworkExecutor's onError receives a SignalException; only the
			// message is carried over.
			throw new SignalException( e.getMessage( ) );
		}
	}
}
