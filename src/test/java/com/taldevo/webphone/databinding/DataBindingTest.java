package com.taldevo.webphone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.taldevo.dell.mobileconnectng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DataBindingUtil finds each layout's binding through the app's mapper, and the binding hands the
 * screens' listeners to its buttons, as the setup fragments use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void bindsTheLayoutsButtonsToTheScreensListeners() {
        List<String> clicks = new ArrayList<>();
        WelcomeBinding welcome = DataBindingUtil.inflate(inflater, R.layout.welcome, null, false);
        welcome.setOnMainButtonClickListener(v -> clicks.add("welcome"));
        WelcomeToNotificationsBinding notifications = DataBindingUtil.inflate(inflater, R.layout.welcome_to_notifications, null, false);
        notifications.setContinueClickListener(v -> clicks.add("continue"));
        notifications.setSkipClickListener(v -> clicks.add("skip"));
        welcome.executePendingBindings();
        notifications.executePendingBindings();

        welcome.mainButton.performClick();
        notifications.skipBtn.performClick();
        notifications.continueBtn.performClick();

        assertTrue(welcome instanceof WelcomeBindingImpl);
        assertEquals(List.of("welcome", "skip", "continue"), clicks);
    }
}
