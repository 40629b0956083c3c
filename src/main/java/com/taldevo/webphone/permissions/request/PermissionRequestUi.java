/*
 * Shows request UI described by an Intent, and hides it again.
 */
package com.taldevo.webphone.permissions.request;

import android.content.Intent;

public interface PermissionRequestUi {
    void show(Intent intent);

    void hide();
}
