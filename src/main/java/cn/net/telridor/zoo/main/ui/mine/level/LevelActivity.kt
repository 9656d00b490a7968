/*
 * Shows a level page with three horizontal lists (levels, medals and permissions) and a link that
 * opens LevelDetailActivity. Each list's adapter and layout manager are created lazily, on first
 * use in bindData, where they are attached to their views. initView sets the title from
 * getPageTitle and the link's click handler.
 */
package cn.net.telridor.zoo.main.ui.mine.level

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.mine.level.adapter.LevelListAdapter
import cn.net.telridor.zoo.main.ui.mine.level.adapter.LevelPermissionAdapter
import cn.net.telridor.zoo.main.ui.mine.level.adapter.MedalAdapter
import kotlinx.android.synthetic.main.activity_level.*

class LevelActivity : BaseAppActivity() {

    private val medalAdapter by lazy { MedalAdapter() }
    // Each list needs its own LinearLayoutManager, because RecyclerView rejects a layout manager
    // that is already attached to another one, so the three are not shared.
    private val medalLayoutManager by lazy {
        LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }
    private val levelListAdapter by lazy { LevelListAdapter() }
    private val levelListLayoutManager by lazy {
        LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    private val levelPermissionAdapter by lazy { LevelPermissionAdapter() }
    private val levelPermissionLayoutManager by lazy {
        LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    override fun initView() {
        tv_title.text = getPageTitle()
        tv_level_detail.setOnClickListener {
            startActivity(Intent(this, LevelDetailActivity::class.java))
        }
    }

    override fun bindData() {
        rv_level_list.adapter = levelListAdapter
        rv_level_list.layoutManager = levelListLayoutManager
        rv_medal.adapter = medalAdapter
        rv_medal.layoutManager = medalLayoutManager
        rv_permission.adapter = levelPermissionAdapter
        rv_permission.layoutManager = levelPermissionLayoutManager

        // Fills the lists with fixed items: two for the level list and one for permissions, while
        // the medal list gets none.
        levelListAdapter.setList(listOf("", ""))
        levelPermissionAdapter.setList(listOf(""))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_level
    }

    // Also the text that initView puts in tv_title.
    override fun getPageTitle(): String = "我的等级"
}
