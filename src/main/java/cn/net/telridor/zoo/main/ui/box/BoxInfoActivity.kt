/*
 * Shows a list of boxes as swipeable pages beside a vertical tab list, opening at the box whose id
 * came with the launch intent. initView starts the detail load under a loading dialog and wires up
 * the pager, the tabs and the listeners. bindData passes each loaded config to onConfigLoaded,
 * which fills both adapters, stores the config and picks the starting page. Page swipes and tab
 * taps both set the title from the box at that position, and BoxGoneTab events hide or show the
 * tab list.
 */
package cn.net.telridor.zoo.main.ui.box

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.BoxGoneTab
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.box.adapter.BoxInfoPageAdapter
import cn.net.telridor.zoo.main.ui.box.adapter.BoxInfoTabAdapter
import cn.net.telridor.zoo.main.ui.box.bean.BoxesBean
import cn.net.telridor.zoo.main.ui.box.bean.BoxesConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.router.RouteLauncher
import lib.ui.view.gone
import framework.app.core.feature.box.widget.registerFoldLeft
import lib.ui.view.show
import framework.app.core.feature.box.widget.ViewPagerHelper
import kotlinx.android.synthetic.main.activity_box_info.*

class BoxInfoActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_box_info
    override fun getPageTitle(): String = ""

    companion object Bridge {
        const val EXTRA_SELECTED_BOX_ID = "SELECTED_BOX_ID"
    }

    private val viewModel by viewModels<BoxViewModel>()
    // Stays 0 when the extra is missing, so the first page opens unless some box has id 0.
    private var boxId = 0

    private val mAdapter: BoxInfoPageAdapter by lazy { BoxInfoPageAdapter(this) }

    private val mTabAdapter: BoxInfoTabAdapter by lazy { BoxInfoTabAdapter() }

    // Assigned only in onConfigLoaded and read by the page-change callback, so it must be set
    // before any page is selected.
    private lateinit var mBeanConfig: BoxesConfig

    override fun bindData() {
        viewModel.detailConfigView.observe(this) {
            onConfigLoaded(it)
        }
    }

    override fun initView() {
        boxId = intent.getIntExtra(BoxInfoActivity.EXTRA_SELECTED_BOX_ID, 0)
        // Dismissed when the request ends, also when it fails and no config arrives.
        showLoadingDialog()
        viewModel.loadBoxDetail().invokeOnCompletion { dismissLoadingDialog() }
        ViewPagerHelper.registerQieFu(vp_box)
        vp_box.registerFoldLeft()
        vp_box.adapter = mAdapter
        // Keeps up to five pages on each side of the current one, so swiping between nearby boxes
        // does not rebuild them.
        vp_box.offscreenPageLimit = 5
        rv_box_info_tab.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_box_info_tab.adapter = mTabAdapter

        bindListeners()

        LiveEventBus.get(BoxGoneTab::class.java).observe(this) {
            setTabVisibility(it)
        }

        iv_play_content.setOnClickListener(::onPlayClicked)
    }

    private fun bindListeners() {
        mTabAdapter.setOnItemClickListener(::onTabItemClicked)
        vp_box.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages and tabs come from the same config.boxes list, so a pager position picks
                // the same box as the tab at that index.
                val box = mBeanConfig.boxes[position]
                tv_title.text = box.title
            }
        })
        iv_back.setOnClickListener(::onBackClicked)
    }

    private fun setTabVisibility(msg: BoxGoneTab) {
        if (msg.gone) {
            rv_box_info_tab.gone()
        } else {
            rv_box_info_tab.show()
        }
    }

    private fun onPlayClicked(view: View) {
        RouteLauncher.launch(this, BoxPageActivity.pageRoute())
    }

    private fun onConfigLoaded(config: BoxesConfig) {
        dismissLoadingDialog()
        mAdapter.replaceBoxes(config.boxes)
        this.mBeanConfig = config
        // Both adapters get the same list, which keeps tab positions and page positions aligned.
        mTabAdapter.setNewInstance(config.boxes)
        // Open the page of the box that was passed in; the last match wins
        var page = 0
        config.boxes.forEachIndexed { index, box ->
            if (boxId == box.id) {
                page = index
            }
        }
        // For example, box ids [4, 7, 7] and boxId 7 give page 2, while boxId 9 matches nothing
        // and leaves page 0.
        vp_box.setCurrentItem(page)
    }

    private fun onTabItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds because the tab adapter is filled with config.boxes in onConfigLoaded.
        val box = adapter.data[position] as BoxesBean
        vp_box.setCurrentItem(position)
        tv_title.text = box.title
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
