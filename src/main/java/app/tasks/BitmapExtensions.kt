/*
 * Converts between Android bitmaps and the float data of an ONNX model. decode loads the file,
 * asFloatBuffer turns the image into normalised colour planes for input, and asBitmap applies the
 * model's output mask to the source image as transparency.
 */
package app.tasks

import ai.onnxruntime.OnnxTensor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import java.nio.FloatBuffer

// Bitmap helpers of the background-removal job (BackgroundRemover).

private val MEAN = floatArrayOf(0.485f, 0.456f, 0.406f)
/**
 * Per-channel values in red, green, blue order: each channel value v, scaled to 0..1, becomes (v -
 * mean) / std.
 */
private val STD = floatArrayOf(0.229f, 0.224f, 0.225f)

/** Decodes the image file at this path as a mutable-readable ARGB bitmap. */
fun String.decode(): Bitmap {
    val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
    // decodeFile returns null for a missing or unreadable file, and that null is turned into an
    // exception naming the path.
    return BitmapFactory.decodeFile(this, options) ?: throw IllegalArgumentException("Cannot decode $this")
}

/** The bitmap scaled to [size] (width, height) as one NCHW float image, normalised like U^2-Net's training data. */
fun Bitmap.asFloatBuffer(size: IntArray): FloatBuffer {
    val width = size[0]
    val height = size[1]
    val scaled = Bitmap.createScaledBitmap(this, width, height, true)
    val pixels = IntArray(width * height)
    scaled.getPixels(pixels, 0, width, 0, 0, width, height)
    val plane = width * height
    // Planes are laid out red, then green, then blue. For a 320x320 size, plane is 102400 and the
    // green of pixel i sits at 102400 + i. A red of 255 becomes (1 - 0.485) / 0.229, about 2.249.
    val buffer = FloatBuffer.allocate(3 * plane)
    for (i in 0 until plane) {
        val p = pixels[i]
        buffer.put(i, (Color.red(p) / 255f - MEAN[0]) / STD[0])
        buffer.put(plane + i, (Color.green(p) / 255f - MEAN[1]) / STD[1])
        buffer.put(2 * plane + i, (Color.blue(p) / 255f - MEAN[2]) / STD[2])
    }
    buffer.rewind()
    return buffer
}

/** The [source] image with this 1x1xHxW mask (0..1) as its alpha, the mask stretched to the source size. */
fun OnnxTensor.asBitmap(source: Bitmap): Bitmap {
    val shape = info.shape
    val maskHeight = shape[2].toInt()
    val maskWidth = shape[3].toInt()
    val mask = floatBuffer
    val width = source.width
    val height = source.height
    val pixels = IntArray(width * height)
    source.getPixels(pixels, 0, width, 0, 0, width, height)
    for (y in 0 until height) {
        // Nearest-neighbour lookup by integer division: with height 1000 and maskHeight 320, y =
        // 999 maps to row 319, never past the last row.
        val my = y * maskHeight / height
        for (x in 0 until width) {
            val mx = x * maskWidth / width
            // The product is truncated, so a mask value of 0.5 gives alpha 127.
            val alpha = (mask.get(my * maskWidth + mx).coerceIn(0f, 1f) * 255).toInt()
            val p = pixels[y * width + x]
            pixels[y * width + x] = Color.argb(alpha, Color.red(p), Color.green(p), Color.blue(p))
        }
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}
