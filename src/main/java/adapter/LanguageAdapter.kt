/*
 * Lists the app languages with flag, name and a check mark, and keeps one code as the current
 * choice. selectedCode is the only selection state. Each bind compares the row's code with it, and
 * a tap rewrites it, redraws every row and then tells the listener.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.enhancer.image.R
import model.LanguageItem

/**
 * The language rows; the row whose code is [selectedCode] shows as selected. A tap selects the
 * row and tells [listener].
 */
class LanguageAdapter(
    private val context: Context,
    private val list: List<LanguageItem>,
    var selectedCode: String
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    fun interface OnLanguageSelectedListener {
        fun onLanguageSelected(item: LanguageItem)
    }

    var listener: OnLanguageSelectedListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make inflation fail at once if item_language lacks one of these
         * ids.
         */
        val flag: ImageView = view.findViewById(R.id.img_flag)!!
        val name: TextView = view.findViewById(R.id.tv_language)!!
        val check: ImageView = view.findViewById(R.id.img_check)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.flag.setImageResource(item.flag)
        holder.name.text = item.name
        // Only a code match counts, so if no row carries selectedCode, no row shows as selected.
        val selected = item.code == selectedCode
        holder.itemView.isSelected = selected
        holder.check.isSelected = selected
        holder.itemView.setOnClickListener {
            selectedCode = item.code
            // Every row is rebound, so the row that was selected before loses its selected state.
            notifyDataSetChanged()
            // The listener runs after selectedCode is updated, so it can read the new choice from
            // the adapter.
            listener?.onLanguageSelected(item)
        }
    }
}
