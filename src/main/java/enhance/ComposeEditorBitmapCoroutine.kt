package enhance

import android.graphics.Bitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings

/** The editor's composed image (background and cut-out), also kept in [holder]. */
suspend fun ComposeEditorBitmapCoroutine(editor: PhotoEditor, holder: ValueHolder<ValueHolder<Bitmap?>>): Bitmap? {
    val bitmap = editor.saveAsBitmap(SaveSettings.Builder().build())
    holder.value?.value = bitmap
    return bitmap
}
