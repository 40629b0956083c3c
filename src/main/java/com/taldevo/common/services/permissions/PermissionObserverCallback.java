package com.taldevo.common.services.permissions;

/**
 * Given to an observed permission. A change it reports is handled on the manager's thread, by a
 * PermissionChangedTask.
 */
class PermissionObserverCallback implements PermissionManager.Callback {
	final PermissionManager manager;
	final String featureTag;
	final PermissionManager.Permission2 permission;

	PermissionObserverCallback(PermissionManager manager, String featureTag, PermissionManager.Permission2 permission) {
		this.manager = manager;
		this.featureTag = featureTag;
		this.permission = permission;
	}

	@Override
	public void call() {
		PermissionManager.getHandler(manager).post(new PermissionChangedTask(this));
	}
}
