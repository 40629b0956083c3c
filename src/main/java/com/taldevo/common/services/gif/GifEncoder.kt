package com.taldevo.common.services.gif

import android.graphics.Bitmap
import java.io.OutputStream

/**
 * Writes an animated GIF89a: start(stream), addFrame for each frame, then finish. Each frame gets
 * its own 256-colour table, taken from its most frequent colours, and is LZW-compressed. The
 * canvas has the first frame's size; later frames of another size are scaled to it.
 */
class GifEncoder {
    companion object {
        private const val PALETTE_SIZE = 256
        private const val MIN_CODE_SIZE = 8
        private const val CLEAR_CODE = 1 shl MIN_CODE_SIZE
        private const val END_CODE = CLEAR_CODE + 1
        private const val MAX_CODES = 4096
    }

    private var quality = 10
    private var repeat = -1
    private var delay = 0
    private var out: OutputStream? = null
    private var width = 0
    private var height = 0
    private var firstFrame = true

    /**
     * Every quality-th pixel is counted when a frame's colour table is chosen: 1 counts them all.
     */
    fun setQuality(quality: Int) {
        this.quality = maxOf(1, quality)
    }

    /**
     * How many times the animation repeats, 0 for ever. Below 0 (the default) it plays once.
     */
    fun setRepeat(repeat: Int) {
        this.repeat = repeat
    }

    /**
     * The delay after each frame, in milliseconds; GIF keeps hundredths of a second.
     */
    fun setDelay(ms: Int) {
        delay = Math.round(ms / 10f)
    }

    fun start(stream: OutputStream): Boolean {
        out = stream
        firstFrame = true
        stream.write("GIF89a".toByteArray(Charsets.US_ASCII))
        return true
    }

    fun addFrame(frame: Bitmap): Boolean {
        val stream = out ?: return false
        if (firstFrame) {
            width = frame.width
            height = frame.height
            writeShort(stream, width)
            writeShort(stream, height)
            // No global colour table: every frame carries its own.
            stream.write(byteArrayOf(0, 0, 0))
            if (repeat >= 0) {
                stream.write(byteArrayOf(0x21, 0xff.toByte(), 11))
                stream.write("NETSCAPE2.0".toByteArray(Charsets.US_ASCII))
                stream.write(byteArrayOf(3, 1))
                writeShort(stream, repeat)
                stream.write(0)
            }
            firstFrame = false
        }
        val source = if (frame.width == width && frame.height == height) frame
        else Bitmap.createScaledBitmap(frame, width, height, true)
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val palette = choosePalette(pixels)
        val indexed = indexPixels(pixels, palette)

        // Graphic control extension: the frame's delay, no transparency.
        stream.write(byteArrayOf(0x21, 0xf9.toByte(), 4, 0))
        writeShort(stream, delay)
        stream.write(byteArrayOf(0, 0))
        // Image descriptor at 0,0 with a local table of 256 colours.
        stream.write(0x2c)
        writeShort(stream, 0)
        writeShort(stream, 0)
        writeShort(stream, width)
        writeShort(stream, height)
        stream.write(0x80 or 7)
        for (color in palette) {
            stream.write(color shr 16 and 0xff)
            stream.write(color shr 8 and 0xff)
            stream.write(color and 0xff)
        }
        stream.write(MIN_CODE_SIZE)
        LzwWriter(stream).encode(indexed)
        return true
    }

    fun finish(): Boolean {
        val stream = out ?: return false
        stream.write(0x3b)
        stream.flush()
        out = null
        return true
    }

    private fun writeShort(stream: OutputStream, value: Int) {
        stream.write(value and 0xff)
        stream.write(value shr 8 and 0xff)
    }

    private fun key(color: Int) = (color shr 19 and 31 shl 10) or (color shr 11 and 31 shl 5) or (color shr 3 and 31)

    /**
     * The 256 most frequent colours at 5 bits a channel, each as the centre of its cell.
     */
    private fun choosePalette(pixels: IntArray): IntArray {
        val counts = IntArray(1 shl 15)
        for (i in pixels.indices step quality) {
            counts[key(pixels[i])]++
        }
        val used = counts.indices.filter { counts[it] > 0 }.sortedByDescending { counts[it] }.take(PALETTE_SIZE)
        val palette = IntArray(PALETTE_SIZE)
        used.forEachIndexed { i, k ->
            palette[i] = (k shr 10 and 31 shl 3 or 4 shl 16) or (k shr 5 and 31 shl 3 or 4 shl 8) or (k and 31 shl 3 or 4)
        }
        return palette
    }

    private fun indexPixels(pixels: IntArray, palette: IntArray): ByteArray {
        val nearest = IntArray(1 shl 15) { -1 }
        return ByteArray(pixels.size) { i ->
            val k = key(pixels[i])
            if (nearest[k] < 0) {
                val r = pixels[i] shr 16 and 0xff
                val g = pixels[i] shr 8 and 0xff
                val b = pixels[i] and 0xff
                nearest[k] = palette.indices.minByOrNull { p ->
                    val dr = (palette[p] shr 16 and 0xff) - r
                    val dg = (palette[p] shr 8 and 0xff) - g
                    val db = (palette[p] and 0xff) - b
                    dr * dr + dg * dg + db * db
                } ?: 0
            }
            nearest[k].toByte()
        }
    }

    /**
     * GIF's variable-length LZW: codes of 9 to 12 bits, least significant bit first, in blocks of
     * at most 255 bytes; the table starts again with a clear code once it holds 4096 codes.
     */
    private class LzwWriter(private val stream: OutputStream) {
        private val block = ByteArray(255)
        private var blockSize = 0
        private var bits = 0
        private var bitCount = 0
        private var codeSize = MIN_CODE_SIZE + 1
        private var next = END_CODE + 1
        private var resetSize = false
        private val table = HashMap<Int, Int>()

        fun encode(indexed: ByteArray) {
            emit(CLEAR_CODE)
            if (indexed.isNotEmpty()) {
                var prefix = indexed[0].toInt() and 0xff
                for (i in 1 until indexed.size) {
                    val k = indexed[i].toInt() and 0xff
                    val entry = table[prefix shl 8 or k]
                    if (entry != null) {
                        prefix = entry
                        continue
                    }
                    emit(prefix)
                    if (next < MAX_CODES) {
                        table[prefix shl 8 or k] = next++
                    } else {
                        table.clear()
                        next = END_CODE + 1
                        resetSize = true
                        emit(CLEAR_CODE)
                    }
                    prefix = k
                }
                emit(prefix)
            }
            emit(END_CODE)
            if (bitCount > 0) {
                addByte(bits and 0xff)
            }
            flushBlock()
            stream.write(0)
        }

        private fun emit(code: Int) {
            bits = bits or (code shl bitCount)
            bitCount += codeSize
            while (bitCount >= 8) {
                addByte(bits and 0xff)
                bits = bits ushr 8
                bitCount -= 8
            }
            if (resetSize) {
                codeSize = MIN_CODE_SIZE + 1
                resetSize = false
            } else if (next > (1 shl codeSize) - 1 && codeSize < 12) {
                codeSize++
            }
        }

        private fun addByte(value: Int) {
            block[blockSize++] = value.toByte()
            if (blockSize == block.size) {
                flushBlock()
            }
        }

        private fun flushBlock() {
            if (blockSize > 0) {
                stream.write(blockSize)
                stream.write(block, 0, blockSize)
                blockSize = 0
            }
        }
    }
}
