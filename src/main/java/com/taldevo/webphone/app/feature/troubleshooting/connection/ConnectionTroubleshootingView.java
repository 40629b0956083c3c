package com.taldevo.webphone.app.feature.troubleshooting.connection;


public interface ConnectionTroubleshootingView {
    void finish();
}
