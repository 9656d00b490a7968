/*
 * Settings screen with a logout entry that is shown only while logged in. Logging out closes the
 * screen.
 */
package cn.net.telridor.zoo.main.ui.account.setting

import android.view.View
import app.account.AccountRepository
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import kotlinx.android.synthetic.main.activity_settings.*

/**
 * Settings: log out of the current account.
 */
class SettingsActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun getPageTitle(): String = "设置"

    override fun initView() {
        tv_title.text = getPageTitle()
    }

    override fun bindData() {
        tv_logout.visibility = if (AccountRepository.isLoggedIn()) View.VISIBLE else View.GONE
    }

    override fun setListener() {
        iv_back.setOnClickListener { onBackPressed() }
        tv_logout.setOnClickListener {
            // logout runs before finish, so the previous screen resumes with the account already
            // cleared.
            AccountRepository.logout()
            finish()
        }
    }
}
