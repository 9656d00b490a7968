/*
 * Screen that shows a titled page with a vertical list driven by LevelDetailAdapter.
 */
package cn.net.telridor.zoo.main.ui.mine.level

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.mine.level.adapter.LevelDetailAdapter

class LevelDetailActivity : BaseAppActivity() {

    /**
     * Both are lazy, so they are built on first use in bindData, when the activity already exists
     * as a context.
     */
    private val mLevelDetailAdapter by lazy { LevelDetailAdapter() }
    private val mLayoutManager by lazy { LinearLayoutManager(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_level_detail
    }

    override fun getPageTitle(): String {
        return "经验值明细"
    }

    override fun bindData() {
        findViewById<RecyclerView>(R.id.rv_level_detail).adapter = mLevelDetailAdapter
        findViewById<RecyclerView>(R.id.rv_level_detail).layoutManager = mLayoutManager
        // Seven empty strings give the list seven rows; the adapter decides what each row shows.
        mLevelDetailAdapter.setList(listOf("", "", "", "", "", "", ""))
    }

    override fun initView() {
        // The same text that getPageTitle returns is written into the layout's tv_title.
        findViewById<TextView>(R.id.tv_title).text = getPageTitle()
    }
}
