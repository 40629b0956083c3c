package com.taldevo.webphone.services.mirroring.controllers;

/**
 * Controls screen wake, keyguard dismissal and rotation for mirroring.
 */
public interface DisplayController {
	interface DoneCallback {
		void onDone();
	}

	boolean wakeScreen(boolean turnScreenOn, boolean skipKeyguard, DoneCallback callback);

	void saveRotation();

	void toggleOrientation();

	void restoreOrientation();

	void release();

	void setOrientation(int orientation);

	void cancelWait();
}
