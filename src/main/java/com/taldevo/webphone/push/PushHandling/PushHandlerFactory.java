/*
 * Assembles the dispatcher that routes incoming push data: it builds the handler list, passing the
 * context only to the handlers whose constructors take one, and adds the send-message handler only
 * when the feature flag is set at call time.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.push.DismissPushHandler;
import com.taldevo.webphone.push.ExecutePushHandler;
import com.taldevo.webphone.push.InvitePushHandler;
import com.taldevo.webphone.push.MutePushHandler;
import com.taldevo.webphone.push.PushHandler;
import com.taldevo.webphone.push.SendMessagePushHandler;

import java.util.ArrayList;
import java.util.List;

public class PushHandlerFactory
{
	public static PushMessageDispatcher createDispatcher( Context context )
	{
		List<PushHandler> handlers = new ArrayList<>( );

		handlers.add( new InvitePushHandler( context ) );
		handlers.add( new ExecutePushHandler( ) );
		handlers.add( new MutePushHandler( ) );
		handlers.add( new DismissPushHandler( ) );

		// Remote Connection handlers
		handlers.add( new RemoteConnectInviteHandler( ) );
		handlers.add( new RemoteConnectStartHandler( context ) );

		// The flag is read on each call, so a caller that builds a new dispatcher per message sees
		// its current value.
		if( FeatureFlagsFactory.create( context ).isSendMessageEnabled( ) )
		{
			handlers.add( new SendMessagePushHandler( ) );
		}

		return new PushMessageDispatcher( handlers );
	}
}
