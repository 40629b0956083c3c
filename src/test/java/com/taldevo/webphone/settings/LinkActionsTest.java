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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkActionsTest {
    @Test
    public void termsOpenInTheEulaScreenFromTheApplication() {
        Application app = RuntimeEnvironment.getApplication();

        LinkActionsFactory.INSTANCE.createLinkActions(app).openTermsOfUse();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class, opened).setup().get();
        WebView page = (WebView) ((ViewGroup) eula.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.terms_of_use_url), shadowOf(page).getLastLoadedUrl());
    }
}
