/*
 * Composes a bitmap from the activity's photo editor on the main thread and writes it as a PNG
 * into the app's private imageDir. It then passes that file path to SaveResultCoroutine, also on
 * the main thread. Nothing happens when the editor or the composed bitmap is null.
 */
package app.tasks

import android.content.Context.MODE_PRIVATE
import android.content.ContextWrapper
import android.graphics.Bitmap
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import enhance.ComposeEditorBitmapCoroutine
import enhance.ValueHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SaveEnhancedImageCoroutine(activity: RemoveBackgroundResultActivity) {
    activity.photoEditor?.let {
        val bitmap: Bitmap?
        val ref = ValueHolder<Bitmap?>()
        val holder = ValueHolder(ref)
        bitmap = withContext(Dispatchers.Main) {
            ComposeEditorBitmapCoroutine(it, holder)
        }

        bitmap?.let {
            val cw = ContextWrapper(activity)
            var destFile: File? = cw.getDir("imageDir", MODE_PRIVATE)
            // The file name is fixed, so each save overwrites the previous one.
            destFile = File(destFile, "cache_enhancer.png")
            var fos: FileOutputStream? = null
            // Errors from opening or compressing are only printed, so execution still reaches the
            // path step below.
            try {
                fos = FileOutputStream(destFile)
                it.compress(Bitmap.CompressFormat.PNG, 100, fos)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The close runs in finally, so the stream is released after a failed compress
                // too.
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val pathResult = destFile.absolutePath
            withContext(Dispatchers.Main) {
                SaveResultCoroutine(activity, pathResult, null).invokeSuspend(Unit)
            }
        }
    }
}
