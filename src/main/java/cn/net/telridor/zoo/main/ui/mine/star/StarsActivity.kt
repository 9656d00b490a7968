package cn.net.telridor.zoo.main.ui.mine.star

import android.widget.TextView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity

class StarsActivity : BaseAppActivity() {
    override val title: String
        get() = "星光池"

    override val layoutId: Int
        get() = R.layout.activity_stars

    override fun bindData() {

    }

    /**
     * The header text comes from the title property so both stay in sync.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title

    }
}
