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

import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File names, sizes and copies for files and content uris.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final double BYTES_PER_MB = 1024 * 1024;

    /**
     * A file uri for an existing file; null for an empty path or a file that is not there.
     */
    public static Uri toFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * The text after the last dot, e.g. "pdf" for "a.b.pdf"; null when the name has no extension.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : null;
    }

    /**
     * Replaces path separators and characters that file systems refuse with '_', so the name stays
     * in the directory it is created in: "../a:b.txt" becomes ".._a_b.txt".
     */
    public static String sanitizeFileName(String fileName) {
        String name = fileName == null ? "" : fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
        return name.isEmpty() || name.equals(".") || name.equals("..") ? "_" + name : name;
    }

    /**
     * Size in bytes, from the file itself or from the provider's size column; 0 when unknown.
     */
    public static long getFileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getFileSize failed: " + e.getMessage());
        }
        return 0;
    }

    public static double getFileSizeMb(Context context, Uri uri) {
        return getFileSize(context, uri) / BYTES_PER_MB;
    }

    /**
     * The path to show for a uri: the file path, or the provider's data column when it has one.
     */
    public static String getDisplayPath(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index != -1 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getDisplayPath failed: " + e.getMessage());
        }
        return uri.getPath();
    }

    /**
     * MIME type by the file's extension; null when the extension is unknown.
     */
    public static String getMimeType(Context context, String filePath) {
        String extension = getFileExtension(filePath);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * Content uris are shareable as they are; a file uri is turned into one from the given
     * FileProvider authority. Null when the file lies outside the provider's paths.
     */
    public static Uri getShareableUri(Context context, String authority, Uri uri) {
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        try {
            return FileProvider.getUriForFile(context, authority, new File(uri.getPath()));
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "not shareable: " + Logger.redactUri(uri));
            return null;
        }
    }

    /**
     * Copies the uri's content into dir under its display name and returns the copy, or null when
     * it cannot be read or written. Without overwrite an existing name gets a number: "a (1).jpg".
     */
    public static File copyUriToDir(Uri uri, File dir, Context context, boolean overwrite) {
        String name = new ContentUtils().getDisplayName(context, uri);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return copyToDir(in, TextUtils.isEmpty(name) ? "file" : name, dir, overwrite);
        } catch (IOException | SecurityException e) {
            Logger.error(TAG, "copyUriToDir failed: " + e.getMessage());
            return null;
        }
    }

    public static File copyFileToDir(File file, File dir, boolean overwrite) {
        try (InputStream in = new FileInputStream(file)) {
            return copyToDir(in, file.getName(), dir, overwrite);
        } catch (IOException e) {
            Logger.error(TAG, "copyFileToDir failed: " + e.getMessage());
            return null;
        }
    }

    private static File copyToDir(InputStream in, String name, File dir, boolean overwrite) throws IOException {
        if (in == null) {
            throw new IOException("no content");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        String safeName = sanitizeFileName(name);
        File target = new File(dir, safeName);
        String extension = getFileExtension(safeName);
        String base = extension == null ? safeName : safeName.substring(0, safeName.length() - extension.length() - 1);
        for (int i = 1; !overwrite && target.exists(); i++) {
            target = new File(dir, base + " (" + i + ")" + (extension == null ? "" : "." + extension));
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
}
