package com.taldevo.plugin;

import android.view.InputEvent;
import com.taldevo.plugin.HotspotStartCallback;

// What the elevation plugin does for the app with its privileges.
interface PluginClientInterface {
    void injectInputEvent(in InputEvent event);
    void reset();
    void enableKeyguard();
    void disableKeyguard();
    void setScreenOn(boolean on);
    void setDimmed(boolean dimmed);
    void setRotation(int rotation);
    void freezeRotation(int rotation);
    void thawRotation();
    void setRecording(boolean recording);
    void setMode(int mode);
    void pause();
    void registerCallback(HotspotStartCallback callback);
    void release();
}
