/*
 * Receives Pushy broadcasts, turns the intent extras into a string map and hands it to a freshly
 * built dispatcher.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldevo.utils.IntentUtils;

import java.util.Map;

public class PushyReceiver extends BroadcastReceiver
{
	private static final String		TAG = "PushyReceiver";
	private PushMessageDispatcher	pushHandler;

	@Override
	public void onReceive( Context context, Intent intent )
	{
		Map<String, String>	jsonMap = IntentUtils.extrasToMap( intent.getExtras( ) );
		// A new dispatcher is built per broadcast, so the flag-dependent handler set reflects the
		// flag when the broadcast arrives.
		pushHandler = PushHandlerFactory.createDispatcher( context );
		pushHandler.dispatch( context, jsonMap );
	}
}
