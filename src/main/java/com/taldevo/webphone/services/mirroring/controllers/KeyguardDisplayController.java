package com.taldevo.webphone.services.mirroring.controllers;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.Surface;

import com.taldevo.input.DismissKeyguardActivity;
import com.taldevo.log.Logger;
import com.taldevo.utils.RotationSettings;

/**
 * Wakes the screen by launching DismissKeyguardActivity, and saves and restores rotation through
 * RotationSettings.
 */
public class KeyguardDisplayController implements DisplayController {
	private static final String TAG = "e";

	private final Context context;
	private RotationSettings.RotationState rotationState;
	/**
	 * Starts true, and nothing in this class sets it back to true. Once cancelWait clears it, a
	 * later MSG_DONE no longer calls the callback.
	 */
	private boolean waiting = true;

	public KeyguardDisplayController(Context context) {
		this.context = context;
	}

	/**
	 * Runs on the main looper and turns message 1000, received through the Messenger, into
	 * callback.onDone.
	 */
	@SuppressLint("HandlerLeak")
	private class CallbackHandler extends Handler {
		DoneCallback callback;

		CallbackHandler(Looper looper, DoneCallback callback) {
			super(looper);
			this.callback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000: // MSG_DONE
					Logger.debug(TAG, "MSG_DONE");
					if (waiting) {
						Logger.debug(TAG, "calling callback.");
						callback.onDone();
					}
					break;
				default:
					super.handleMessage(msg);
			}
		}
	}

	private Bundle buildCallbackBundle(final DoneCallback callback) {
		// The Messenger's binder goes into the intent bundle under "callbackmsg", so the launched
		// activity can send messages back to this handler.
		Messenger mMessenger = new Messenger(new CallbackHandler(context.getMainLooper(), callback));
		Bundle bundle = new Bundle();
		bundle.putBinder("callbackmsg", mMessenger.getBinder());
		return bundle;
	}


	@Override
	public boolean wakeScreen(boolean turnScreenOn, boolean skipKeyguard, final DoneCallback callback) {
		Logger.debug(TAG, "configure, turnScreenOn=" + turnScreenOn);
		if (turnScreenOn) {
			Logger.debug(TAG, "configure, screen is off, lets wake up.");
			Intent intent = new Intent(context, DismissKeyguardActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("bundle", buildCallbackBundle(callback));
			context.startActivity(intent);
			return true;
		} else {
			KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			// With the screen already on, the activity is launched only on API 22 and above, and
			// only when the device is locked and the keyguard is not secure. In every other case
			// the callback completes at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				Logger.debug(TAG, "configure state: isKeyguardLocked: " + km.isKeyguardLocked() + " isDeviceLocked: " + km.isDeviceLocked() + " isKeyguardSecure: " + km.isKeyguardSecure());
				if (km.isDeviceLocked() && (!km.isKeyguardSecure())) {
					Intent intent = new Intent(context, DismissKeyguardActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("bundle", buildCallbackBundle(callback));
					context.startActivity(intent);
					return true;
				}
			}
		}
		callback.onDone();
		return false;
	}

	@Override
	public void toggleOrientation() {
		// Flips between ROTATION_0 and ROTATION_90. Any other current rotation becomes ROTATION_0.
		setOrientation(RotationHelper.getRotation(context) == Surface.ROTATION_0 ? Surface.ROTATION_90 : Surface.ROTATION_0);
	}

	@Override
	public void restoreOrientation() {
		// Restores the state captured by the last saveRotation call, so saveRotation must run
		// first.
		RotationSettings.setRotationState(context, rotationState);
	}

	@Override
	public void setOrientation(int orientation) {
		RotationSettings.setUserRotation(context, orientation);
	}

	@Override
	public void release() {
	}

	@Override
	public void saveRotation() {
		rotationState = RotationSettings.getRotationState(context);
	}

	@Override
	public void cancelWait() {
		waiting = false;
	}
}
