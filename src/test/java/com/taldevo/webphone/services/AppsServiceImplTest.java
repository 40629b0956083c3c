package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.HandlerThread;
import android.os.Process;

import com.taldevo.diagnostics.apps.AppsPackageProvider;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.apps.ActivityIdentifier;
import com.taldevo.proto.rpc.services.apps.AppData;
import com.taldevo.proto.rpc.services.apps.AppDataRequest;
import com.taldevo.proto.rpc.services.apps.AppDataResponse;
import com.taldevo.proto.rpc.services.apps.AppExtraDataRequest;
import com.taldevo.proto.rpc.services.apps.AppExtraDataResponse;
import com.taldevo.proto.rpc.services.apps.AppIconsRequest;
import com.taldevo.proto.rpc.services.apps.AppIconsResponse;
import com.taldevo.proto.rpc.services.apps.AppStartRequest;
import com.taldevo.proto.rpc.services.apps.AppUninstallRequest;
import com.taldevo.proto.rpc.services.apps.InstalledPackagesResponse;
import com.taldevo.proto.rpc.services.apps.PackageIconsRequest;
import com.taldevo.proto.rpc.services.apps.PackageIconsResponse;
import com.taldevo.proto.rpc.services.apps.PackageNotificationGetMutedPackagesResponse;
import com.taldevo.proto.rpc.services.apps.PackageNotificationSetMuteRequest;
import com.taldevo.proto.rpc.services.apps.RunnableAppListResponse;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.test.TestRpcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Response2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppsServiceImplTest {
    private static final String NOTES = "com.example.notes";
    private static final ActivityIdentifier MAIN = ActivityIdentifier.newBuilder().setPackage(NOTES).setActivity(NOTES + ".Main").build();
    private static final long DAY = 86_400_000L;

    private final Application context = RuntimeEnvironment.getApplication();
    private final HandlerThread thread = new HandlerThread("General");
    private final TestRpcServer server = new TestRpcServer();
    private RpcClient pc;

    @Before
    public void installNotesAndStartTheService() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo notes = new PackageInfo();
        notes.packageName = NOTES;
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = NOTES;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        notes.requestedPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET};
        notes.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED};
        packages.installPackage(notes);
        packages.setApplicationIcon(NOTES, new ColorDrawable(Color.BLUE));
        packages.addPermissionInfo(permission(Manifest.permission.CAMERA, PermissionInfo.PROTECTION_DANGEROUS));
        packages.addPermissionInfo(permission(Manifest.permission.INTERNET, PermissionInfo.PROTECTION_NORMAL));
        ComponentName main = new ComponentName(NOTES, MAIN.getActivity());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        thread.start();
        server.registerService(new AppsServiceImpl(context, AppsPackageProvider.INSTANCE, thread.getLooper()));
        server.start();
        pc = new RpcClient(server);
    }

    @After
    public void stopServer() {
        server.stop(Closed.Reason.USER_REQUESTED);
        thread.quit();
    }

    private static PermissionInfo permission(String name, int protection) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.protectionLevel = protection;
        return info;
    }

    @Test
    public void eachAppsRequestIsAnsweredFromTheInstalledPackages() throws Exception {
        ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long used = System.currentTimeMillis() - DAY;
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(NOTES, used - 60_000, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent(NOTES, used, UsageEvents.Event.ACTIVITY_PAUSED);
        Empty empty = Empty.getDefaultInstance();

        RunnableAppListResponse apps = RunnableAppListResponse.parseFrom(pc.call("apps.Apps.getRunnableAppList", empty).getPayload());
        assertTrue(apps.getAppsList().stream().anyMatch(app -> app.getAid().equals(MAIN) && app.getName().equals("Notes")));
        AppIconsResponse appIcons = AppIconsResponse.parseFrom(pc.call("apps.Apps.getAppIcons",
                AppIconsRequest.newBuilder().addAids(MAIN).build()).getPayload());
        assertFalse(appIcons.getAidToIcons(0).getValue().getData().isEmpty());

        InstalledPackagesResponse installed = InstalledPackagesResponse.parseFrom(pc.call("apps.Apps.getInstalledPackages", empty).getPayload());
        assertTrue(installed.getPackagesList().contains(InstalledPackagesResponse.PackageInfo.newBuilder().setPackageName(NOTES).setAppName("Notes").build()));
        PackageIconsResponse packageIcons = PackageIconsResponse.parseFrom(pc.call("apps.Apps.getPackageIcons",
                PackageIconsRequest.newBuilder().addAllPackageNames(Arrays.asList(NOTES, "com.example.gone")).build()).getPayload());
        assertEquals(NOTES, packageIcons.getPackageToIcons(0).getKey());
        assertEquals(1, packageIcons.getPackageToIconsCount());

        AppData data = AppDataResponse.parseFrom(pc.call("apps.Apps.getAppData",
                AppDataRequest.newBuilder().addPackageNames(NOTES).build()).getPayload()).getAidToAppData(0).getValue();
        assertEquals(used, data.getLastUsage());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), data.getPermissionsList());
        assertFalse(data.getIsSystem());
        AppExtraDataResponse extra = AppExtraDataResponse.parseFrom(pc.call("apps.Apps.getAppExtraData",
                AppExtraDataRequest.newBuilder().setPackageName(NOTES).build()).getPayload());
        assertEquals(9, extra.getWifiInfoCount());
        assertEquals(60_000L, extra.getUsageInfo(0).getValue());

        pc.call("apps.Apps.setPackageNotificationMute", PackageNotificationSetMuteRequest.newBuilder().setPackageName(NOTES).setIsAllowed(false).build());
        assertEquals(Arrays.asList(NOTES), PackageNotificationGetMutedPackagesResponse.parseFrom(
                pc.call("apps.Apps.getPackageNotificationMuted", empty).getPayload()).getPackageNamesList());

        assertTrue(pc.call("apps.Apps.startApp", AppStartRequest.newBuilder().setAid(MAIN).build()).getOk());
        assertEquals(new ComponentName(NOTES, MAIN.getActivity()), shadowOf(context).getNextStartedActivity().getComponent());
        shadowOf(context).grantPermissions(Manifest.permission.REQUEST_DELETE_PACKAGES);
        assertTrue(pc.call("apps.Apps.uninstallApp", AppUninstallRequest.newBuilder().setPackageName(NOTES).build()).getOk());
        assertEquals("package:" + NOTES, shadowOf(context).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownAppCannotBeStartedNorOneUninstalledWithoutThePermission() throws Exception {
        Response2 start = pc.call("apps.Apps.startApp", AppStartRequest.newBuilder()
                .setAid(ActivityIdentifier.newBuilder().setPackage("com.example.gone").setActivity("com.example.gone.Main")).build());
        assertFalse(start.getOk());
        assertTrue(start.getError().contains("might not exist"));

        shadowOf(context).denyPermissions(Manifest.permission.REQUEST_DELETE_PACKAGES);
        assertFalse(pc.call("apps.Apps.uninstallApp", AppUninstallRequest.newBuilder().setPackageName(NOTES).build()).getOk());
        assertEquals(null, shadowOf(context).getNextStartedActivity());
    }
}
