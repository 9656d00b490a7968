/*
 * Shows a full-screen, four-page intro in a ViewPager2 and then moves on to MainActivity. The
 * adapter creates holders that set each page's image by position. Only the last page, index 3,
 * shows a tap area. Tapping it saves the current app version code under a preferences key, then
 * opens the main screen and finishes this activity.
 */
package cn.net.telridor.zoo.main.ui.guide

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.main.MainActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.base.utils.AppInfoUtil
import core.common.lib.kit.util.ext.prefs.PrefsStore

class GuideActivity : BaseAppActivity() {

    companion object {

        /**
         * Public constant naming the preference entry that holds the version code saved on
         * completion.
         */
        const val lastGuideVersionKey = "PREF_LAST_SHOW_GUIDE_VERSION"
    }

    private fun goToMain() {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task rather than stacking
        // a new one, and clears the activities above it.
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
        overridePendingTransition(R.anim.alpha_to_opaque, R.anim.alpha_to_transparent)
        // Finishing removes the guide, so pressing back from the main screen does not return here.
        finish()
    }

    inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The lazy lookup runs once per holder, so rebinding a recycled holder reuses the found
         * view.
         */
        private val imageView: ImageView by lazy {
            itemView.findViewById(R.id.iv_page_image)
        }
        private val clickSpan: View by lazy {
            itemView.findViewById(R.id.view_click_span)
        }

        fun bindPage(index: Int) {
            // Any index outside 0..3 leaves the image unchanged, and getItemCount keeps positions
            // inside that range.
            when (index) {
                0 -> imageView.setImageResource(R.drawable.bkg_guide_1)
                1 -> imageView.setImageResource(R.drawable.bkg_guide_2)
                2 -> imageView.setImageResource(R.drawable.bkg_guide_3)
                3 -> imageView.setImageResource(R.drawable.bkg_guide_4)
            }
            if (index == 3) {
                clickSpan.visibility = View.VISIBLE
                clickSpan.setOnClickListener {
                    // Remember the app version the guide was shown for
                    PrefsStore.put(
                        this@GuideActivity,
                        lastGuideVersionKey,
                        AppInfoUtil.getVersionCode(this@GuideActivity)
                    )
                    goToMain()
                }
            } else {
                // A holder the last page used may come back for an earlier one.
                clickSpan.visibility = View.GONE
            }
        }
    }

    inner class GuideAdapter() : RecyclerView.Adapter<GuideViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.item_view_guide_page, parent, false)
            return GuideViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            holder.bindPage(position)
        }

        /**
         * Fixed page count, which must match the four drawables in bindPage and the last-page
         * check for index 3.
         */
        override fun getItemCount(): Int = 4
    }

    override fun initImmersionBar() {
        // Hides both the status bar and the navigation bar while the guide is shown.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun getLayoutId(): Int = R.layout.activity_guide
    override fun getPageTitle(): String = "新功能介绍页"

    override fun initView() {
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        // The pager is fully set up here, so bindData has nothing left to do.
        viewPager.adapter = GuideAdapter()
    }

    override fun bindData() {
    }
}
