package com.taldevo.webphone.services.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.signatureplugin.PluginService;
import com.taldevo.webphone.utils.elevation.ElevationPluginCallback;
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivilegedHotspotControllerTest {

    private static List<String> request(HotspotController hotspot) {
        List<String> outcome = new ArrayList<>();
        hotspot.requestCredentials(new HotspotCallback() {
            @Override
            public void onError(String error) {
                outcome.add("error:" + error);
            }

            @Override
            public void onCredentials(String ssid, String password) {
                outcome.add(ssid + "/" + password);
            }
        });
        return outcome;
    }

    @Test
    public void theBoundPluginStartsTheHotspotAndGivesItsNetwork() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field instance = ElevationPluginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ElevationPluginManager manager = ElevationPluginManager.getInstance(app);
        assertNull("not bound yet", manager.tryAllocate());

        PluginService plugin = Robolectric.setupService(PluginService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                "com.taldevo.signatureplugin", "com.taldevo.signatureplugin.PluginService"), plugin.onBind(null));
        List<ElevationPluginHandle> handles = new ArrayList<>();
        manager.allocate(new ElevationPluginCallback() {
            @Override
            public void onSuccess(ElevationPluginHandle handle) {
                handles.add(handle);
            }

            @Override
            public void onFailure() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handles.size());
        assertTrue(manager.isBound());

        HotspotController hotspot = new PrivilegedHotspotController(app);
        assertEquals(List.of("error:"), request(hotspot));
        app.getSystemService(WifiManager.class).setSoftApConfiguration(new SoftApConfiguration.Builder()
                .setSsid("Phone AP").setPassphrase("secret123", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build());
        assertEquals(List.of("Phone AP/secret123"), request(hotspot));
        assertTrue(plugin.hotspotActive);
        hotspot.stop();
        assertFalse(plugin.hotspotActive);
        // held to here, as a caller holds it: a collected handle releases the binding
        handles.get(0).release();
    }
}
