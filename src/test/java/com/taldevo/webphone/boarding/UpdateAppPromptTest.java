package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.boarding.logic.StoreIntentAction;
import com.taldevo.webphone.boarding.view.UpdateAppPrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import store.StoreIntentFactory;
import store.StoreIntentLauncher;

/**
 * The prompt that BoardingActivity shows when the pairing asks for a newer app: its button leads
 * to the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateAppPromptTest {
    @Test
    public void updateButtonOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateAppPrompt(new StoreIntentAction(new StoreIntentLauncher(app, new StoreIntentFactory(app))))
                .onActivityReady(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.update_app_title),
                ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        dialog.findViewById(R.id.dialogPositiveButton).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
