/*
 * Pulls four evenly spaced frames from a video, passes each through BitmapUtils.scaleBitmap with
 * dimension, and encodes them as a GIF held in memory. The constructor does all the work at once:
 * init runs extractFrames, then encodeGif, and stores the bytes in data. If extraction fails, the
 * error is logged and the frames gathered so far, possibly none, still go to the encoder.
 */
package com.taldevo.common.services.gif

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.taldevo.log.Logger
import com.taldevo.utils.BitmapUtils
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * Creates GIF from video.
 */
class GifConverter(context: Context, videoUri: Uri, private val dimension: Int) {
    companion object {
        private const val TAG = "Gif"
        private const val THUMBNAIL_VIDEO_FRAME_COUNT = 4
        private const val GIF_DELAY_FRAME = 400
    }

    val data: ByteArray

    init {
        val start = System.currentTimeMillis()

        val frames = extractFrames(context, videoUri)
        data = encodeGif(frames)
        Logger.i(TAG, "finished in ${System.currentTimeMillis() - start}")
    }

    private fun extractFrames(context: Context, uri: Uri): ArrayList<Bitmap> {
        val result = arrayListOf<Bitmap>()
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, uri)

            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val durationMs = (duration ?: "0").toLong()
            val durationUs = TimeUnit.MILLISECONDS.toMicros(durationMs)
            // Dividing by five, not four, puts the frames at 1/5 to 4/5 of the video and skips its
            // very start and end; a 10 s video gives 10,000,000 µs and frames at 2, 4, 6 and 8 s.
            // A missing duration becomes 0, so every frame is requested at time 0.
            val frameTime = durationUs / 5

            for (i in 1..THUMBNAIL_VIDEO_FRAME_COUNT) {
                val bitmap = mmr.getFrameAtTime(i * frameTime)
                val scaled =
                    BitmapUtils.scaleBitmap(bitmap, dimension)
                result.add(scaled)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Can't open uri: $uri : ${e.message}")
        } finally {
            // Runs even when setDataSource or a frame grab throws, so the retriever is always
            // released.
            mmr.release()
        }

        return result
    }

    private fun encodeGif(frames: List<Bitmap>): ByteArray {
        val stream = ByteArrayOutputStream()

        with(GifEncoder()) {
            setQuality(1)
            setRepeat(0)
            setDelay(GIF_DELAY_FRAME)

            start(stream)

            frames.forEach {
                addFrame(it)
            }

            finish()
        }

        return stream.toByteArray()
    }
}
