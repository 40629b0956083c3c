/*
 * Device admin broadcast receiver that keeps every inherited DeviceAdminReceiver callback
 * unchanged.
 */
package com.taldevo.diagnostics.device.managers.knox;

import android.app.admin.DeviceAdminReceiver;

public class KnoxAdminReceiver extends DeviceAdminReceiver {
}
