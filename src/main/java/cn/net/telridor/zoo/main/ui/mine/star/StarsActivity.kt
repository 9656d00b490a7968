package cn.net.telridor.zoo.main.ui.mine.star

import android.widget.TextView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity

class StarsActivity : BaseAppActivity() {
    override fun getPageTitle(): String = "星光池"

    override fun getLayoutId(): Int = R.layout.activity_stars

    override fun bindData() {

    }

    /**
     * The header text comes from the page title so both stay in sync.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getPageTitle()

    }
}
