/*
 * Keeps the server's push token current for whichever push service the device can use. With Play
 * Services present it hands off to the Firebase token refresh. Otherwise it uses Pushy, either
 * registering first on the network executor or reading the stored credentials. Both Pushy paths
 * end in uploadIfChanged, which skips tokens already stored, waits for authorization and stores
 * the token only after the server accepts it.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SignalApiCalls;
import com.taldevo.webphone.setup.network.NetworkExecutor;
import com.taldevo.webphone.utils.TaskResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.factory.AnalyticsFactory;
import app.helper.PlayServices;
import me.pushy.sdk.Pushy;

public class PushTokenUpdater
{
	private static final String	TAG = "UpdatePushTokenFlow";

	public static void updatePushToken( final Context context )
	{
		// Any Play Services version is enough to take the Firebase path; Pushy is used only when
		// none is available.
		if( PlayServices.isAnyVersionAvailable( context ) )
		{
			WebPhoneFirebaseMessagingService.refreshFcmToken( context );
		}
		else
		{
			if( !Pushy.isRegistered( context.getApplicationContext( ) ) )
			{
				// Registration runs through NetworkExecutor with PushyTokenFetcher, which calls
				// Pushy.register; the result comes back in one of the two callbacks below.
				NetworkExecutor.getInstance( ).execute( context, new PushyTokenFetcher( ), new NetworkExecutor.Callback( )
				{
					@Override
					public void onError( SignalException e )
					{
						HashMap<String, String> properties = new HashMap<>( );
						properties.put( "Updated", Boolean.toString( false ) );

						AnalyticsFactory.getAnalytics( context.getApplicationContext( ) ).reportWithProperties( "Pushy token updated", properties );

						Logger.e( TAG, "Fetch of Pushy token failed: " + e );
						ErrorReporter.getInstance( ).captureException( e );
					}

					@Override
					public void onSuccess( TaskResult taskResult )
					{
						// An empty token is reported but not uploaded, so the stored token stays
						// unchanged.
						String token = ( String )taskResult.getResult( );
						if( StringUtils.isNullOrEmpty( token ) )
						{
							Logger.e( TAG, "Received empty Pushy Token" );
							ErrorReporter.getInstance( ).captureMessage( "Received empty Pushy Token" );
						}
						else
						{
							HashMap<String, String> properties = new HashMap<>( );
							properties.put( "Updated", Boolean.toString( true ) );

							AnalyticsFactory.getAnalytics( context.getApplicationContext( ) ).reportWithProperties( "Pushy token updated", properties );

							// Upload push token to signal
							uploadPushToken( context, token );
						}
					}
				} );
			}
			else
			{
				// The device is already registered, so the saved device token is reused instead of
				// registering again.
				String token = Pushy.getDeviceCredentials( context.getApplicationContext( ) ).token;
				if( StringUtils.isNullOrEmpty( token ) )
				{
					Logger.e( TAG, "Received empty Pushy Token from credentials" );
					ErrorReporter.getInstance( ).captureMessage( "Received empty Pushy Token from credentials" );
				}
				else
				{
					uploadIfChanged( context, token );
				}
			}
		}
	}

	private static void uploadIfChanged( final Context context, final String token )
	{
		String oldPushyToken = AppPreferences.getPushyToken( context );
		// A stored token equal to the new one means the server already has it; an empty stored
		// token always forces an upload.
		if( !StringUtils.isNullOrEmpty( oldPushyToken ) && token.contentEquals( oldPushyToken ) )
		{
			// Upload not needed
			return;
		}

		if( !AuthStateManager.getInstance( context ).getState( ).isAuthorized( ) )
		{
			// We can't update the token until we are authorized.
			return;
		}

		SignalApiCalls.updatePushToken( context, token, new SetupCallback<Void>( )
		{
			@Override
			public void onFailure( SignalException e, int statusCode, Map<String, List<String>> headers )
			{
				Logger.e( TAG, "update pushy token failed: " + e );
				ErrorReporter.getInstance( ).captureException( e );
			}

			@Override
			public void onSuccess( Void data, int statusCode, Map<String, List<String>> headers )
			{
				Logger.i( TAG, "update pushy token success" );
				// Saving only on success means a failed upload is retried the next time this flow
				// runs, because the comparison above will still see a difference.
				AppPreferences.setPushyToken( context, token );
			}
		} );
	}

	static void uploadPushToken( final Context context, final String token )
	{
		uploadIfChanged( context, token );
	}
}
