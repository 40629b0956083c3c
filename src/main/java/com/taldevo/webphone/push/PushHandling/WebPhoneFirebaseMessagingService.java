/*
 * Firebase messaging service that forwards each incoming message's data to a dispatcher built when
 * the service is created, and keeps the server's FCM token in step with the device. Tokens arrive
 * two ways. refreshFcmToken asks Firebase for the instance id and, if it differs from the stored
 * one, uploads it from an AsyncTask. onNewToken uploads directly when the token changes. Both
 * paths end in updateFcmToken, which needs an authorized state and stores the token only after the
 * server accepts it.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;
import com.taldevo.webphone.utils.DebugUtils;

import java.util.List;
import java.util.Map;

public class WebPhoneFirebaseMessagingService extends FirebaseMessagingService
{
	private static final String		TAG = "WebPhoneFirebaseMessagingService";
	private PushMessageDispatcher	pushHandler;

	public static void refreshFcmToken( final Context context )
	{
		// This returns at once; the token is handled later in onTokenTaskComplete.
		FirebaseInstanceId.getInstance( ).getInstanceId( )
			.addOnCompleteListener( task -> onTokenTaskComplete( context, task ) );
	}

	private static void updateFcmToken( Context context, String token )
	{
		// When not authorized, it returns without storing the token, so the next refresh or
		// new-token event will try again.
		if( !AuthStateManager.getInstance( context ).getState( ).isAuthorized( ) )
		{
			Logger.i( TAG, "can't update fcm token, not authorized" );
			return;
		}

		SignalApiCalls.updateToken( context, token, new SetupCallback<Void>( )
		{
			@Override
			public void onFailure( SignalException e, int statusCode, Map<String, List<String>> headers )
			{
				Logger.e( TAG, "update fcm token failed: " + e );
				ErrorReporter.getInstance( ).captureException( e );
			}

			@Override
			public void onSuccess( Void data, int statusCode, Map<String, List<String>> headers )
			{
				// The token is stored only on success, so a failed upload leaves the old value and
				// the next comparison still sees a change.
				AppPreferences.setFcmToken( context, token );
				Logger.i( TAG, "update fcm token success" );
			}
		} );
	}

	private static void onTokenTaskComplete( Context context, Task<InstanceIdResult> task )
	{
		if( !task.isSuccessful( ) )
		{
			Logger.logException( TAG, "getInstanceId failed", task.getException( ) );
			return;
		}
		InstanceIdResult idResult = task.getResult( );
		String token = idResult.getToken( );
		String oldFcmToken = AppPreferences.getFcmToken( context );
		// A null stored token always triggers an upload; equal tokens stop here.
		if( oldFcmToken != null && token.contentEquals( oldFcmToken ) )
		{
			return;     // no update needed
		}
		Logger.i( TAG, "new token found, starting update fcm job" );
		new TokenUpdateTask( context ).execute( token );
	}

	@Override
	public void onCreate( )
	{
		super.onCreate( );

		// There is one dispatcher per service instance, so the send-message flag is read when the
		// service is created, not per message.
		pushHandler = PushHandlerFactory.createDispatcher( getApplicationContext( ) );

		DebugUtils.initLogging( this );
	}

	/**
	 * Called when a message is received.
	 *
	 * @param remoteMessage received FCM message
	 */
	@Override
	public void onMessageReceived( RemoteMessage remoteMessage )
	{
		Logger.i( TAG, "From: " + remoteMessage.getFrom( ) );
		pushHandler.dispatch( this, remoteMessage.getData( ) );
	}

	@Override
	public void onNewToken( String token )
	{
		Logger.i( TAG, "Refreshed token: " + token );
		String oldToken = AppPreferences.getFcmToken( this );
		// An empty or different stored token triggers the upload. This path calls updateFcmToken
		// on the calling thread rather than through TokenUpdateTask.
		if( TextUtils.isEmpty( oldToken ) || !oldToken.contentEquals( token ) )
		{
			updateFcmToken( this, token );
		}
	}

	static void sendTokenUpdate( final Context context, String token )
	{
		updateFcmToken( context, token );
	}

	private static final class TokenUpdateTask extends AsyncTask<String, Void, String>
	{
		private final Context context;

		TokenUpdateTask( Context context )
		{
			this.context = context;
		}

		@Override
		protected String doInBackground( String... params )
		{
			Logger.i( TAG, "initiating update FCM token: " + params[0] );
			WebPhoneFirebaseMessagingService.sendTokenUpdate( context, params[0] );
			// The returned string does not reflect the outcome, which arrives through the
			// SetupCallback in updateFcmToken.
			return "updating";
		}
	}
}
