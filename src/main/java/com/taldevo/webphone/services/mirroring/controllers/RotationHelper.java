package com.taldevo.webphone.services.mirroring.controllers;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;

import com.taldevo.utils.RotationSettings;

public class RotationHelper {
	public static int getRotation(Context context) {
		int ans;
		// With auto-rotate on, only portrait versus not-portrait is known, so the result is
		// ROTATION_0 or ROTATION_90.
		if (RotationSettings.isAutoRotateEnabled(context)) {
			ans = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Surface.ROTATION_0 : Surface.ROTATION_90);
		} else {
			ans = RotationSettings.getUserRotation(context);
		}
		return ans;
	}
}
