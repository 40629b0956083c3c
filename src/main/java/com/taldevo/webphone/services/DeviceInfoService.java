/*
 * Answers info RPCs with storage, battery, CPU, RAM and device details. Each RPC entry point only
 * posts a handler method onto the looper given at construction, so all provider reads and replies
 * happen on that thread in the order the calls arrive. Each handler reads a snapshot, from the
 * hardware stats provider or from DeviceUtils for device details, copies it into a protobuf
 * builder and runs the callback once with the built response. Session start reports started at
 * once and stop does nothing, so requests are served with no session state checked.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.BatteryInfoResponse;
import com.taldevo.proto.rpc.services.info.CoreInfo;
import com.taldevo.proto.rpc.services.info.CpuInfoResponse;
import com.taldevo.proto.rpc.services.info.DeviceInfomation;
import com.taldevo.proto.rpc.services.info.Info;
import com.taldevo.proto.rpc.services.info.RamInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageInfo;
import com.taldevo.proto.rpc.services.info.StorageInfoResponse;
import com.taldevo.proto.rpc.services.info.StorageType;
import com.taldevo.webphone.services.session.SessionHandler;
import com.taldevo.webphone.stats.battery.BatteryState;
import com.taldevo.webphone.stats.battery.BatteryStatusProvider;
import com.taldevo.webphone.stats.cpu.CoreFrequency;
import com.taldevo.webphone.utils.DeviceUtils;

import hardware.HardwareStatsProvider;
import app.memory.MemorySnapshot;
import storage.StorageVolume2;

import java.util.Iterator;
import java.util.List;

public class DeviceInfoService extends Info implements SessionHandler {
    private static final String LOG_TAG = "y";
    private final Context context;
    /**
     * Source of every storage, battery, CPU and memory snapshot; device details come from
     * DeviceUtils instead.
     */
    private final HardwareStatsProvider hardwareStatsProvider;
    // All RPC requests are handled on this looper's thread.
    private final Handler handler;

    public DeviceInfoService(Context context, HardwareStatsProvider hardwareStatsProvider, Looper looper) {
        this.context = context;
        this.hardwareStatsProvider = hardwareStatsProvider;
        // A new Handler bound to the given looper; work posted from any thread runs on that looper
        // in the order it was posted.
        this.handler = new Handler(looper);
    }

    /**
     * Emits one StorageInfo per volume in provider list order, then sets totalResults to the list
     * size, so two volumes give two entries and totalResults 2. An empty list yields a response
     * with no entries and totalResults 0.
     */
    private void handleGetStorage(RpcCallback<StorageInfoResponse> callback) {
        Logger.log(LOG_TAG, "getStorage start");
        List<StorageVolume2> storageVolumes = this.hardwareStatsProvider.getStorageVolumes();
        StorageInfoResponse.Builder storageInfoResponseBuilder = StorageInfoResponse.newBuilder();
        Iterator<StorageVolume2> it = storageVolumes.iterator();
        while (it.hasNext()) {
            StorageVolume2 storageVolume = it.next();
            // A volume type of 1 maps to INTERNAL and every other value maps to EXTERNAL; total
            // and available are copied unchanged.
            storageInfoResponseBuilder.addStorageInfos(StorageInfo.newBuilder().setType(storageVolume.getType() == 1 ? StorageType.INTERNAL : StorageType.EXTERNAL).setTotal(storageVolume.getTotal()).setAvailable(storageVolume.getAvailable()));
        }
        storageInfoResponseBuilder.setTotalResults(storageVolumes.size());
        callback.run(storageInfoResponseBuilder.build());
        Logger.log(LOG_TAG, "getStorage end");
    }

    /**
     * Level and health come from one snapshot, so both describe the same reading; health is
     * converted to the protobuf enum by BatteryStatusProvider.
     */
    private void handleGetBattery(RpcCallback<BatteryInfoResponse> callback) {
        Logger.log(LOG_TAG, "getBattery start");
        BatteryState batteryStatusSnapshot = this.hardwareStatsProvider.getBatteryStatus();
        BatteryInfoResponse.Builder batteryInfoResponseBuilder = BatteryInfoResponse.newBuilder();
        batteryInfoResponseBuilder.setLevel(batteryStatusSnapshot.getLevel());
        batteryInfoResponseBuilder.setHealth(BatteryStatusProvider.toBatteryHealth(batteryStatusSnapshot.getHealth()));
        callback.run(batteryInfoResponseBuilder.build());
        Logger.log(LOG_TAG, "getBattery end");
    }

    /**
     * Adds one CoreInfo per frequency entry in list order.
     */
    private void handleGetCpu(RpcCallback<CpuInfoResponse> callback) {
        Logger.log(LOG_TAG, "getCpu start");
        List<CoreFrequency> cpuStateSnapshot = this.hardwareStatsProvider.getCoreFrequencies();
        CpuInfoResponse.Builder cpuInfoResponseBuilder = CpuInfoResponse.newBuilder();
        for (CoreFrequency cpuSnapshot : cpuStateSnapshot) {
            cpuInfoResponseBuilder.addCureInfos(CoreInfo.newBuilder().setCurrentFrequency(cpuSnapshot.getCurrentFrequency()).setMinFrequency(cpuSnapshot.getMinFrequency()).setMaxFrequency(cpuSnapshot.getMaxFrequency()));
        }
        // coresNum comes from getCoreCount, a separate provider call, not from the number of
        // CoreInfo entries added above.
        cpuInfoResponseBuilder.setCoresNum(this.hardwareStatsProvider.getCoreCount());
        cpuInfoResponseBuilder.setTemperature(this.hardwareStatsProvider.getCpuTemperature());
        callback.run(cpuInfoResponseBuilder.build());
        Logger.log(LOG_TAG, "getCpu end");
    }

    /**
     * Total and available memory are copied from a single snapshot so both belong to the same
     * reading.
     */
    private void handleGetRam(RpcCallback<RamInfoResponse> callback) {
        Logger.log(LOG_TAG, "getRam start");
        MemorySnapshot memoryStateSnapshot = this.hardwareStatsProvider.getMemory();
        RamInfoResponse.Builder ramInfoResponseBuilder = RamInfoResponse.newBuilder();
        ramInfoResponseBuilder.setTotal(memoryStateSnapshot.getTotal());
        ramInfoResponseBuilder.setAvailable(memoryStateSnapshot.getAvailable());
        callback.run(ramInfoResponseBuilder.build());
        Logger.log(LOG_TAG, "getRam end");
    }

    /**
     * Built entirely from DeviceUtils; the context is needed only for the name and theme lookups.
     * No start and end log lines are written here.
     */
    private void handleGetDeviceInformation(RpcCallback<DeviceInfomation> callback) {
        callback.run(DeviceInfomation.newBuilder().setManufacturer(DeviceUtils.getManufacturer()).setModel(DeviceUtils.getModel()).setName(DeviceUtils.getDeviceName(this.context)).setTheme(DeviceUtils.getTheme(this.context)).setOsVersion(DeviceUtils.getOsVersion()).build());
    }

    @Override
    public void start(SessionHandler.SessionListener listener) {
        // Reports started immediately on the caller's thread, without posting to the handler, as
        // there is no session state to set up.
        listener.onStarted();
    }

    @Override
    public void stop() {
    }

    @Override // com.taldevo.proto.rpc.services.info.Info
    public void getStorage(RpcController controller, Empty request, RpcCallback<StorageInfoResponse> callback) {
        // Returns at once; the callback runs later on the handler thread. The controller and the
        // empty request are not read.
        this.handler.post(() -> handleGetStorage(callback));
    }

    @Override // com.taldevo.proto.rpc.services.info.Info
    public void getBattery(RpcController controller, Empty request, RpcCallback<BatteryInfoResponse> callback) {
        this.handler.post(() -> handleGetBattery(callback));
    }

    @Override // com.taldevo.proto.rpc.services.info.Info
    public void getCpu(RpcController controller, Empty request, RpcCallback<CpuInfoResponse> callback) {
        this.handler.post(() -> handleGetCpu(callback));
    }

    @Override // com.taldevo.proto.rpc.services.info.Info
    public void getRam(RpcController controller, Empty request, RpcCallback<RamInfoResponse> callback) {
        this.handler.post(() -> handleGetRam(callback));
    }

    @Override // com.taldevo.proto.rpc.services.info.Info
    public void getDeviceInformation(RpcController controller, Empty request, RpcCallback<DeviceInfomation> done) {
        // Unlike the other entry points, this one logs on the calling thread before posting.
        Logger.log(LOG_TAG, "getDeviceInformation");
        this.handler.post(() -> handleGetDeviceInformation(done));
    }
}
