/*
 * Lets the user withdraw part of a wallet balance to a bound account. The balance comes from the
 * WalletInfo in the launching intent. initView reads that info and asks the view model for the
 * withdrawal config. onConfigLoaded stores the config in withdrawalConfig and switches the account
 * views. Submitting checks the amount and the bound account before calling the view model, and the
 * observed result shows a toast plus a dialog that closes the screen. Binding or editing the
 * account opens EditWithdrawalAccountActivity for a result, and a returned config replaces
 * withdrawalConfig.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.ui.input.DecimalInputFilter
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.WalletInfo
import cn.net.telridor.zoo.main.model.beans.WithdrawalConfig
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.account.wallet.dialog.WithdrawalRequestedDialog
import common.util.ToastUtils2
import lib.ui.view.ViewVisibility

class WithdrawalActivity : BaseAppActivity() {
    private val viewModel: WithdrawalViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal
    }

    override fun getPageName(): String {
        return "提现页"
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onAlipayAccountClick(view: View) {
        startEditAccount(true)
    }

    private fun onEditAccountClick(view: View) {
        startEditAccount(false)
    }

    private fun onRequestWithdrawalClick(view: View) {
        submitWithdrawal()
    }

    override fun bindData() {
        viewModel.result.observe(this) { handleWithdrawalResult(it) }
        viewModel.config.observe(this) { onConfigLoaded(it) }
        // The loading dialog follows the view model's state: it shows while loading and hides once
        // a call succeeds or fails.
        viewModel.uiState.observe(this, this::handleUiState)
    }

    override fun initView() {
        // Without a WalletInfo extra the screen closes at once. The walletInfo!! in
        // submitWithdrawal depends on this having passed.
        val walletInfo = intent.getSerializableExtra(EXTRA_WALLET_INFO)
        if (walletInfo !is WalletInfo) {
            finish()
            return
        }
        this.walletInfo = walletInfo
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.tv_title).text = "提现中心"
        viewModel.loadWithdrawalConfig()
        findViewById<TextView>(R.id.tv_balance).text = "¥" + walletInfo.balance
        findViewById<EditText>(R.id.et_withdrawal_amount).filters = arrayOf(DecimalInputFilter())
        findViewById<TextView>(R.id.tv_alipay_account).setOnClickListener { onAlipayAccountClick(it) }
        findViewById<TextView>(R.id.tv_request_withdrawal).setOnClickListener { onRequestWithdrawalClick(it) }
        findViewById<FrameLayout>(R.id.tv_bind_alipay).setOnClickListener { onEditAccountClick(it) }
    }

    private fun submitWithdrawal() {
        val text = findViewById<EditText>(R.id.et_withdrawal_amount).text.toString()
        if (text.isEmpty()) {
            ToastUtils2.show(this, "请输入提现金额")
            return
        }
        // The amount may equal the balance. For example, with a balance of 10, entering 10 is
        // submitted but 10.5 shows the over-limit toast.
        val amount = text.toFloat()
        if (amount > walletInfo!!.balance) {
            ToastUtils2.show(this, "超过最大可提现金额")
        } else {
            val account = withdrawalConfig?.rc_account
            // With no bound account, the user is sent to the account editor in bind mode instead
            // of submitting.
            if (account == null) {
                ToastUtils2.show(this, "请先绑定提现账户")
                startEditAccount(false)
            } else {
                viewModel.requestWithdrawal(amount, account.id)
            }
        }
    }

    /**
     * Set only in initView, from the intent extra.
     */
    var walletInfo: WalletInfo? = null
    /**
     * Shows the bound account number when the config has rc_account; otherwise it shows only the
     * bind prompt.
     */
    private fun updateAccountViews() {
        val lastAccount = withdrawalConfig?.rc_account
        if (lastAccount != null) {
            ViewVisibility.gone(findViewById(R.id.tv_bind_alipay))
            findViewById<TextView>(R.id.tv_alipay_account).apply {
                text = lastAccount.account_number
                ViewVisibility.visible(this)
            }
        } else {
            ViewVisibility.gone(findViewById(R.id.tv_alipay_account))
            ViewVisibility.visible(findViewById(R.id.tv_bind_alipay))
        }
    }

    private fun startEditAccount(edit: Boolean) {
        Bundle().apply {
            putBoolean(EditWithdrawalAccountActivity.IS_EDIT, edit)
            // With no bound account, the id extra is the string "null", because Kotlin's toString
            // on a null value gives that text.
            putString(EditWithdrawalAccountActivity.ID_EXTRA, withdrawalConfig?.rc_account?.id.toString())
        }.also {
            startActivityForResult(
                Intent(this, EditWithdrawalAccountActivity::class.java).putExtras(it),
                REQUEST_CODE_WITHDRAWAL
            )
        }
    }

    /**
     * Only results from the account editor are handled here. A RESULT_OK without the extra leaves
     * the current config untouched, and the cast assumes the extra is a WithdrawalConfig.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_WITHDRAWAL) {
            if (resultCode == RESULT_OK) {
                data?.getSerializableExtra(EditWithdrawalAccountActivity.NEW_ACCOUNT_EXTRA)?.let {
                    withdrawalConfig = it as WithdrawalConfig
                    updateAccountViews()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleWithdrawalResult(result: APIResult<*>?) {
        when(result){
            is APIResult.Success -> {
                ToastUtils2.show(this, "提现请求提交成功")
                // RESULT_OK is set before the dialog opens. The screen finishes only when the
                // dialog calls back.
                setResult(RESULT_OK)
                WithdrawalRequestedDialog {
                    finish()
                }.show(supportFragmentManager, "withdrawal_dialog")
            }
            is APIResult.Error -> {
                // An empty server message falls back to a generic failure toast.
                val msg = result.exception.msg
                ToastUtils2.show(this, msg.ifEmpty { "请求失败" })
            }
            else -> {}
        }

    }

    /**
     * Filled by the config load and by the editor's result. While it is null, submitting routes
     * the user to bind an account.
     */
    var withdrawalConfig: WithdrawalConfig? = null

    override fun onBackPressed() {
        // Going back always reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun onConfigLoaded(config: WithdrawalConfig) {
        withdrawalConfig = config
        // An empty explanation hides both the rules title and the rules text.
        if (config.withdrawal_explain.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_withdrawal_rules).text = config.withdrawal_explain
        } else {
            ViewVisibility.gone(findViewById(R.id.tv_withdrawal_rules_title))
            ViewVisibility.gone(findViewById(R.id.tv_withdrawal_rules))
        }
        updateAccountViews()
    }

    private fun handleUiState(uiState: BaseViewModel.UiState?) {
        when(uiState){
            BaseViewModel.UiState.IS_LOADING -> showLoadingDialog()
            // Success and error both close the loading dialog; other states are ignored.
            BaseViewModel.UiState.IS_SUCCESS, BaseViewModel.UiState.IS_ERROR -> dismissLoadingDialog()
            else -> {}
        }
    }



    companion object {
        const val EXTRA_WALLET_INFO: String = "EXTRA_WALLET_INFO"
        /**
         * Used only to recognise results coming back from the account editor.
         */
        const val REQUEST_CODE_WITHDRAWAL: Int = 1235
    }
}
