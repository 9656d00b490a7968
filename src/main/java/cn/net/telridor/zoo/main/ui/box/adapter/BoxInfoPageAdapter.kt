/*
 * Gives ViewPager2 one BoxInfoFragment for each BoxesBean in a private list. replaceBoxes swaps
 * the whole list and refreshes every page. getItemCount reports the list size, and createFragment
 * builds each page from the bean at that position. getBox returns the bean at an index.
 */
package cn.net.telridor.zoo.main.ui.box.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.net.telridor.zoo.main.ui.box.BoxInfoFragment
import cn.net.telridor.zoo.main.ui.box.bean.BoxesBean

class BoxInfoPageAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    var currentPage: Int = 0
    private val boxes = arrayListOf<BoxesBean>()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceBoxes(newData: List<BoxesBean>) {
        boxes.clear()
        boxes.addAll(newData)

        // The list is replaced wholesale, so every page is refreshed together rather than item by
        // item.
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException unless i is within 0 until getItemCount().
     */
    fun getBox(i: Int): BoxesBean {
        return boxes[i]
    }

    override fun createFragment(position: Int): Fragment {
       val bean=boxes[position]
        return BoxInfoFragment.newInstance(
            boxImages = bean.good_images,
            boxPath = bean.image_details,
            id = bean.id.toString(),
            money = bean.price,
            del_money = bean.del_price
        )
    }

    override fun getItemCount(): Int {
        return boxes.size
    }
}
