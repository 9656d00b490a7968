package cn.net.telridor.zoo.main.ui.account.wallet

import android.app.Activity
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import kotlinx.android.synthetic.main.activity_edit_withdrawal_account.*
import common.util.showToast
import lib.core.base.util.extension.widget.text.textWatcher

class EditWithdrawalAccountActivity : BaseAppActivity() {
    override val layoutId: Int
        get() = R.layout.activity_edit_withdrawal_account
    override val pageTitle: String
        get() = "修改提现账号"

    /**
     * Only the text watchers set these flags, so the button's enabled state is recalculated on the
     * first edit of either field.
     */
    private var nameNotEmpty: Boolean = false
    private var accountNotEmpty:Boolean = false

    //是不是编辑状态
    private var isEditMode:Boolean = false

    //账户id
    private var accountId:String = ""
    private val viewModel by viewModels<EditWithdrawalAccountViewModel>()



    override fun bindData() {
        viewModel.bindResult.observe(this, Observer {
            showToast(this,"绑定成功")
            // The launching screen gets back this same intent with the bound account under
            // NEW_ACCOUNT_EXTRA, and only on RESULT_OK.
            setResult(Activity.RESULT_OK,intent.putExtra(NEW_ACCOUNT_EXTRA,it))
            finish()
        })

        // Error and success both close the loading dialog; errors keep the screen open for a
        // retry.
        viewModel.uiState.observe(this, Observer {
            when (it) {
                BaseViewModel.UiState.IS_LOADING -> showLoadingDialog()
                BaseViewModel.UiState.IS_SUCCESS -> dismissLoadingDialog()
                BaseViewModel.UiState.IS_ERROR -> dismissLoadingDialog()
            }
        })
    }

    override fun initView() {
        isEditMode = intent.getBooleanExtra(IS_EDIT,false)
        // When the extra is absent, toString() on the null String gives the text "null", not an
        // empty string.
        accountId = intent.getStringExtra(ID_EXTRA).toString()
        tv_title.text = "绑定支付宝账号"

        if (isEditMode){
            tv_title.text = "修改提现账号"

        }else{
            tv_title.text = "绑定提现账号"
        }

        iv_back.setOnClickListener {
            onBackPressed()
        }

        et_name.textWatcher {
            afterTextChanged {
                nameNotEmpty = (!it.isNullOrEmpty())
                refreshBindButton()
            }
        }

        et_account.textWatcher {
            afterTextChanged {
                accountNotEmpty = (!it.isNullOrEmpty())
                refreshBindButton()
            }
        }

        btn_bind.setOnClickListener {
                // isEditMode picks the view model's repository call; accountId only reaches the
                // request in edit mode.
                viewModel.bindAccount(et_name.text.toString(),accountId, et_account.text.toString(),isEditMode)
        }
    }

    private fun refreshBindButton(){
        btn_bind.isEnabled = nameNotEmpty && accountNotEmpty
    }

    companion object{
        const val NEW_ACCOUNT_EXTRA = "EXTRA_NEW_ACCOUNT"
        const val IS_EDIT = "EXTRA_IS_EDIT"
        const val ID_EXTRA = "EXTRA_IS_ID"
    }
}
