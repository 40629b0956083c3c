/*
 * Connects a NotificationListenerService to one remote client. A binder stub lets the client
 * register a callback, forwards cancel, action and reply requests to a NotificationSource, and
 * serves a snapshot of current notifications in pages of at most 20 after readNotifications is
 * called. Posted and removed events are passed to the registered callback while holding the
 * instance lock; a DeadObjectException drops that callback. Importance, rank and channel sound are
 * read from the service's current ranking map, with -1 or null when no ranking is available.
 */
package com.taldevo.common.services.notifications;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.net.Uri;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.util.Log;

import com.taldevo.common.services.BinderProvider;
import com.taldevo.common.services.notifications.sources.NotificationSource;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.log.LogFormatter;

import java.util.List;

/**
 * Forwards notifications to a registered remote callback and serves them through a binder
 */

@TargetApi( 21 )
public class NotificationServiceImpl implements BinderProvider {
	private static final String LOG_TAG = "NotificationServiceImpl";
	private NotificationListenerService service;
	private NotificationSource source;
	/**
	 * Used only when describing removed notifications for the log.
	 */
	private boolean timeZoneEnabled;
	private NotificationListenerCallback callback;

	/**
	 * Constructor
	 *
	 * @param service       the service to bind
	 * @param source        notification source object
	 * @param isTimeEpsilon passed on when describing removed notifications for the log
	 */
	public NotificationServiceImpl(NotificationListenerService service, NotificationSource source, boolean isTimeEpsilon) {
		this.source = source;
		this.service = service;
		timeZoneEnabled = isTimeEpsilon;
	}

	/**
	 * Fills the out-param Ranking; returns null if the service has no ranking map or the key is
	 * not in it.
	 */
	private NotificationListenerService.Ranking getRanking( String key ) {
		NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking(); // out param for getRanking
		NotificationListenerService.RankingMap currentRankingMap = service.getCurrentRanking();
		// the currentRankingMap might be null
		if ( currentRankingMap == null ) {
			return null;
		}
		if ( !currentRankingMap.getRanking( key, ranking ) ) {
			return null;
		}
		return ranking;
	}

	/**
	 * Null below API 26, when there is no ranking, or when the ranking has no channel.
	 */
	private Uri getChannelSound( String key ) {
		NotificationListenerService.Ranking ranking = getRanking( key );
		Uri soundUri = null;
		if ( ranking != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			NotificationChannel channel = ranking.getChannel();
			if ( channel != null ) {
				soundUri = channel.getSound();
			}
		}
		return soundUri;
	}

	@Override
	public NotificationListener getBinder() {
		return binder;
	}

	/**
	 * Callback registration and event forwarding lock on the outer instance, while the paging
	 * methods lock on this stub, so the two groups do not block each other.
	 */
	private NotificationListener binder = new NotificationListener.Stub() {
		private List<NotificationProperty> pendingNotifications;

		@Override
		public void registerCallback(IBinder callback) {
			synchronized (NotificationServiceImpl.this) {
				// Replaces any earlier callback; only one client is notified at a time.
				NotificationServiceImpl.this.callback = NotificationListenerCallback.Stub.asInterface(callback);
			}
		}

		@Override
		public void cancelNotification( String key ) {
			source.cancelNotification( key );
		}

		@Override
		public void dismissNotification( String key ) {
			source.invokeNotificationAction( key );
		}

		@Override
		public void performAction( String notificationKey, boolean isWearable, NotificationAction2 notifAction, NotificationActionCallback callback ) throws RemoteException {
			source.performAdditionalAction( notificationKey, isWearable, notifAction, callback );
		}

		@Override
		public void sendReply( String notificationKey, int id, boolean isWearable, String text, NotificationActionCallback callback ) throws RemoteException {
			// Wraps the reply id and text in a NotificationAction2 and reuses the performAction
			// path.
			performAction( notificationKey, isWearable, new NotificationAction2( id, text ), callback );
		}

		@TargetApi( 18 )
		@Override
		public synchronized void readNotifications() throws RemoteException {
			// Cleared first, so a null result from the source leaves no stale snapshot behind.
			pendingNotifications = null;
			List<NotificationProperty> notifs = source.getNotifications();
			Log.d( LOG_TAG, "startReadNotifications: notifs=" + notifs );
			if ( notifs != null ) {
				pendingNotifications = notifs;
			}
		}

		public static final int MAX_PAGE_SIZE = 20;

		@Override
		public synchronized NotificationProperty[] takeNextPage() throws RemoteException {
			NotificationProperty[] currentPage = null;
			if ( pendingNotifications != null && !pendingNotifications.isEmpty() ) {
				// With 45 pending, successive calls return 20, 20 and 5 items, and then empty
				// arrays.
				int toIndex = Math.min( MAX_PAGE_SIZE, pendingNotifications.size() );
				Log.d( LOG_TAG, "getNextNotificationsPage: lastIndex=" + toIndex + ", size=" + pendingNotifications.size() );
				currentPage = pendingNotifications.subList( 0, toIndex ).toArray( new NotificationProperty[0] );
				if ( toIndex <= pendingNotifications.size() ) {
					// Keeps the remainder as a subList view of the previous list.
					pendingNotifications = pendingNotifications.subList( toIndex, pendingNotifications.size() );
				}
			} else {
				Log.d( LOG_TAG, "getNextNotificationsPage: null or no notifs" );
				// Returns an empty array rather than null when nothing is pending.
				currentPage = new NotificationProperty[0];
			}
			return currentPage;
		}

		@Override
		public synchronized void clearPending() throws RemoteException {
			pendingNotifications = null;
		}

		@Override
		public NotificationRank getNotificationRank( String notifKey ) {
			return getRank( notifKey );
		}

		@Override
		public int getImportanceForKey(String key) {
			return getImportance(key);
		}

		@Override
		public Uri getSoundForKey(String key) {
			return getChannelSound(key);
		}
	};

	public int getImportance(String key ) {
		NotificationListenerService.Ranking ranking = getRanking( key );
		// -1 when no ranking exists or below API 24, where Ranking has no importance.
		int importance = ranking != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? ranking.getImportance() : -1;
		Log.d( LOG_TAG, "getImportance: ranking=" + ranking + ", importance=" + importance + " for " + key );
		return importance;
	}

	public NotificationRank getRank( String key ) {
		NotificationListenerService.Ranking ranking = getRanking( key );
		// Both values stay -1 without a ranking; importance also stays -1 below API 24.
		int rank = -1,
				importance = -1;
		if ( ranking != null ) {
			rank = ranking.getRank();
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
				importance = ranking.getImportance();
			}
		}
		Log.d( LOG_TAG, "getRank: ranking=" + ranking + ", rank=" + rank + ", importance=" + importance + " for " + key );
		return new NotificationRank( rank, importance );
	}

	/**
	 * Returns whether a remote callback is registered
	 *
	 * @return <b>true</b> if a callback is registered, false otherwise
	 */
	public boolean isConnected() {
		// Becomes false again after a DeadObjectException clears the callback.
		return callback != null;
	}

	public void onNotificationPosted( NotificationProperty statusBarNotification ) {
		synchronized (this) {
			Log.d( LOG_TAG, "onNotificationPosted - got notification: " + statusBarNotification );
			if ( callback != null ) {
				try {
					callback.onNotificationPosted( statusBarNotification );
				}
				catch ( RemoteException e ) {
					Log.e( LOG_TAG, "onNotificationPosted failed: " + e );
					// The remote process is gone, so the callback is dropped until
					// registerCallback is called again; other RemoteExceptions keep it.
					if ( e instanceof DeadObjectException ) {
						callback = null;
					}
				}
				catch ( RuntimeException e ) {
					Log.e( LOG_TAG, "onNotificationPosted failed: " + e );
				}
			} else {
				Log.e( LOG_TAG, "onNotificationPosted - no callback registered" );
			}
		}
	}

	public void onNotificationRemoved(NotificationProperty statusBarNotification) {
		synchronized (this) {
			// Logs a description of every removal, even when no callback is registered, which then
			// passes silently.
			Log.d( LOG_TAG, "onNotificationRemoved: " +
					LogFormatter.format( NotificationUtils.describeNotificationSafely( statusBarNotification, true, timeZoneEnabled ) ) );
			if ( callback != null ) {
				try {
					callback.onNotificationRemoved( statusBarNotification );
				}
				catch ( RemoteException e ) {
					Log.e( LOG_TAG, "onNotificationRemoved failed: " + e );
					if ( e instanceof DeadObjectException ) {
						callback = null;
					}
				}
				catch ( RuntimeException e ) {
					Log.e( LOG_TAG, "onNotificationRemoved failed: " + e );
				}
			}
		}
	}

}
