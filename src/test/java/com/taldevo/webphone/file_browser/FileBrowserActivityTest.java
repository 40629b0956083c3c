package com.taldevo.webphone.file_browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** The file browser lists the folder it is given, goes into a sub-folder and opens a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileBrowserActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void initLogger() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
    }

    private static String name(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.fileName)).getText().toString();
    }

    @Test
    public void aFolderIsListedAndAFileInASubFolderOpensInItsViewer() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File root = new File(context.getFilesDir(), "received");
        File photos = new File(root, "photos");
        photos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photos, "beach.txt"))) {
            out.write("sand".getBytes());
        }

        ActivityController<FileBrowserActivity> screen = Robolectric.buildActivity(FileBrowserActivity.class,
                new Intent(context, FileBrowserActivity.class).putExtra(FileBrowserActivity.EXTRA_ROOT_DIR_PATH, root.getPath())).setup();
        RecyclerView list = screen.get().findViewById(R.id.fileList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("photos", name(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("beach.txt", name(list, 0));
        assertEquals("photos", ((TextView) screen.get().findViewById(R.id.fileBrowserTitle)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetDialog actions = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.menuFileOpen).performClick();

        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
        assertEquals(context.getPackageName() + ".fileprovider", opened.getData().getAuthority());
    }
}
