package com.taldevo.webphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.servicemanager.LocalServiceManager;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory;
import com.taldevo.webphone.auth.AnonymousAuthHelper;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application that the manifest names, started by Robolectric: what its onCreate sets up, and
 * when it attaches the account and session ids to reporting.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPhoneApplicationTest {
    private final WebPhoneApplication app = (WebPhoneApplication) RuntimeEnvironment.getApplication();
    private final MixpanelAPI mixpanel = MixpanelAPI.getInstance(app, app.getString(R.string.mixpanel_token));

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    @Before
    public void signedOut() {
        // The reporter registered by an earlier test's application would report to that one.
        LocalServiceManager.getInstance().removeService(AnalyticsReporter.class);
        StandIn.signOut(app);
        mixpanel.reset();
    }

    @After
    public void resourceFlags() throws Exception {
        setFlags(null);
    }

    /** FeatureFlags keeps the first source it is given, for the whole process. */
    private static void setFlags(FeatureFlags flags) throws Exception {
        Field instance = FeatureFlags.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, flags);
    }

    private String sid() {
        return mixpanel.getSuperProperties().optString("sid", null);
    }

    @Test
    public void onCreateSetsUpLoggingFlagsAndReporting() {
        assertSame(app, WebPhoneApplication.Companion.getInstance());
        // Every Logger call throws until logging is initialised.
        Logger.info("WebPhoneApplicationTest", "logging works");
        assertEquals(app.getResources().getBoolean(R.bool.remote_connect), FeatureFlagsFactory.create(app).isRemoteConnect());
        assertNull(sid());

        AnonymousAuthHelper auth = StandIn.signUp(app, true);
        app.onCreate();
        assertEquals(auth.getAccessToken(), sid());
        assertEquals(auth.getIdToken(), mixpanel.getDistinctId());
    }

    @Test
    public void withMultiAccountTheIdsWaitForAPairing() throws Exception {
        setFlags(null);
        FeatureFlags.getInstance(feature -> feature.equals("multi_account"));
        AnonymousAuthHelper auth = StandIn.signUp(app, true);

        AppPreferences.setPairingClientId(app, null);
        app.onCreate();
        assertNull(sid());

        AppPreferences.setPairingClientId(app, "pc");
        app.onCreate();
        assertEquals(auth.getAccessToken(), sid());
    }
}
