package com.taldevo.common.services.permissions;

import androidx.core.util.Pair;

import java.util.List;

/**
 * Given to a listener with a state change. When the listener is done, the next listener of the
 * chain gets the change, on the manager's thread.
 */
class NextListenerCallback implements PermissionManager.Callback {
	private final PermissionManager manager;
	private final String featureTag;
	private final PermissionManager.PermissionState state;
	private final List<Pair<PermissionManager.ListenerPriority, PermissionManager.PermissionListener>> notifiedList;
	private final List<Pair<PermissionManager.ListenerPriority, PermissionManager.PermissionListener>> processedList;

	NextListenerCallback(PermissionManager manager, String featureTag, PermissionManager.PermissionState state,
			List<Pair<PermissionManager.ListenerPriority, PermissionManager.PermissionListener>> notifiedList,
			List<Pair<PermissionManager.ListenerPriority, PermissionManager.PermissionListener>> processedList) {
		this.manager = manager;
		this.featureTag = featureTag;
		this.state = state;
		this.notifiedList = notifiedList;
		this.processedList = processedList;
	}

	@Override
	public void call() {
		PermissionManager.getHandler(manager).post(() -> PermissionManager.notifyNext(manager, featureTag, state, notifiedList, processedList));
	}
}
