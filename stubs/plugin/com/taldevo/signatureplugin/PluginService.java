/*
 * Stand-in for the elevation plugin, a separate privileged app that is not here: its bound service
 * (com.taldevo.signatureplugin/.PluginService) hands each caller a PluginClientInterface that does
 * the plugin's work with this process's own powers. Rotation goes to the system rotation settings,
 * the hotspot's network is the device's soft AP configuration, and the rest (input events,
 * keyguard, screen, elastic UI) is kept as state that callers can read back. Tests bind it in
 * place of the real app; see README.md.
 */
package com.taldevo.signatureplugin;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.InputEvent;

import com.taldevo.plugin.HotspotStartCallback;
import com.taldevo.plugin.PluginClientInterface;
import com.taldevo.plugin.PluginInterface;

import java.util.ArrayList;
import java.util.List;

public class PluginService extends Service {
    public final List<InputEvent> injected = new ArrayList<>();
    public boolean keyguardDisabled, screenOn, dimmed, recording, paused, hotspotActive;
    public int mode;

    private final PluginClientInterface.Stub client = new PluginClientInterface.Stub() {
        @Override
        public void injectInputEvent(InputEvent event) {
            injected.add(event);
        }

        @Override
        public void reset() {
            injected.clear();
        }

        @Override
        public void enableKeyguard() {
            keyguardDisabled = false;
        }

        @Override
        public void disableKeyguard() {
            keyguardDisabled = true;
        }

        @Override
        public void setScreenOn(boolean on) {
            screenOn = on;
        }

        @Override
        public void setDimmed(boolean value) {
            dimmed = value;
        }

        @Override
        public void setRotation(int rotation) {
            Settings.System.putInt(getContentResolver(), Settings.System.USER_ROTATION, rotation);
        }

        @Override
        public void freezeRotation(int rotation) {
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            setRotation(rotation);
        }

        @Override
        public void thawRotation() {
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }

        @Override
        public void setRecording(boolean value) {
            recording = value;
            paused = false;
        }

        @Override
        public void setMode(int value) {
            mode = value;
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void registerCallback(HotspotStartCallback callback) throws RemoteException {
            hotspotActive = true;
            SoftApConfiguration config = getSystemService(WifiManager.class).getSoftApConfiguration();
            if (config == null || config.getSsid() == null) {
                callback.onStarted();
            } else {
                callback.onCredentials(config.getSsid(), config.getPassphrase());
            }
        }

        @Override
        public void release() {
            hotspotActive = false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new PluginInterface.Stub() {
            @Override
            public PluginClientInterface getPluginClient(IBinder token) {
                return client;
            }
        };
    }
}
