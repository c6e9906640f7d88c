/*
 * Shows the preset backgrounds as a grid or strip of square thumbnails and reports the tapped one
 * by path. Views are built in code, with no layout file, and Glide loads each image by path into
 * the holder's ImageView.
 */
package adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import model.BackgroundItem

/** Thumbnails of the preset backgrounds; a tap hands the item's path to [onSelect]. */
class BackgroundAdapter(
    private val activity: Activity,
    private val items: List<BackgroundItem>,
    private val onSelect: (String) -> Unit
) : RecyclerView.Adapter<BackgroundAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * 64 dp converted to pixels for a square cell; at density 2.0 the side is 128 px, and
         * toInt drops any fraction.
         */
        val size = (64 * activity.resources.displayMetrics.density).toInt()
        val image = ImageView(activity)
        image.layoutParams = ViewGroup.LayoutParams(size, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        Glide.with(activity).load(item.path).into(holder.image)
        // The click listener is set on every bind, so a recycled holder always reports the item it
        // currently shows.
        holder.image.setOnClickListener { onSelect(item.path) }
    }

    override fun getItemCount(): Int = items.size
}
