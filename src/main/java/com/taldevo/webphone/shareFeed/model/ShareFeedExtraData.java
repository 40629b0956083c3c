/*
 * Holds the file name, path, size and MIME type of a shared file. loadFromUri fills all four from
 * a content URI string, using the application context's content resolver and file helpers. The
 * setters let callers fill the fields directly.
 */
package com.taldevo.webphone.shareFeed.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.WebPhoneApplication;

public class ShareFeedExtraData {
    private String fileName;
    private String filePath;
    private long fileSize;
    private String mimeType;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void loadFromUri(String contentUri) {
        // The context comes from the application singleton, so the application instance must exist
        // before any file item receives content.
        Context context = WebPhoneApplication.Companion.getInstance().getApplicationContext();

        // Empty or null input returns without touching the fields, so they keep earlier values,
        // which are null or 0 on a new object.
        if (TextUtils.isEmpty(contentUri)) {
            return;
        }

        Uri contentUriWrapper = Uri.parse(contentUri);
        if (contentUriWrapper == null) {
            return;
        }

        fileName = new ContentUtils().getDisplayName(context, contentUriWrapper);
        mimeType = context.getContentResolver().getType(contentUriWrapper);
        fileSize = FileUtils.getFileSize(context, contentUriWrapper);
        filePath = FileUtils.getDisplayPath(context, contentUriWrapper);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
