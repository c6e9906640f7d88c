/*
 * Implements one single-argument function whose action depends on kind. Each branch casts target
 * and the argument o to the types that case expects, then runs one step. Kinds 0 and 1 send a view
 * click to an activity's back-press dispatcher. Kind 2 opens the exact-alarm settings screen and
 * closes a permission dialog. Kind 3 writes a bitmap as PNG to a stream, and kinds 4 to 11 fill
 * builders, format descriptor entries or store a node. If kind is paired with the wrong target or
 * argument type, the cast throws a ClassCastException.
 */
package app.tasks

import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import com.bramerel.enhancer.image.ui.activity.LanguageActivity
import com.bramerel.enhancer.image.ui.activity.WebActivity
import app.dialog.PermissionDialog
import java.io.OutputStream

// One class serves several callbacks; kind picks the one that runs.
internal class ActionLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val v = o as View
                (target as LanguageActivity).onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val v = o as View
                (target as WebActivity).onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                val v = o as View
                val dialog = target as PermissionDialog
                val helper = dialog.helper
                // With no helper the settings screen is skipped, but the dialog is still
                // dismissed.
                if (helper != null) {
                    val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                    helper.activity.startActivity(intent)
                }
                dialog.dismiss()
                Unit
            }
            3 -> {
                // PNG is lossless, so the quality of 100 has no effect; the Boolean from compress
                // becomes the result of invoke.
                val it = o as OutputStream
                (target as Bitmap).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            4 -> {
                val serializer = target as tk.a_2
                val builder = o as uk.a_2
                val annotations = serializer.b?.descriptor?.annotations
                // If any link in the chain is null, the builder gets an empty list rather than
                // null.
                builder.b = annotations ?: emptyList()
                Unit
            }
            5 -> {
                val serializer = target as tk.e_2
                val builder = o as uk.a_2
                builder.a("type", wk.t1_2.b, emptyList(), false)
                // The element name is built from serializer.a.f(); for example, if it returns "X",
                // the name is "kotlinx.serialization.Polymorphic<X>".
                builder.a(
                    "value",
                    com.bumptech.glide.c_2.k(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.f() + ">",
                        uk.k_2.a,
                        emptyArray<uk.g_2>()
                    ),
                    emptyList(),
                    false
                )
                builder.b = serializer.b
                Unit
            }
            6 -> {
                val descriptor = target as uk.h_2
                val index = o as Int
                // Yields one label per index; for example, index 1 with f[1] = "age" gives "age: "
                // followed by g[1].h(). An index out of range throws.
                descriptor.f[index] + ": " + descriptor.g[index].h()
            }
            7 -> {
                val serializer = target as wk.b0_2
                val builder = o as uk.a_2
                builder.b = serializer.d as List<Annotation>
                Unit
            }
            8 -> {
                val descriptor = target as wk.h1_2
                val index = o as Int
                // Same format as kind 6, but the type part comes from calling g(index) rather than
                // indexing an array.
                descriptor.e[index] + ": " + descriptor.g(index).h()
            }
            9 -> {
                val serializer = target as tk.a_2
                val builder = o as uk.a_2
                builder.a("first", serializer.b.descriptor, emptyList(), false)
                // The second and third entries must be cast to tk.c_2 to read their descriptor,
                // unlike the first.
                builder.a("second", (serializer.d as tk.c_2).descriptor, emptyList(), false)
                builder.a("third", (serializer.e as tk.c_2).descriptor, emptyList(), false)
                Unit
            }
            10 -> {
                val encoder = target as yk.c_2
                val node = o as xk.m_2
                encoder.O(ih.p_2.n1(encoder.a) as String, node)
                Unit
            }
            11 -> {
                val result = target as kotlin.jvm.internal.y_2
                val node = o as xk.m_2
                // The node is kept in result.b, so the caller can read it after invoke returns.
                result.b = node
                Unit
            }
            else -> {
                val list = o as List<*>
                target as tk.c_2
            }
        }
    }
}
