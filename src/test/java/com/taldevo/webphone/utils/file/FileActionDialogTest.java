package com.taldevo.webphone.utils.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taldevo.webphone.WebphoneIds.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The file-actions sheet inflates menu_file_options, finds its five rows and shows the asked ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileActionDialogTest {

    @Test
    public void inflatesItsLayoutAndReportsTheChosenRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        FileActionDialog.FileActionListener listener = new FileActionDialog.FileActionListener() {
            @Override public void onOpen() { chosen.add("open"); }
            @Override public void onCopy() { chosen.add("copy"); }
            @Override public void onShare() { chosen.add("share"); }
            @Override public void onRetry() { chosen.add("retry"); }
            @Override public void onRemove() { chosen.add("remove"); }
        };

        new FileActionDialog().showFileActionDialog(activity, true, true, false, false, true, listener);
        shadowOf(Looper.getMainLooper()).idle();

        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.<TextView>findViewById(ViewIds.menuFileOpen).getVisibility());
        assertEquals(View.VISIBLE, dialog.<TextView>findViewById(ViewIds.menuFileCopy).getVisibility());
        assertEquals(View.GONE, dialog.<TextView>findViewById(ViewIds.menuFileShare).getVisibility());
        assertEquals(View.GONE, dialog.<TextView>findViewById(ViewIds.menuFileRetry).getVisibility());

        dialog.<TextView>findViewById(ViewIds.menuFileRemove).performClick();
        assertEquals(List.of("remove"), chosen);
        assertFalse(dialog.isShowing());
    }
}
