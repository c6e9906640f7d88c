package app.tasks

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min

class BackgroundRemover(
    private val activity: EnhancerActivity
) {
    /**
     * Runs u2netp on activity.photoPath and crops the result to its opaque area. It then saves the
     * image and shows the finalizing dialog. If inference fails, the original bitmap is saved
     * instead.
     */
    suspend fun removeBackground() {
        // This is outside the try, so a null path or a decode failure propagates instead of
        // falling back; it comes before the model is opened, so nothing is left open then.
        val oldBitmap = activity.photoPath!!.decode()
        val environment = OrtEnvironment.getEnvironment()
        val modelBytes =
            activity.assets.open("u2netp.onnx").let { inputStream ->
                val outputStream = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, inputStream.available()))
                inputStream.copyTo(outputStream)
                outputStream.toByteArray()
            }
        val ortSession: OrtSession = environment.createSession(modelBytes)
        Log.i("debug", "Load ONNX model successfully")

        val result = try {
            val start = System.currentTimeMillis()
            // Hardware bitmaps have no readable pixels, so work on a software copy
            val inputBitmap =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && oldBitmap.config == Bitmap.Config.HARDWARE) {
                    oldBitmap.copy(Bitmap.Config.ARGB_8888, true)
                } else {
                    oldBitmap
                }
            // One NCHW input of 1 image, 3 channels, 320x320, so the buffer must hold 307,200
            // floats.
            val inputs = mapOf(
                ortSession.inputNames.first() to
                        OnnxTensor.createTensor(
                            environment,
                            inputBitmap.asFloatBuffer(intArrayOf(320, 320)),
                            longArrayOf(1, 3, 320, 320)
                        )
            )
            Log.i("debug", "preprocess executed in ${System.currentTimeMillis() - start} ms")

            val start1 = System.currentTimeMillis()
            val o = ortSession.run(inputs)
            Log.i("debug", "ortSession.run(inputs) executed in ${System.currentTimeMillis() - start1} ms")

            val start2 = System.currentTimeMillis()
            val _resultBitmap = (o[0] as OnnxTensor)
                .asBitmap(inputBitmap)
            // The mask is copied into the bitmap, so the native result and input are released.
            o.close()
            inputs.values.forEach { it.close() }
            Log.i("debug", "postprocess executed in ${System.currentTimeMillis() - start2} ms")

            // Scales so the larger side becomes 1080. This also enlarges small images: 2160x1440
            // and 540x360 both become 1080x720.
            val maxLimit = 1080
            val ratio = min(maxLimit / _resultBitmap.width.toFloat(), maxLimit / _resultBitmap.height.toFloat())
            val resultBitmap = Bitmap.createScaledBitmap(
                _resultBitmap,
                (_resultBitmap.width * ratio).toInt(),
                (_resultBitmap.height * ratio).toInt(),
                true
            )

            // The box starts empty. minX stays equal to width only when no pixel matches.
            var minX = resultBitmap.width
            var maxX = 0
            var minY = resultBitmap.height
            var maxY = 0

            // Bounding box of the pixels whose alpha is at least 128 (high alpha)
            for (y in 0 until resultBitmap.height) {
                for (x in 0 until resultBitmap.width) {
                    val pixelAlpha = Color.alpha(resultBitmap.getPixel(x, y))
                    // Only alpha counts, so opaque white 0xFFFFFFFF passes like opaque black
                    // 0xFF000000.
                    if (pixelAlpha >= 128) {
                        if (x < minX) minX = x
                        if (x > maxX) maxX = x
                        if (y < minY) minY = y
                        if (y > maxY) maxY = y
                    }
                }
            }

            // With no matching pixel the image is kept uncropped. The max values are inclusive, so
            // minX 10 and maxX 19 give width 10.
            if (minX != resultBitmap.width && minY != resultBitmap.height) {
                val croppedBitmap =
                    Bitmap.createBitmap(resultBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1)
                croppedBitmap
            } else {
                resultBitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            oldBitmap
        }
        ortSession.close()
        environment.close()
        val finalImagePath = activity.asImageFilePath(result)

        // Shows the dialog from the main thread.
        withContext(Dispatchers.Main) {
            RemoveBgFinalizingDialogShower(activity, finalImagePath).show()
        }
    }
}
