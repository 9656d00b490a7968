/*
 * Sets up a titled wish screen with the activity_make_awish layout; its init and bind hooks do
 * nothing.
 */
package cn.net.telridor.zoo.main.ui.wish

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity

/**
 * 许愿
 */
class MakeAWishActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_make_awish

    override fun getPageTitle(): String = "许愿"

    override fun initView() {
    }

    override fun initData() {
    }

    override fun bindData() {
    }

}
