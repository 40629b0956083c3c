package com.taldevo.webphone.app.boarding.onboarding;


public interface TroubleshootingListener {
    void onTroubleshootingChanged(boolean isScanTroubleshooting);
}
