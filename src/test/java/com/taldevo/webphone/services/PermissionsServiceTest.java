package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import com.taldevo.common.services.permissions.PermissionManager;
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
import com.taldevo.webphone.permissions.EmptyPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Response2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsServiceTest {

    /** The location permission that Bluetooth discovery needs; a refusal for good puts it in reject mode. */
    static class LocationPermission extends PermissionManager.AbstractPermission {
        LocationPermission(Context context) {
            super(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PermissionId.BluetoothDiscovery.name());
        }

        @Override
        public String getId() {
            return PermissionId.BluetoothDiscovery.name();
        }

        @Override
        public PermissionManager.PermissionPriority getPriority() {
            return PermissionManager.PermissionPriority.Mandatory;
        }

        @Override
        public void observe(PermissionManager.Callback onChanged) {
        }

        @Override
        public void release() {
        }

        @Override
        public void request(PermissionManager.Callback onDone) {
            setRejectMode(true);
            onDone.call();
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final HandlerThread thread = new HandlerThread("General");
    private final TestRpcServer server = new TestRpcServer();
    private RpcClient pc;

    @Before
    public void startTheService() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        thread.start();
        PermissionManager manager = new PermissionManager(thread.getLooper());
        manager.addPermissions(Feature.BtPairing.name(), Collections.singletonList(new LocationPermission(context)));
        manager.addPermissions(Feature.Mirroring.name(), Collections.singletonList(
                new EmptyPermission(PermissionId.ActFromBackground.name(), PermissionManager.GrantState.Granted)));
        PermissionsService service = new PermissionsService(context, manager, thread.getLooper());
        CountDownLatch started = new CountDownLatch(1);
        service.start(started::countDown);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        server.registerService(service);
        server.start();
        pc = new RpcClient(server);
    }

    @After
    public void stopServer() {
        server.stop(Closed.Reason.USER_REQUESTED);
        thread.quit();
    }

    private Map<Integer, Response2> refreshBtPairing() throws InterruptedException {
        pc.send("permissions.Permissions.refreshPermission", RefreshPermissionRequest.newBuilder().setFeature(Feature.BtPairing).build());
        Map<Integer, Response2> bySeq = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            Response2 response = pc.next();
            bySeq.put(response.getSeq(), response);
        }
        return bySeq;
    }

    @Test
    public void requiredPermissionsAreListedAskedForAndTheirChangesStreamed() throws Exception {
        int events = pc.send("permissions.Permissions.registerEventOnPermissionStateChanged", Empty.getDefaultInstance());
        RequiredPermissionsResponse required = RequiredPermissionsResponse.parseFrom(
                pc.call("permissions.Permissions.getRequiredPermissions", Empty.getDefaultInstance()).getPayload());
        Map<Feature, Permission> byFeature = new HashMap<>();
        for (RequiredPermissionsResponse.Pair pair : required.getRequiredPermissionsList()) {
            byFeature.put(pair.getFeature(), pair.getPermissions(0));
        }
        assertEquals(Permission.newBuilder().setId(PermissionId.BluetoothDiscovery).setPriority(Priority.Mandatory)
                .setGranted(GrantedState.NotGranted).setRefreshable(true).build(), byFeature.get(Feature.BtPairing));
        assertEquals(GrantedState.Granted, byFeature.get(Feature.Mirroring).getGranted());

        assertTrue(pc.call("permissions.Permissions.askPermission", AskPermissionRequest.newBuilder()
                .setFeature(Feature.BtPairing).setPermissionId(PermissionId.BluetoothDiscovery).build()).getOk());
        assertEquals(GrantedState.Rejected, PermissionChangedEvent.parseFrom(refreshBtPairing().get(events).getPayload()).getGranted());

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionChangedEvent granted = PermissionChangedEvent.parseFrom(refreshBtPairing().get(events).getPayload());
        assertEquals(PermissionChangedEvent.newBuilder().setFeature(Feature.BtPairing)
                .setPermissionId(PermissionId.BluetoothDiscovery).setGranted(GrantedState.Granted).build(), granted);

        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(GrantedState.NotGranted, PermissionChangedEvent.parseFrom(refreshBtPairing().get(events).getPayload()).getGranted());
    }

    @Test
    public void askingForAnUnknownFeatureOrPermissionFails() throws Exception {
        Response2 feature = pc.call("permissions.Permissions.askPermission", AskPermissionRequest.newBuilder()
                .setFeature(Feature.Sms).setPermissionId(PermissionId.Overlay).build());
        assertFalse(feature.getOk());
        assertEquals("CantFindRequestedFeature", feature.getError());
        Response2 permission = pc.call("permissions.Permissions.askPermission", AskPermissionRequest.newBuilder()
                .setFeature(Feature.BtPairing).setPermissionId(PermissionId.Overlay).build());
        assertEquals("CantFindPermission", permission.getError());
    }
}
