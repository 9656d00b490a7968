/*
 * Shows three message tabs in a view pager, each a MessageFragment made for one message type, with
 * the sliding tab layout above them. initView sets the lazily created pager adapter on the pager
 * and wires the back button. bindData adds the fragments and then links the tab layout to the
 * pager with the adapter's titles.
 */
package cn.net.telridor.zoo.main.ui.account.message

import android.view.View
import app.common.base.core.util.ext.DelayUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.adapter.CommonPagerAdapter
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseAppActivity() {

    private val pagerAdapter: CommonPagerAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun getPageTitle(): String {
        return "我的消息"
    }

    override fun bindData() {

        // Pages are added in this order, each with its tab title, and the adapter is told its data
        // changed once all three are in.
        pagerAdapter.addFragment(
            MessageFragment.newInstance(MessageFragment.getFeaturedRecommendedType()),
            "精选推荐"
        )
            .addFragment(
                MessageFragment.newInstance(MessageFragment.getSystemInformationType()),
                "系统消息"
            )
            .addFragment(
                MessageFragment.newInstance(MessageFragment.getStarlightNoticeType()),
                "星光通知"
            )
            .notifyDataSetChanged()

        // Linked only after the fragments are added, so the titles passed in cover all three
        // pages.
        mSlidingTabLayout.setViewPager(mViewPager, pagerAdapter.getTitles())

    }

    override fun initView() {
        tv_title.text = getPageTitle();

        iv_back.setOnClickListener(View.OnClickListener {
            this.onBackPressed()
        })

        mViewPager.adapter = pagerAdapter

    }

    // Switches the pager to position once the adapter holds at least one page; while it is empty,
    // the call reschedules itself with the same position each time.
    private fun selectPage(position: Int) {
        if (pagerAdapter.count != 0) {
            mViewPager.currentItem = position
        } else {
            // No pages yet: try again after a second
            DelayUtils.runDelayed(this, 1000) {
                this.selectPage(position)
            }
        }
    }

}
