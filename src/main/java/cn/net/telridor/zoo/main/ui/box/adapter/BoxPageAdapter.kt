/*
 * Gives ViewPager2 one BoxFragment for each BoxesBean. It takes a FragmentManager and Lifecycle,
 * which lets a fragment host the pager. replaceBoxes swaps the list wholesale and refreshes all
 * pages. createFragment hands the whole bean at that position to its fragment.
 */
package cn.net.telridor.zoo.main.ui.box.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.net.telridor.zoo.main.ui.box.BoxFragment
import cn.net.telridor.zoo.main.ui.box.bean.BoxesBean

class BoxPageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val boxes = arrayListOf<BoxesBean>()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceBoxes(newData: List<BoxesBean>) {
        boxes.clear()
        boxes.addAll(newData)

        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the current list.
     */
    fun getBox(i: Int): BoxesBean {
        return boxes[i]
    }

    override fun createFragment(position: Int): Fragment {
        return BoxFragment.newInstance(boxes[position])
    }

    override fun getItemCount(): Int {
        return boxes.size
    }
}
