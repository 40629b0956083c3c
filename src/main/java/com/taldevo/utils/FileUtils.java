package com.taldevo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.taldevo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Files and URIs: names, sizes, types, copies into a folder, and URIs other apps can open.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final double BYTES_PER_MB = 1024d * 1024d;

    public static Uri toFileUri(String path) {
        return path == null ? null : Uri.fromFile(new File(path));
    }

    /**
     * The extension after the last dot, lower-cased; null when the name has none.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1 || dot < fileName.lastIndexOf('/')) {
            return null;
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getMimeType(Context context, String filePath) {
        String extension = getFileExtension(filePath);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Characters that no file system takes in a name become '_'.
     */
    public static String sanitizeFileName(String fileName) {
        String name = fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        return name.isEmpty() || name.equals(".") || name.equals("..") ? "_" : name;
    }

    public static String getDisplayName(Uri uri, Context context) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
            if (name != null) {
                return name;
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Where the file lives, for showing to the user: the folder and name in shared storage for a
     * content URI, the path for a file URI.
     */
    public static String getDisplayPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String folder = queryString(context, uri, MediaStore.MediaColumns.RELATIVE_PATH);
            String name = getDisplayName(uri, context);
            return folder == null ? name : folder + name;
        }
        return uri.getPath();
    }

    public static long getFileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        String size = queryString(context, uri, OpenableColumns.SIZE);
        try {
            return size == null ? 0 : Long.parseLong(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double getFileSizeMb(Context context, Uri uri) {
        return getFileSize(context, uri) / BYTES_PER_MB;
    }

    /**
     * A file URI becomes a content URI of the given FileProvider authority; other URIs are shared
     * as they are.
     */
    public static Uri getShareableUri(Context context, String authority, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return FileProvider.getUriForFile(context, authority, new File(uri.getPath()));
        }
        return uri;
    }

    /**
     * Copies the file into the folder under its own name. Without overwrite, a name that is taken
     * gets a number appended. Returns the copy, or null when it failed.
     */
    public static File copyFileToDir(File file, File dir, boolean overwrite) {
        try (InputStream in = new FileInputStream(file)) {
            return copyToDir(in, file.getName(), dir, overwrite);
        } catch (IOException e) {
            Logger.error(TAG, "copy failed: " + e.getMessage());
            return null;
        }
    }

    public static File copyUriToDir(Uri uri, File dir, Context context, boolean overwrite) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            return copyToDir(in, sanitizeFileName(getDisplayName(uri, context)), dir, overwrite);
        } catch (IOException | SecurityException e) {
            Logger.error(TAG, "copy failed: " + e.getMessage());
            return null;
        }
    }

    private static File copyToDir(InputStream in, String name, File dir, boolean overwrite) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, name);
        if (!overwrite) {
            String extension = getFileExtension(name);
            String base = extension == null ? name : name.substring(0, name.length() - extension.length() - 1);
            for (int i = 1; target.exists(); i++) {
                target = new File(dir, base + " (" + i + ")" + (extension == null ? "" : "." + extension));
            }
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }

    private static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && !cursor.isNull(index)) {
                    String value = cursor.getString(index);
                    return TextUtils.isEmpty(value) ? null : value;
                }
            }
        } catch (RuntimeException e) {
            Logger.debug(TAG, "no " + column + " for " + Logger.redact(uri));
        }
        return null;
    }
}
