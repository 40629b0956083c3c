package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the vendor device-management SDK's licence manager (the SDK is not published):
 * e(Context) gives it, a() asks for this app's licence. Its licence server always refuses: the
 * answer, sent to the app as the SDK's licence-status broadcast, is a failure every time.
 */
public class b {
    public static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";
    /** The error code of every answer: the licence is refused. */
    public static final int ERROR_LICENSE_REFUSED = 1;

    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b e(Context context) {
        return new b(context.getApplicationContext());
    }

    public void a() {
        context.sendBroadcast(new Intent(ACTION_LICENSE_STATUS).setPackage(context.getPackageName())
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", ERROR_LICENSE_REFUSED)
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS", "fail"));
    }
}
