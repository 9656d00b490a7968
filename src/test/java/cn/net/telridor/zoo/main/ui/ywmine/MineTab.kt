/*
 * Shared helpers for the 我的 tests: a login through the account repository using the code the stub
 * server sent, a tap on the bottom tab titled 我的, and the view of the mine page.
 */
package cn.net.telridor.zoo.main.ui.ywmine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.account.repository.AccountRepository
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import stubs.server.StubApiServer

/** The seed's user with a mobile number. */
const val MOBILE = "13800138000"

/** Logs in as the login screen does: SMS code from the stand-in server, then the session is saved. */
fun logIn() = runBlocking {
    // runBlocking waits for both calls, and the code is read back from the server for the same
    // mobile.
    AccountRepository.sendSmsCode(MOBILE, 1, "", "")
    assertTrue(AccountRepository.loginWithSms(1, MOBILE, StubApiServer.lastSmsCode(MOBILE)) is APIResult.Success)
}

/** Taps the main screen's bottom tab 我的. */
fun AppRunner.openMineTab() {
    // first throws if no tab has that title, and !! fails on a tab without a custom view.
    val tabs = current().findViewById<TabLayout>(R.id.tab_layout)
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
        .first { it.customView!!.findViewById<TextView>(R.id.tv_tab_title).text == "我的" }.view.performClick()
    advance(1500)
}

/** The personal centre page of the main screen. */
fun AppRunner.minePage(): View =
    (current() as FragmentActivity).supportFragmentManager.fragments.first { it is YwMineFragment }.requireView()
