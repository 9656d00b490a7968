package cn.net.telridor.zoo.main.ui.account.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentFactory
import androidx.viewpager.widget.ViewPager
import app.account.repository.AccountRepository
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.account.wallet.dialog.WithdrawalRequestedDialog
import cn.net.telridor.zoo.main.utils.ZooRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubApiServer
import java.math.BigDecimal
import java.time.Duration

/** Wallet, star, yuan-stone and withdrawal screens, reached from the main screen through the router. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val runner = AppRunner()

    @Before
    fun server() = StubApiServer.start()

    @After
    fun stopServer() = StubApiServer.stop()

    /** Main screen, a login as the login screen does it, then the deep link. */
    private fun open(url: String): Activity {
        runner.launchToMain()
        runBlocking {
            // The code sent here is read back from the server's record, so the login succeeds with
            // a valid code without going through the login screen.
            AccountRepository.sendSmsCode(MOBILE, 1, "", "")
            AccountRepository.loginWithSms(1, MOBILE, StubApiServer.lastSmsCode(MOBILE))
        }
        ZooRouter.openUrl(runner.current(), url)
        // Waits so the linked page is current and shows its data before it is returned.
        waitForLoads()
        return runner.current()
    }

    /** Lets the refresh animations run and the server's answers arrive. */
    private fun waitForLoads() = repeat(3) {
        // Each round moves the main looper's clock 500 ms, then settles what became due. Three
        // rounds cover 1.5 s of animations and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        runner.settle()
    }

    private fun openWithdrawal(bindAccount: Boolean): Activity {
        open("zoo://wallet?tag=balance")
        // Binding on the server before the screen opens lets it load an account. Without this the
        // screen has none to show.
        if (bindAccount) runBlocking { AccountRepository.checkWithdrawalAccount("张三", ACCOUNT) }
        runner.tap("提现")
        waitForLoads()
        // The test fails at once if the tap did not lead to WithdrawalActivity.
        return runner.current().also { assertTrue(it is WithdrawalActivity) }
    }

    /** The shown texts of the current screen, whatever dialog another screen left open. */
    private fun texts(view: View = runner.current().window.decorView): List<String> = when {
        // A hidden view adds nothing, and neither do its children, so text in a hidden dialog or
        // page is skipped. Visible views are walked depth-first in child order.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun submit(activity: Activity, amount: String) {
        activity.findViewById<EditText>(R.id.et_withdrawal_amount).setText(amount)
        runner.tap("申请提现")
        waitForLoads()
    }

    @Test
    fun moneyPageShowsTheBalanceAndItsRecords() {
        assertTrue(open("zoo://wallet?tag=balance") is WalletActivity)
        val shown = texts()
        // 88.5 is the seeded balance. The others are record titles and one record's amount.
        assertTrue(shown.toString(), shown.containsAll(listOf("88.5", "盲盒返现", "邀请奖励", "+20.00")))
    }

    @Test
    fun starPageTogglesBetweenUnbookedAndBookedLogs() {
        val wallet = open("zoo://wallet?tag=star")
        // tag=star opens the wallet pager on page 1.
        assertEquals(1, wallet.findViewById<ViewPager>(R.id.mViewPager).currentItem)
        var shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("360.0", "320.0", "40.0", "+40")))
        // Only the unbooked log shows at first, so the +300 record does not appear.
        assertFalse(shown.contains("+300"))

        // rb_yes_bill switches to the booked log, whose entries replace the unbooked ones.
        runner.tap("rb_yes_bill")
        waitForLoads()
        shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("签到星光", "+10")))
        assertFalse(shown.contains("+40"))

        wallet.findViewById<View>(R.id.tv_star_2_other).performClick()
        // The tap starts a new activity instead of changing this screen. The started intent
        // carries the web address in EXTRA_URL.
        val next = shadowOf(wallet.application).nextStartedActivity
        assertTrue(next.getStringExtra("EXTRA_URL")!!.endsWith("/web/stars"))

        runner.tap("iv_help")
        assertTrue(runner.texts().contains("星光可兑换余额，每 100 星光兑换 1 元。"))
    }

    @Test
    fun yuanStonePageShowsTheBeansAndTheirLogs() {
        assertTrue(open("zoo://metastone") is YuanStoneActivity)
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("120", "开盒奖励", "+100", "+20")))
    }

    @Test
    fun withdrawingPartOfTheBalanceLowersItOnTheServerAndFinishes() {
        val withdrawal = openWithdrawal(bindAccount = true)
        assertEquals(ACCOUNT, withdrawal.findViewById<TextView>(R.id.tv_alipay_account).text.toString())

        // 0.5 is below the 1-yuan minimum, so the screen refuses it with a toast and stays open.
        submit(withdrawal, "0.5")
        assertEquals("单次提现金额不低于 1 元", ShadowToast.getTextOfLatestToast())
        assertFalse(withdrawal.isFinishing)

        submit(withdrawal, "10")
        // 88.5 less the 10 withdrawn leaves 78.5 on the server. compareTo ignores scale, so a
        // value such as 78.50 also passes.
        assertEquals(0, BigDecimal("78.5").compareTo(StubApiServer.balance(MOBILE)))
        assertTrue(runner.texts().contains("提现申请已提交"))
        // The system can make the dialog again by its class alone, as after a rotation.
        FragmentFactory().instantiate(javaClass.classLoader!!, WithdrawalRequestedDialog::class.java.name)
        runner.tap("btn_ok")
        // Confirming the dialog finishes the withdrawal screen.
        assertTrue(withdrawal.isFinishing)
    }

    @Test
    fun submitRefusesAnEmptyAmountAnAmountOverTheBalanceAndAMissingAccount() {
        val withdrawal = openWithdrawal(bindAccount = false)
        // The checks run in order: an empty amount first, then the 88.5 cap, which 88.51 exceeds
        // by 0.01. The missing account comes last, and it also opens the bind screen.
        submit(withdrawal, "")
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast())
        submit(withdrawal, "88.51")
        assertEquals("超过最大可提现金额", ShadowToast.getTextOfLatestToast())
        submit(withdrawal, "10")
        assertEquals("请先绑定提现账户", ShadowToast.getTextOfLatestToast())
        assertTrue(runner.current() is EditWithdrawalAccountActivity)
        // None of the refused submits reached the server, so the balance is still 88.5.
        assertEquals(0, BigDecimal("88.5").compareTo(StubApiServer.balance(MOBILE)))
    }

    @Test
    fun anAccountIsBoundAndHandedBackToTheWithdrawalScreen() {
        val withdrawal = openWithdrawal(bindAccount = false)
        runner.tap("tv_bind_alipay")
        val edit = runner.current()
        val button = edit.findViewById<View>(R.id.btn_bind)
        edit.findViewById<EditText>(R.id.et_name).setText("张三")
        // The bind button stays disabled until both the name and the account are filled in.
        assertFalse(button.isEnabled)
        edit.findViewById<EditText>(R.id.et_account).setText(ACCOUNT)
        assertTrue(button.isEnabled)

        runner.tap("btn_bind")
        waitForLoads()
        assertTrue(edit.isFinishing)
        // Robolectric does not deliver the result by itself. The result is read from the finished
        // edit screen and passed to the withdrawal screen by hand, with an intent that names the
        // edit screen.
        val result = shadowOf(edit)
        shadowOf(withdrawal).receiveResult(
            Intent(withdrawal, EditWithdrawalAccountActivity::class.java), result.resultCode, result.resultIntent
        )
        // The withdrawal screen shows the account carried by the returned result.
        assertEquals(ACCOUNT, withdrawal.findViewById<TextView>(R.id.tv_alipay_account).text.toString())
        assertEquals(Activity.RESULT_OK, result.resultCode)
    }

    private companion object {
        const val MOBILE = "13800138000"
        const val ACCOUNT = "zhangsan@example.com"
    }
}
