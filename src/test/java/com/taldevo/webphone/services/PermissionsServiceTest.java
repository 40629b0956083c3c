package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.helper.NotificationChannels;
import com.taldevo.companion.CompanionManager;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.permissions.AskPermissionRequest;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.permissions.GrantedState;
import com.taldevo.proto.rpc.services.permissions.Permission;
import com.taldevo.proto.rpc.services.permissions.PermissionChangedEvent;
import com.taldevo.proto.rpc.services.permissions.PermissionId;
import com.taldevo.proto.rpc.services.permissions.Priority;
import com.taldevo.proto.rpc.services.permissions.RefreshPermissionRequest;
import com.taldevo.proto.rpc.services.permissions.RequiredPermissionsResponse;
import com.taldevo.proto.rpc.test.TestRpcServer;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.permissions.PermissionManagerGlue;
import com.taldevo.webphone.permissions.PermissionRequestActivity;
import com.taldevo.webphone.permissions.factory.BasePermissionsFactory;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.setup.PermissionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Response2;

/**
 * The app's permissions as the session registers them, answered to the PC through the
 * Permissions service; a runtime permission is asked on PermissionRequestActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final TestRpcServer server = new TestRpcServer();
    private RpcClient pc;

    @Before
    public void startTheService() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        // These singletons keep the context they were first built with.
        ReflectionHelpers.setStaticField(CompanionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationChannels.class, "instance", null);
        FeatureFlags flags = FeatureFlagsFactory.create(context);
        BasePermissionsFactory factory = new BasePermissionsFactory(context, flags, new PermissionChecker(context, flags),
                new PermissionRequestFactory(context));
        CountDownLatch started = new CountDownLatch(1);
        PermissionManagerGlue.startListening((manager, looper) -> {
            for (Feature feature : new Feature[]{Feature.Diagnostics, Feature.Mirroring, Feature.Rotation,
                    Feature.Phonebook, Feature.Sms, Feature.Storage, Feature.BtPairing, Feature.General}) {
                manager.addPermissions(feature.name(), factory.create(feature, looper));
            }
            PermissionsService service = new PermissionsService(context, manager, looper);
            service.start(started::countDown);
            server.registerService(service);
        }, context);
        assertTrue(started.await(60, TimeUnit.SECONDS));
        server.start();
        pc = new RpcClient(server);
    }

    @After
    public void stopServer() {
        server.stop(Closed.Reason.USER_REQUESTED);
        PermissionManagerGlue.stopListening();
        ReflectionHelpers.setStaticField(NotificationChannels.class, "instance", null);
    }

    private PermissionChangedEvent refreshBtPairing(int events) throws Exception {
        pc.send("permissions.Permissions.refreshPermission", RefreshPermissionRequest.newBuilder().setFeature(Feature.BtPairing).build());
        Map<Integer, Response2> bySeq = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            Response2 response = pc.next();
            bySeq.put(response.getSeq(), response);
        }
        return PermissionChangedEvent.parseFrom(bySeq.get(events).getPayload());
    }

    @Test
    public void theAppsPermissionsAreListedAskedOnTheirScreenAndTheirChangesStreamed() throws Exception {
        int events = pc.send("permissions.Permissions.registerEventOnPermissionStateChanged", Empty.getDefaultInstance());
        RequiredPermissionsResponse required = RequiredPermissionsResponse.parseFrom(
                pc.call("permissions.Permissions.getRequiredPermissions", Empty.getDefaultInstance()).getPayload());
        Map<Feature, Permission> byFeature = new HashMap<>();
        for (RequiredPermissionsResponse.Pair pair : required.getRequiredPermissionsList()) {
            if (pair.getPermissionsCount() > 0) {
                byFeature.put(pair.getFeature(), pair.getPermissions(0));
            }
        }
        assertEquals(Permission.newBuilder().setId(PermissionId.BluetoothDiscovery).setPriority(Priority.Mandatory)
                .setGranted(GrantedState.NotGranted).setRefreshable(true).build(), byFeature.get(Feature.BtPairing));
        assertEquals(PermissionId.ContactsAccess, byFeature.get(Feature.Phonebook).getId());
        assertEquals(PermissionId.ActFromBackground, byFeature.get(Feature.Mirroring).getId());
        assertEquals(PermissionId.WriteSettings, byFeature.get(Feature.Rotation).getId());
        assertEquals(Priority.Optional, byFeature.get(Feature.Diagnostics).getPriority());
        assertFalse(byFeature.containsKey(Feature.General));

        assertTrue(pc.call("permissions.Permissions.askPermission", AskPermissionRequest.newBuilder()
                .setFeature(Feature.BtPairing).setPermissionId(PermissionId.BluetoothDiscovery).build()).getOk());
        // Without a companion device the screen comes through the permission notification.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(104);
        Intent asked = shadowOf(notification.fullScreenIntent).getSavedIntent();
        PermissionRequestActivity screen = Robolectric.buildActivity(PermissionRequestActivity.class, asked).setup().get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(location[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Refused for good: the app settings open, and the permission is now rejected.
        screen.onRequestPermissionsResult(PermissionRequestActivity.REQUEST_CODE, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
        assertEquals(GrantedState.Rejected, refreshBtPairing(events).getGranted());

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(PermissionChangedEvent.newBuilder().setFeature(Feature.BtPairing)
                .setPermissionId(PermissionId.BluetoothDiscovery).setGranted(GrantedState.Granted).build(), refreshBtPairing(events));

        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(GrantedState.NotGranted, refreshBtPairing(events).getGranted());
    }

    @Test
    public void askingForAnUnknownFeatureOrPermissionFails() throws Exception {
        Response2 feature = pc.call("permissions.Permissions.askPermission", AskPermissionRequest.newBuilder()
                .setFeature(Feature.Notifications).setPermissionId(PermissionId.Overlay).build());
        assertFalse(feature.getOk());
        assertEquals("CantFindRequestedFeature", feature.getError());
        Response2 permission = pc.call("permissions.Permissions.askPermission", AskPermissionRequest.newBuilder()
                .setFeature(Feature.BtPairing).setPermissionId(PermissionId.Overlay).build());
        assertEquals("CantFindPermission", permission.getError());
    }
}
