/*
 * Launches either a photo capture or a file pick of any type from the given Activity for a result,
 * and tags each request with its own code from the companion.
 */
package com.taldevo.webphone.shareFeed.logic.menu

import android.app.Activity
import com.taldevo.utils.IntentUtils
import camera.CameraPhotoHandler

class CameraAttachMenu(
    private val mCameraCapturePhotoHandler: CameraPhotoHandler,
    private val mActivity: Activity
) : AttachMenu {
    companion object {
        /**
         * The two codes must stay distinct so the Activity's result handling can tell the two
         * requests apart.
         */
        const val REQUEST_ATTACH_FILE = 100
        const val REQUEST_TAKE_PHOTO = 101
    }

    override fun takePhoto() {
        val intent = mCameraCapturePhotoHandler.createCaptureIntent(mActivity.applicationContext)
        mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    override fun attachFile() {
        mActivity.startActivityForResult(
            IntentUtils.createIntent("*/*"),
            REQUEST_ATTACH_FILE
        )
    }
}
