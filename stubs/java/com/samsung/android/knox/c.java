package com.samsung.android.knox;

import android.content.Context;

/**
 * Stand-in for the vendor device-management SDK's device manager (the SDK is not published):
 * y(Context).f() gives the licence-checked policy, whose J0(packageName) throws SecurityException
 * unless the package's licence is active. No licence is ever active here, so it always refuses.
 */
public class c {
    public static c y(Context context) {
        return new c();
    }

    public Policy f() {
        return new Policy();
    }

    public static class Policy {
        public void J0(String packageName) {
            throw new SecurityException("No active Knox licence for " + packageName);
        }
    }
}
