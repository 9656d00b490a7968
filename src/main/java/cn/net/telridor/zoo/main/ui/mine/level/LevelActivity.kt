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

    // These Lazy holders must stay declared above the delegated properties at the bottom.
    // Initializers run in declaration order, so a delegate read before its holder is set would be
    // null.
    private val mMedalAdapter: Lazy<MedalAdapter> = lazy { MedalAdapter() }
    // Each RecyclerView gets its own manager, because one LayoutManager cannot be attached to two
    // RecyclerViews at once.
    private val mMedalLayoutManager = lazy {
        LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }
    private val mLevelListAdapter: Lazy<LevelListAdapter> = lazy { LevelListAdapter() }
    private val mLevelListLayoutManager = lazy {
        LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    private val mLevelPermissionAdapter: Lazy<LevelPermissionAdapter> =
        lazy { LevelPermissionAdapter() }
    private val mLevelPermissionLayoutManager = lazy {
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

        // Only the list sizes matter here: two level items and one permission item. The medal list
        // stays empty.
        levelListAdapter.setList(listOf("", ""))
        levelPermissionAdapter.setList(listOf(""))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_level
    }

    override fun getPageTitle(): String = "我的等级"

    private val medalAdapter: MedalAdapter by mMedalAdapter
    private val medalLayoutManager: LinearLayoutManager by mMedalLayoutManager
    private val levelListAdapter: LevelListAdapter by mLevelListAdapter
    private val levelListLayoutManager: LinearLayoutManager by mLevelListLayoutManager
    private val levelPermissionAdapter: LevelPermissionAdapter by mLevelPermissionAdapter
    private val levelPermissionLayoutManager: LinearLayoutManager by mLevelPermissionLayoutManager
}
