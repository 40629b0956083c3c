package camera

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes a photo with the device's camera app, which writes it to [PHOTO_NAME] in the app's cache
 * directory, shared with it through the app's FileProvider.
 */
class CameraPhotoHandler {
    fun createCaptureIntent(context: Context): Intent {
        val photo = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(context.cacheDir, PHOTO_NAME))
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photo)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    companion object {
        const val PHOTO_NAME = "photo.jpg"
    }
}
