/*
 * Re-checks one observed permission and, if its state differs from the stored snapshot, swaps in
 * the new state and broadcasts it to the manager's listeners. The stored entry is found by
 * permission id in the feature's list taken from the manager, and a missing feature or entry ends
 * the task early. Once the comparison is done, it asks the manager to refresh every feature,
 * whether or not anything changed.
 */
package com.taldevo.common.services.permissions;

import androidx.core.util.Pair;

import com.taldevo.log.Logger;

import java.util.List;

class PermissionChangedTask implements Runnable {
	final PermissionObserverCallback observer;

	PermissionChangedTask(PermissionObserverCallback observer) {
		this.observer = observer;
	}

	public void run() {
		Logger.debug("PermissionManager", "permissionChanged, feature: " + this.observer.featureTag + " permissionId: " + this.observer.permission.getId());
		List<Pair<PermissionManager.Permission2, PermissionManager.PermissionState>> featurePermissions = PermissionManager.getFeatureMap(this.observer.manager).get(this.observer.featureTag);
		if (featurePermissions == null) {
			return;
		}
		Pair<PermissionManager.Permission2, PermissionManager.PermissionState> originalEntry = null;
		for (Pair<PermissionManager.Permission2, PermissionManager.PermissionState> permissionEntry : featurePermissions) {
			if (this.observer.permission.getId().equals(permissionEntry.first.getId())) {
				originalEntry = permissionEntry;
				break;
			}
		}
		if (originalEntry == null) {
			Logger.info("PermissionManager", "permissionChanged, find original entry.");
			return;
		}
		PermissionManager.PermissionState currentState = PermissionManager.computeState(this.observer.manager, this.observer.permission);
		if (!currentState.equals(originalEntry.second)) {
			Logger.info("PermissionManager", "permissionChanged, permission state was updated, notifying.");
			// The replaced entry moves to the end of the feature's list, so list order is not
			// stable across state changes.
			featurePermissions.remove(originalEntry);
			featurePermissions.add(new Pair<>(this.observer.permission, currentState));
			PermissionManager.broadcastFeatureState(this.observer.manager, this.observer.featureTag, currentState);
		}
		this.observer.manager.refreshAll();
	}
}
