package com.taldevo.webphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.app.boarding.MainActivity;
import com.taldevo.webphone.push.PushHandling.WebPhoneFirebaseMessagingService;
import com.taldevo.webphone.webrtc.WebRTCSessionService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import app.helper.PlayServices;
import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * On a phone with Google Play services, Firebase starts with the app: the main screen asks it for
 * the push token, and a push that Play services delivers reaches the app's messaging service.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebasePushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    /**
     * Play services and the Play Store installed, signed with the Google certificate that the
     * Play services library (17.0.0) checks, as on most phones; and Firebase started by the provider
     * that the manifest declares, which the system creates as the process starts (Robolectric
     * does not).
     */
    @Before
    public void playServices() throws Exception {
        Object[] certificates = ReflectionHelpers.getStaticField(Class.forName("com.google.android.gms.common.zzh"), "zzx");
        Signature google = new Signature(ReflectionHelpers.<byte[]>callInstanceMethod(certificates[0], "getBytes"));
        for (String name : new String[] { "com.google.android.gms", "com.android.vending" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 201516000;
            info.signatures = new Signature[] { google };
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        assertTrue(PlayServices.isAnyVersionAvailable(app));
        FirebaseApp.clearInstancesForTest();
        ProviderInfo provider = app.getPackageManager().getProviderInfo(new ComponentName(app, FirebaseInitProvider.class), 0);
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create(provider);
        StandIn.signOut(app);
    }

    @Test
    public void theMainScreenResumesAndTheTokenTaskEnds() {
        StandIn.signUp(app, true);
        AppPreferences.setWelcomeOnboarding(app, true);
        AppPreferences.setPermissionsOnboarding(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // No Firebase server answers here, so the task fails and its handler logs that.
        StandIn.await(() -> ShadowLog.getLogsForTag("WebPhoneFirebaseMessagingService").stream()
                .anyMatch(log -> log.msg.equals("getInstanceId failed")));
    }

    @Test
    public void anInvitePushFromPlayServicesStartsTheSession() throws Exception {
        PcExample pc = new PcExample("http://127.0.0.1:" + StandInServer.DEFAULT_PORT);
        pc.signIn();
        String room = pc.openRoom();
        // A high-priority data push, as Play services delivers it.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("type", InvitePushHandler.ACTION_INVITE)
                .putExtra(InvitePushHandler.KEY_ROOM, room).putExtra(InvitePushHandler.KEY_INSTANCE_ID, "pc"), null);
        StandIn.startedService(app, WebPhoneFirebaseMessagingService.class);

        assertEquals(room, StandIn.startedIntent(app, WebRTCSessionService.class).getStringExtra("roomId"));
        pc.close();
    }
}
