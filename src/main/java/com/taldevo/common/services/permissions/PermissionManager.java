/*
 * Tracks the permission states of named features and notifies registered listeners, one after
 * another, whenever a state changes. Every public method posts its work to a Handler on the given
 * Looper, so the feature map and listener queue are read and changed on that thread in posting
 * order, and callbacks are invoked from there. Permissions are registered per feature, snapshotted
 * into PermissionState values and observed. Refreshes rebuild each snapshot, replace the changed
 * ones and broadcast them, walking listeners from High to Low priority and handing each an onDone
 * callback built from the same notification lists.
 */
package com.taldevo.common.services.permissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;

import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

public class PermissionManager {

	private static final String TAG = "PermissionManager";

	/**
	 * Maps a feature tag to its permissions, each paired with the last state snapshot taken from
	 * it; that snapshot is what queries return and what refreshes compare against.
	 */
	private final HashMap<String, List<Pair<Permission2, PermissionState>>> featurePermissions = new HashMap<>();
	/**
	 * Ordered by LISTENER_ORDER, so the queue head is a Low listener; a PriorityQueue does not
	 * iterate in sorted order, which is why broadcastState sorts a copy.
	 */
	private final PriorityQueue<Pair<ListenerPriority, PermissionListener>> listeners = new PriorityQueue<>(1, LISTENER_ORDER);
	private final Handler handler;

	private static final Comparator<Pair<ListenerPriority, PermissionListener>> LISTENER_ORDER = new Comparator<Pair<ListenerPriority, PermissionListener>>() {
		@Override
		public int compare(Pair<ListenerPriority, PermissionListener> p1, Pair<ListenerPriority, PermissionListener> p2) {
			// Enum compareTo follows declaration order, so Low sorts before High.
			return p1.first.compareTo(p2.first);
		}
	};

	public PermissionManager(Looper looper) {
		this.handler = new Handler(looper);
	}

	public interface PermissionListener {
		void onStateChanged(String featureTag, PermissionState state, Callback onDone);
	}

	public enum ListenerPriority {
		Low,
		High
	}

	public enum PermissionPriority {
		Mandatory,
		Optional
	}

	public enum GrantState {
		Granted,
		NotGranted,
		Rejected,
		Unknown
	}

	@FunctionalInterface
	public interface Callback {
		void call();
	}

	public static class PermissionState {
		public String id;
		public GrantState grantState;
		public PermissionPriority priority;
		public boolean refreshable;

		@Override
		public boolean equals(Object object) {
			if (!(object instanceof PermissionState)) {
				return false;
			}
			PermissionState otherState = (PermissionState) object;
			// Two snapshots are equal only when id, grant state, priority and refreshable all
			// match; refreshes treat any difference as a change to broadcast.
			return id.equals(otherState.id)
					&& grantState == otherState.grantState
					&& priority.equals(otherState.priority)
					&& refreshable == otherState.refreshable;
		}
	}

	public interface Permission2 {
		String getId();

		GrantState checkState();

		PermissionPriority getPriority();

		boolean getRefreshable();

		void observe(Callback onChanged);

		void release();

		void request(Callback onDone);
	}

	/**
	 * Receives the permission states of a feature.
	 */
	public interface StatesCallback {
		void onStates(List<PermissionState> states);
	}

	public interface FeatureStatesCallback {
		void onStatesMap(HashMap<String, List<PermissionState>> statesMap);
	}

	/**
	 * Queries the permission afresh on each call; in AbstractPermission, checkState reads system
	 * permission checks and shared preferences.
	 */
	private PermissionState buildState(Permission2 permission2) {
		PermissionState state = new PermissionState();
		state.grantState = permission2.checkState();
		state.id = permission2.getId();
		state.priority = permission2.getPriority();
		state.refreshable = permission2.getRefreshable();
		return state;
	}

	private boolean containsListener(PermissionListener permissionListener) {
		for (Pair<ListenerPriority, PermissionListener> ll : listeners) {
			// Matches by reference, so a listener counts as registered whatever priority it was
			// added with.
			if (ll.second == permissionListener) {
				return true;
			}
		}
		return false;
	}

	private void broadcastState(String featureTag, PermissionState state) {
		// The copy is sorted by priority, Low first, so the last entry has the highest priority.
		List<Pair<ListenerPriority, PermissionListener>> sortedListeners = new ArrayList<>(listeners);
		// The copy freezes the listener set at broadcast time: listeners added later are not in
		// this list, and ones removed later are skipped by notifyNextListener.
		Collections.sort(sortedListeners, LISTENER_ORDER);
		notifyNextListener(featureTag, state, sortedListeners, new ArrayList<>());
	}

	private void notifyNextListener(
			final String featureTag,
			final PermissionState state,
			final List<Pair<ListenerPriority, PermissionListener>> notifiedList,
			final List<Pair<ListenerPriority, PermissionListener>> processedList) {
		// pick the last listener in the list that wasn't processed yet and is still registered
		Pair<ListenerPriority, PermissionListener> nextListener = null;
		// Keeps the last match, which in the Low-first list is the highest-priority pending
		// listener. Example: with [Low A, High B], B is notified on the first call and A on the
		// next.
		for (Pair<ListenerPriority, PermissionListener> l : notifiedList) {
			// Pair equality compares both elements, so a listener removed since the broadcast
			// started is skipped.
			if (!processedList.contains(l) &&
					listeners.contains(l)) {
				nextListener = l;
			}
		}
		if (nextListener == null) {
			Logger.debug(TAG, "notifyPermissionChanged no next listener for permission state change: " + state.id);
			return;
		}
		// Marking the listener before calling it means a call on the same lists made from inside
		// onStateChanged moves on to the next listener instead of notifying this one twice.
		processedList.add(nextListener);
		nextListener.second.onStateChanged(featureTag, state, new NextListenerCallback(this, featureTag, state, notifiedList, processedList));
	}

	private void refreshPermissionState2(String featureTag, List<Pair<Permission2, PermissionState>> allPermissions) {
		Logger.debug(TAG, "refreshPermissionState() " + "featureTag: " + featureTag);
		Iterator<Pair<Permission2, PermissionState>> iterator = allPermissions.iterator();
		List<Pair<Permission2, PermissionState>> updatedStates = new ArrayList<>();
		while (iterator.hasNext()) {
			Pair<Permission2, PermissionState> permissionEntry = iterator.next();
			PermissionState orgState = permissionEntry.second;
			PermissionState newState = buildState(permissionEntry.first);
			if (!orgState.equals(newState)) {
				Logger.debug(TAG, "refreshPermissionState() permission: " + orgState.id + " changed state. granted: " + newState.grantState);
				// Changed entries are removed through the iterator and collected, then appended
				// after the loop, because adding to the list while iterating over it would break
				// the iteration; changed permissions therefore move to the end.
				iterator.remove();
				updatedStates.add(new Pair<>(permissionEntry.first, newState));
				// One broadcast goes out per changed permission, each starting its own listener
				// chain.
				broadcastState(featureTag, newState);
			}
		}
		allPermissions.addAll(updatedStates);
	}

	private void observePermission(String featureTag, Permission2 permission2) {
		permission2.observe(new PermissionObserverCallback(this, featureTag, permission2));
	}

	public void addPermissions(final String featureTag, final List<Permission2> permission2s) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Logger.debug(TAG, "addPermissions, featureTag: " + featureTag);
				List<Pair<Permission2, PermissionState>> permissions = featurePermissions.get(featureTag);
				if (permissions == null) {
					// The list is created on first use, so a feature exists only once permissions
					// have been added for it.
					permissions = new ArrayList();
					featurePermissions.put(featureTag, permissions);
				}
				for (Permission2 permission2 : permission2s) {
					Logger.debug(TAG, "addPermission: " + permission2.getId() + " featureTag: " + featureTag);
					// There is no check for an existing id, so adding the same permission again
					// keeps a second entry and registers a second observer.
					permissions.add(new Pair<>(permission2, buildState(permission2)));
					observePermission(featureTag, permission2);
					Logger.debug(TAG, "permission added");
				}
			}
		});
	}

	public void getFeaturePermissions(final String featureTag, final StatesCallback statesCallback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<PermissionState> permissionStates = new ArrayList();
				List<Pair<Permission2, PermissionState>> permissions = featurePermissions.get(featureTag);
				if (permissions == null) {
					Logger.debug(TAG, "getFeaturePermissions, no permissions for this feature.");
					// An unknown feature still gets a callback, with an empty list.
					statesCallback.onStates(permissionStates);
					return;
				}
				for (Pair<Permission2, PermissionState> permissionEntry : permissions) {
					Logger.debug(TAG, "getFeaturePermissions, permission: " + permissionEntry.second.id);
					// The stored snapshot objects themselves are handed out, not copies.
					permissionStates.add(permissionEntry.second);
				}
				statesCallback.onStates(permissionStates);
			}
		});
	}

	public void getPermissions(final FeatureStatesCallback fPermissionRoundupStates) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				HashMap<String, List<PermissionState>> statesMap = new HashMap<>();
				for (String featureTag : featurePermissions.keySet()) {
					Logger.debug(TAG, "getPermissions, featureTag: " + featureTag);
					List<PermissionState> states = new ArrayList<>();
					// Every known feature appears in the map, including one whose permission list
					// is empty.
					for (Pair<Permission2, PermissionState> permissionEntry : featurePermissions.get(featureTag)) {
						Logger.debug(TAG, "getPermissions, permission: " + permissionEntry.second.id + ", state=" + permissionEntry.second.grantState);
						states.add(permissionEntry.second);
					}
					statesMap.put(featureTag, states);
				}
				fPermissionRoundupStates.onStatesMap(statesMap);
			}
		});
	}

	public void refreshAll() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Features are refreshed one by one on the handler thread; a feature with no
				// changed permission produces no broadcast.
				for (String feature : featurePermissions.keySet()) {
					refreshPermissionState2(feature, featurePermissions.get(feature));
				}
			}
		});
	}

	public void refreshFeature(final String featureTag) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<Pair<Permission2, PermissionState>> states = featurePermissions.get(featureTag);
				if (states == null) {
					return;
				}
				refreshPermissionState2(featureTag, states);
			}
		});
	}

	public void addListener(final PermissionListener permissionListener, final ListenerPriority listenerPriority) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A listener already present keeps its first priority; adding it again with
				// another priority is ignored.
				if (!containsListener(permissionListener)) {
					listeners.add(new Pair<>(listenerPriority, permissionListener));
				}
			}
		});
	}

	@FunctionalInterface
	public interface RequestCallback {
		void onResult(RequestResult requestResult);
	}

	public enum RequestResult {
		Ok,
		CantFindPermission,
		CantFindRequestedFeature
	}

	public void requestPermission(final String featureTag, final String permissionId, final RequestCallback requestCallback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Logger.debug(TAG, "requestPermission, featureTag: " + featureTag + " permissionId: " + permissionId);
				List<Pair<Permission2, PermissionState>> permissions = featurePermissions.get(featureTag);
				if (permissions != null) {
					boolean foundPermission = false;
					for (Pair<Permission2, PermissionState> entry : permissions) {
						// Matches on the stored snapshot's id and requests only the first match.
						if (entry.second.id.equals(permissionId)) {
							foundPermission = true;
							Logger.debug(TAG, "requestPermission, found permission, requesting");
							entry.first.request(new Callback() {
								@Override
								public void call() {
									Logger.debug(TAG, "requested permission, featureTag: " + featureTag + " permissionId: " + permissionId);
									if (requestCallback != null) {
										// Ok reports only that the request completed, whatever
										// grant state results from it.
										requestCallback.onResult(RequestResult.Ok);
									}
								}
							});
							break;
						}
					}
					// A null requestCallback is allowed for every outcome.
					if (!foundPermission) {
						Logger.debug(TAG, "requestPermission, haven't found permission.");
						if (requestCallback != null) {
							requestCallback.onResult(RequestResult.CantFindPermission);
						}
					}
				} else {
					Logger.debug(TAG, "requestPermission, haven't found requested feature.");
					if (requestCallback != null) {
						requestCallback.onResult(RequestResult.CantFindRequestedFeature);
					}
				}
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void teardown() {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				Logger.debug(TAG, "teardown");
				for (List<Pair<Permission2, PermissionState>> entries : featurePermissions.values()) {
					for (Pair<Permission2, PermissionState> permissionEntry : entries) {
						// Each permission is released before the map and the listener queue are
						// emptied.
						permissionEntry.first.release();
					}
				}
				featurePermissions.clear();
				listeners.clear();
			}
		});

		// quitSafely lets messages already due, including the cleanup just posted, run before the
		// looper stops; it needs API 18, hence the annotation.
		handler.getLooper().quitSafely();
	}

	public void removeListener(final PermissionListener permissionListenerToRemove) {
		handler.post(new Runnable() {
			public void run() {
				Iterator<Pair<ListenerPriority, PermissionListener>> iterator = listeners.iterator();
				while (iterator.hasNext()) {
					// Removes every pair holding this listener, matched by reference.
					if (iterator.next().second == permissionListenerToRemove) {
						iterator.remove();
					}
				}
			}
		});
	}

	/**
	 * These package-level helpers let other classes in this package, such as
	 * PermissionChangedTask, reach the manager's private state and steps.
	 */
	static HashMap<String, List<Pair<Permission2, PermissionState>>> getFeatureMap(PermissionManager manager) {
		return manager.featurePermissions;
	}

	static Handler getHandler(PermissionManager manager) {
		return manager.handler;
	}

	static PriorityQueue<Pair<ListenerPriority, PermissionListener>> getListeners(PermissionManager manager) {
		return manager.listeners;
	}

	static PermissionState computeState(PermissionManager manager, Permission2 permission2) {
		return manager.buildState(permission2);
	}

	static boolean hasListener(PermissionManager manager, PermissionListener permissionListener) {
		return manager.containsListener(permissionListener);
	}

	static void broadcastFeatureState(PermissionManager manager, String featureTag, PermissionState state) {
		manager.broadcastState(featureTag, state);
	}

	static void notifyNext(PermissionManager manager, String featureTag, PermissionState state,
			List<Pair<ListenerPriority, PermissionListener>> notifiedList,
			List<Pair<ListenerPriority, PermissionListener>> processedList) {
		manager.notifyNextListener(featureTag, state, notifiedList, processedList);
	}

	static void refreshFeatureState(PermissionManager manager, String featureTag, List<Pair<Permission2, PermissionState>> allPermissions) {
		manager.refreshPermissionState2(featureTag, allPermissions);
	}

	static void observeFeaturePermission(PermissionManager manager, String featureTag, Permission2 permission2) {
		manager.observePermission(featureTag, permission2);
	}

	/**
	 * Base for permissions backed by Android runtime permissions, adding a per-id reject mode kept
	 * in the app's private shared preferences file named PermissionManager.
	 */
	public static abstract class AbstractPermission implements Permission2 {

		private final Context context;
		private final String[] androidPermissions;
		private final SharedPreferences prefs;
		private final String prefKey;

		public AbstractPermission(Context context, String[] androidPermissions, String id) {
			this.androidPermissions = androidPermissions;
			this.context = context;
			// The key is the prefix followed by the id, so each permission id has its own flag.
			this.prefKey = "rejectMode;" + id;
			prefs = context.getSharedPreferences("PermissionManager", Context.MODE_PRIVATE);
		}

		protected boolean isRejectMode() {
			return prefs.getBoolean(prefKey, false);
		}

		protected void setRejectMode(boolean rejectMode) {
			// commit writes synchronously, so the flag is on disk before this method returns.
			prefs.edit().putBoolean(prefKey, rejectMode).commit();
		}

		@Override
		public boolean getRefreshable() {
			return true;
		}

		@Override
		public GrantState checkState() {

			// Runtime permissions do not exist before API 23, so older systems always report
			// Granted.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return GrantState.Granted;
			}

			for (String permission : androidPermissions) {
				// The first permission not granted decides the result: Rejected if reject mode is
				// set, otherwise NotGranted. An empty permission array falls through to Granted.
				if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					if (isRejectMode()) {
						return GrantState.Rejected;
					} else {
						return GrantState.NotGranted;
					}
				}
			}

			// if we reached here it means all permissions were granted
			// and we should reset reject mode.
			if (isRejectMode()) {
				// Once every permission is granted the stored reject mode is cleared, so a later
				// revoke reads as NotGranted until the flag is set again.
				setRejectMode(false);
			}
			return GrantState.Granted;
		}
	}
}
