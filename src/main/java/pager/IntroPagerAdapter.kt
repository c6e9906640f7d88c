package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The intro pages, in the order added to [list]. */
class IntroPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    val list: MutableList<Fragment> = ArrayList()

    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment = list[position]
}
