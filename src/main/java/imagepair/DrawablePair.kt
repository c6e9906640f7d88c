package imagepair

import android.graphics.drawable.Drawable

/** The before (first) and after (second) images of a pair, as the image-pair view models publish them. */
data class DrawablePair(val first: Drawable, val second: Drawable)
