package com.taldevo.webphone.services.transfer.delete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldevo.log.Logger;
import com.taldevo.webphone.permissions.DeleteFileRequestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the PC's delete requests to DeleteFileRequestActivity, which asks the user before the
 * files go.
 */
public class FileDeleter implements DeleteRequestListener {
    private static final String TAG = "FileDeleter";
    private final Context context;

    public FileDeleter(Context context) {
        this.context = context;
    }

    @Override
    public void onDeleteFileRequests(List<DeleteFileInfo> deleteFileRequests) {
        Logger.debug(TAG, "delete request for " + deleteFileRequests.size() + " files");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DeleteFileRequestActivity.DeleteFileExtras.FILE_DELETE_MODELS_KEY, new ArrayList<>(deleteFileRequests));
        Intent intent = new Intent(context, DeleteFileRequestActivity.class)
                .putExtra(DeleteFileRequestActivity.DeleteFileExtras.REQUEST_BUNDLE_KEY, bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
