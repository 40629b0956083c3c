package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.taldevo.setup.SetupUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.boarding.logic.BoardingFlow;
import com.taldevo.webphone.boarding.logic.BoardingFlow.BoardingStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The rules the setup and boarding screens rest on: stage marks shared between presenters, when
 * setup is done, and which devices get the Xiaomi notification screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetupRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stageMarksAreSharedAndCanBeReset() {
        new BoardingFlow(context).completeStage(BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        BoardingFlow other = new BoardingFlow(context);
        assertTrue(other.isStageCompleted(BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART));
        assertFalse(other.isStageCompleted(BoardingStage.PERMISSIONS_NOTIFICATIONS));

        other.resetStage(BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        assertFalse(new BoardingFlow(context).isStageCompleted(BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART));
    }

    @Test
    public void setupIsCompleteOnceEveryStepIsDone() {
        AppPreferences.setWelcomeOnboarding(context, true);
        AppPreferences.setSimplePermissionsOnboarding(context, true);
        assertFalse(SetupUtils.isSetupComplete(context));

        AppPreferences.setNotifPermissionsOnboarding(context, true);
        assertTrue(SetupUtils.isSetupComplete(context));
    }

    @Test
    public void xiaomiScreenOnlyWhereTheAutostartManagerIs() {
        ShadowBuild.setManufacturer("Xiaomi");
        assertFalse(SetupUtils.useNotificationPermissionScreen(context));

        shadowOf(context.getPackageManager()).addActivityIfNotPresent(SetupUtils.autostartIntent.getComponent());
        assertTrue(SetupUtils.useNotificationPermissionScreen(context));

        ShadowBuild.setManufacturer("Google");
        assertFalse(SetupUtils.useNotificationPermissionScreen(context));
    }
}
