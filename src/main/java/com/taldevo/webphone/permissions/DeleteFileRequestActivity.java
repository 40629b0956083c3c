/*
 * Asks the user to confirm deleting one or more files, then hands the deletion to
 * DeleteFilePresenter. The DeleteFileInfo list comes from a Parcelable array list nested in a
 * bundle extra. onCreate reads it, builds the presenter with a delete handler and a storage, and
 * prepares a yes/no AlertDialog. onStart then starts the presenter, and the showDialog view method
 * displays the prepared dialog. onPause dismisses the dialog.
 */
package com.taldevo.webphone.permissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.transfer.TransferFactory;
import com.taldevo.webphone.services.transfer.delete.DeleteFileHandler;
import com.taldevo.webphone.services.transfer.delete.DeleteFileInfo;
import com.taldevo.webphone.services.transfer.delete.FileStorageFactory;

import java.util.List;

/**
 * Request permission to delete a file
 */
public class DeleteFileRequestActivity extends AppCompatActivity implements DeleteFilePresenter.View {

    public static class DeleteFileExtras {
        public static final String REQUEST_BUNDLE_KEY = "com.taldevo.webphone.permissions.BUNDLE_REQUEST_KEY";
        public static final String FILE_DELETE_MODELS_KEY = "com.taldevo.webphone.permissions.FILE_DELETE_REQUEST_MODELS_KEY";
    }

    static final String TAG = "DeleteFileRequestActivity";

    private AlertDialog dialog = null;

    private DeleteFilePresenter presenter;

    private List<DeleteFileInfo> files;

    /**
     * Returns null and calls finish when the bundle is missing; finish does not stop onCreate, so
     * the presenter is still built, with a null list.
     */
    private List<DeleteFileInfo> readFileRequests() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(DeleteFileExtras.REQUEST_BUNDLE_KEY);

        if (bundle == null) {
            Logger.info(TAG, "no request bundle.");
            finish();
            return null;
        }

        return bundle.getParcelableArrayList(DeleteFileExtras.FILE_DELETE_MODELS_KEY);
    }

    private void initDialog() {
        Logger.debug(TAG, "initDialog");

        // A null list, an empty list or one file uses the singular message; two or more use the
        // plural one, e.g. a size of 3 gives remove_files_dialog_title.
        int messageResID = (files != null && files.size() > 1) ? R.string.remove_files_dialog_title : R.string.remove_file_dialog_title;
        dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog)
                .setMessage(messageResID)
                .setPositiveButton(R.string.yes, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> onDeleteCancelled(dialog, which))
                .create();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Yes passes control to the presenter; the activity does not finish itself here.
        presenter.deleteFiles();
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        // No closes the screen without deleting anything.
        finish();
    }

    @Override
    public void showDialog() {
        // Does nothing if initDialog has not run yet.
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");

        files = readFileRequests();
        presenter = new DeleteFilePresenter(this, new DeleteFileHandler(TransferFactory.createUriResolver(this)), new FileStorageFactory().createStorage(this), files);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Built in onCreate so the dialog already exists when onStart starts the presenter.
        initDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");

        if (dialog != null) {
            // Dismissing here keeps the dialog window from outliving the activity once it leaves
            // the foreground.
            dialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
        // Runs on every start, including a return from the background.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop");
    }
}
