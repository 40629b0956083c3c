package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.provider.Settings;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.BatteryHealth;
import com.taldevo.proto.rpc.services.info.BatteryInfoResponse;
import com.taldevo.proto.rpc.services.info.CpuInfoResponse;
import com.taldevo.proto.rpc.services.info.DeviceInfomation;
import com.taldevo.proto.rpc.services.info.RamInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageType;
import com.taldevo.proto.rpc.services.info.ThemeType;
import com.taldevo.proto.rpc.test.TestRpcServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import RPC.RpcProto.Closed;
import config.ConnectionConfigBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "night")
public class DeviceInfoServiceTest {

    @Test
    public void eachInfoRequestIsAnsweredFromTheDevice() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        File sdCard = context.getExternalFilesDirs(null)[0];
        ShadowEnvironment.setExternalStorageRemovable(sdCard, true);
        ShadowStatFs.registerStats(sdCard, 50, 10, 10);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3_900_000_000L;
        memory.availMem = 1_234_567L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowBuild.setManufacturer("Taldevo");
        ShadowBuild.setModel("T1");
        Settings.Global.putString(context.getContentResolver(), Settings.Global.DEVICE_NAME, "Desk phone");

        HandlerThread thread = new HandlerThread("General");
        thread.start();
        TestRpcServer server = new TestRpcServer();
        server.registerService(new DeviceInfoService(context, new ConnectionConfigBuilder().build(context), thread.getLooper()));
        server.start();
        RpcClient pc = new RpcClient(server);
        Empty empty = Empty.getDefaultInstance();

        StorageInfoResponse storage = StorageInfoResponse.parseFrom(pc.call("info.Info.getStorage", empty).getPayload());
        assertEquals(2, storage.getTotalResults());
        assertEquals(StorageType.INTERNAL, storage.getStorageInfos(0).getType());
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, storage.getStorageInfos(0).getTotal());
        assertEquals(300L * ShadowStatFs.BLOCK_SIZE, storage.getStorageInfos(0).getAvailable());
        assertEquals(StorageType.EXTERNAL, storage.getStorageInfos(1).getType());

        BatteryInfoResponse battery = BatteryInfoResponse.parseFrom(pc.call("info.Info.getBattery", empty).getPayload());
        assertEquals(90f, battery.getLevel(), 0.01f);
        assertEquals(BatteryHealth.OVERHEAT, battery.getHealth());

        CpuInfoResponse cpu = CpuInfoResponse.parseFrom(pc.call("info.Info.getCpu", empty).getPayload());
        assertEquals(Runtime.getRuntime().availableProcessors(), cpu.getCoresNum());
        assertEquals(cpu.getCoresNum(), cpu.getCureInfosCount());

        RamInfoResponse ram = RamInfoResponse.parseFrom(pc.call("info.Info.getRam", empty).getPayload());
        assertEquals(4_000_000_000L, ram.getTotal());
        assertEquals(1_234_567L, ram.getAvailable());

        DeviceInfomation device = DeviceInfomation.parseFrom(pc.call("info.Info.getDeviceInformation", empty).getPayload());
        assertEquals("Taldevo", device.getManufacturer());
        assertEquals("T1", device.getModel());
        assertEquals("Desk phone", device.getName());
        assertEquals(ThemeType.DARK, device.getTheme());
        assertEquals(Build.VERSION.RELEASE, device.getOsVersion());

        server.stop(Closed.Reason.USER_REQUESTED);
        thread.quit();
    }
}
