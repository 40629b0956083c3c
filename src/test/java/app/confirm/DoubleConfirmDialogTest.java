package app.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.WebphoneIds.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The PIN screen's confirmation: the code to check against the PC, and the two answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleConfirmDialogTest {
    @Test
    public void showsTheCodeAndClosesOnEitherAnswer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        List<String> answers = new ArrayList<>();
        for (int button : new int[] {ViewIds.confirmButton, ViewIds.cancelButton}) {
            new DoubleConfirmDialog(activity)
                    .setCode("BCDFGHJK")
                    .setOnConfirmClickListener(v -> answers.add("confirm"))
                    .setOnCancelClickListener(v -> answers.add("cancel"))
                    .show();
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("BCDFGHJK", shown.<TextView>findViewById(ViewIds.codeText).getText().toString());
            shown.findViewById(button).performClick();
            assertFalse(shown.isShowing());
        }
        assertEquals(List.of("confirm", "cancel"), answers);
    }
}
