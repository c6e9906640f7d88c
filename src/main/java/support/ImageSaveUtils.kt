/*
 * The MediaStore insert and both PNG encodes run on the calling thread. Only hiding the loading
 * view, the toast and starting ShareActivity are posted through runOnUiThread. Whether the insert
 * returned a uri decides both the message and whether the share screen opens. The private copy's
 * path, not the gallery uri, is what ShareActivity receives.
 */
package support

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.SaveActivity
import com.bramerel.enhancer.image.ui.activity.ShareActivity
import java.io.File
import java.io.FileOutputStream

/** The save screen's gallery write and what follows it. */
object ImageSaveUtils {
    /**
     * Writes [bitmap] as PNG [name] into the gallery (MediaStore, Pictures/<app name>), keeps a copy in
     * the app's image folder for sharing, then on the main thread tells the user and opens ShareActivity.
     */
    @JvmStatic
    fun handleBitmap(bitmap: Bitmap, activity: SaveActivity, name: String) {
        val resolver = activity.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH exists only from API 29; below that, the insert gives no folder and
            // MediaStore picks its default place for images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.app_name))
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // If the insert or openOutputStream yields null, nothing reaches the gallery; the result
        // of compress is not checked.
        uri?.let { resolver.openOutputStream(it)?.use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) } }
        // getDir creates the private folder if needed. The copy is written whatever the gallery
        // result, and it overwrites any earlier file with the same name.
        val copy = File(activity.getDir("imageDir", Context.MODE_PRIVATE), "$name.png")
        FileOutputStream(copy).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.runOnUiThread {
            activity.binding.viewLoading.visibility = View.GONE
            // uri != null alone chooses both the toast text and whether ShareActivity starts.
            Toast.makeText(activity, if (uri != null) R.string.images_saved else R.string.images_save_failed, Toast.LENGTH_SHORT).show()
            if (uri != null) {
                // type and noBackground are taken from the SaveActivity, so the share screen sees
                // the same choices.
                activity.startActivity(
                    Intent(activity, ShareActivity::class.java)
                        .putExtra("resultPath", copy.absolutePath)
                        .putExtra("type", activity.type)
                        .putExtra("noBackground", activity.noBackground)
                )
            }
        }
    }
}
