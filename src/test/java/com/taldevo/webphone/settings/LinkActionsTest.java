package com.taldevo.webphone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.EulaActivity;
import com.taldevo.webphone.StandIn;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkActionsTest {
    @BeforeClass
    public static void startServer() throws IOException {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    @Test
    public void termsOpenInTheEulaScreenFromTheApplication() throws IOException {
        Application app = RuntimeEnvironment.getApplication();

        LinkActionsFactory.INSTANCE.createLinkActions(app).openTermsOfUse();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class, opened).setup().get();
        WebView page = (WebView) ((ViewGroup) eula.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.terms_of_use_url), shadowOf(page).getLastLoadedUrl());
        Request load = new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build();
        try (Response document = new OkHttpClient().newCall(load).execute()) {
            assertEquals(200, document.code());
            assertTrue(document.body().string().contains("<title>Terms of Use</title>"));
        }
    }
}
