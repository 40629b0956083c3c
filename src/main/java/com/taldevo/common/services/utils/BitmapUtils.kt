/*
 * Small helpers for thumbnail bitmaps: classifying orientation, comparing a file's stored
 * dimensions with a bitmap, and rotating a bitmap and writing it back as a PNG, where
 * rotateAndSave chains rotateBitmap and saveAsPng.
 */
package com.taldevo.common.services.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.taldevo.common.services.storage.model.Orientation2
import com.taldevo.log.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    val TAG = "BitmapUtils"

    fun getOrientation(bitmap: Bitmap): Orientation2 {
        // Square images count as portrait, so a 100x100 bitmap gives PORTRAIT.
        return if (bitmap.height >= bitmap.width) {
            Orientation2.PORTRAIT
        } else {
            Orientation2.LANDSCAPE
        }
    }

    fun isSameSize(file: File, newThumbnail: Bitmap): Boolean {
        val options = BitmapFactory.Options()
        // Decodes only the header, so no pixel memory is allocated; for an unreadable file the out
        // sizes are -1 and the comparison returns false.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        return options.outWidth == newThumbnail.width && options.outHeight == newThumbnail.height
    }

    @Throws(IOException::class)
    fun rotateAndSave(file: File, bitmap: Bitmap, orientation: Int) {
        val out = rotateBitmap(bitmap, orientation)
        if (file.exists()) {
            file.delete()
        }
        saveAsPng(out, file)
        Logger.d(TAG, "Successful rotated thumbnail")
    }

    fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(orientation.toFloat())
        // Rotation can change the output size, so a 200x100 bitmap turned by 90 degrees becomes
        // 100x200.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @Throws(IOException::class)
    fun saveAsPng(bmp: Bitmap, file: File) {
        FileOutputStream(file).use { out -> bmp.compress(Bitmap.CompressFormat.PNG, 100, out) }
    }
}
