package com.taldevo.diagnostics.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.taldevo.diagnostics.device.managers.battery.BatteryInfo;
import com.taldevo.diagnostics.device.managers.knox.KnoxAdminReceiver;
import com.taldevo.diagnostics.device.managers.storage.SortOrder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import app.provider.MemoryReport;

/** The diagnostics facade over the device's figures, and the Knox licence behind its Knox calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceDiagnosticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName admin = new ComponentName(app, KnoxAdminReceiver.class);

    @Before
    public void deviceAdmin() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN, true);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
    }

    /** The facade keeps the context of its first init: each test starts uninitialised. */
    @After
    public void forget() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = DeviceDiagnostics.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void battery(int level, int temperature) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
    }

    @Test
    public void initGivesTheBatteryMemoryCpuAndProfileFigures() throws Exception {
        assertThrows(DeviceNotInitializedException.class, DeviceDiagnostics::getInstanceOrThrow);
        DeviceDiagnostics.init(app);
        DeviceDiagnostics diagnostics = DeviceDiagnostics.getInstanceOrThrow();

        battery(45, 312);
        assertEquals(new BatteryInfo(90, true, 31.2f), diagnostics.getBatteryInfo());
        List<BatteryInfo> heard = new ArrayList<>();
        diagnostics.registerBatteryCallback(heard::add);
        battery(20, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new BatteryInfo(40, true, 30f), heard.get(heard.size() - 1));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = 3L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(new MemoryReport(new ByteSize(8L << 30), new ByteSize(3L << 30)), diagnostics.getProvider());

        assertEquals(Runtime.getRuntime().availableProcessors(), diagnostics.getCpuInfo().getCores().size());
        assertFalse(diagnostics.isManagedProfile());
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setProfileOwner(admin);
        assertTrue(diagnostics.isManagedProfile());
    }

    @Test
    public void theKnoxLicenceIsRefused() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        DeviceDiagnostics.init(app);
        DeviceDiagnostics diagnostics = DeviceDiagnostics.getInstanceOrThrow();

        PermissionsValidator refused = assertThrows(PermissionsValidator.class, () -> diagnostics.getRecentApps(5, SortOrder.DESC));
        assertEquals("No active Knox licence for " + app.getPackageName(), refused.getMessage());
        List<Boolean> initialized = new ArrayList<>();
        diagnostics.registerKnoxCallback(initialized::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), initialized);
        assertFalse(diagnostics.isKnoxInitialized());
    }
}
