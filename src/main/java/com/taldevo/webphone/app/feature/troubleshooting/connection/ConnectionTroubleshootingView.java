/*
 * Lets troubleshooting logic close its screen or launch another activity from an Intent.
 */
package com.taldevo.webphone.app.feature.troubleshooting.connection;

import android.content.Intent;

public interface ConnectionTroubleshootingView {
    void finish();

    void startActivity(Intent intent);
}
