/*
 * Runs the withdrawal screen's two network calls through AccountRepository in viewModelScope
 * coroutines and exposes their outcomes as LiveData. The config load posts a config only on
 * success and reports the refresh state either way. The withdrawal call forwards every result to
 * the screen, including errors.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.repository.AccountRepository
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.WithdrawalConfig
import kotlinx.coroutines.launch

class WithdrawalViewModel: BaseViewModel(){
    private val mutableResult = MutableLiveData<APIResult<Any>>()
    val result:LiveData<APIResult<Any>> = mutableResult
    private val mutableConfig = MutableLiveData<WithdrawalConfig>()
    val config:LiveData<WithdrawalConfig> = mutableConfig

    fun loadWithdrawalConfig(){
        viewModelScope.launch {
            val result = AccountRepository.getWithdrawalConfig()
            if (result is APIResult.Success){
                // On failure no config is posted, so the screen keeps its initial account views
                // and withdrawalConfig stays null.
                _refreshState.postValue(BaseViewModel.RefreshState.REFRESH_SUCCESS)
                mutableConfig.postValue(result.data)
            }else{
                _refreshState.postValue(BaseViewModel.RefreshState.REFRESH_FAILED)
            }
        }
    }

    fun requestWithdrawal(amount:Float,accountId:Int){
        viewModelScope.launch {
            val result:APIResult<Any> = AccountRepository.withdraw(amount,accountId)
            // postValue lets the coroutine publish from any thread, and the activity decides
            // between success and error.
            mutableResult
                .postValue(result)
        }
    }
}
