package camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes a photo with the device's camera app, which writes it to a new file in the app's cache
 * directory, shared with it through the app's FileProvider; [photoUri] names the last one asked for.
 */
class CameraPhotoHandler {
    var photoUri: Uri? = null
        private set

    fun createCaptureIntent(context: Context): Intent {
        val photo = FileProvider.getUriForFile(context, context.packageName + ".fileprovider",
            File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg"))
        photoUri = photo
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photo)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
