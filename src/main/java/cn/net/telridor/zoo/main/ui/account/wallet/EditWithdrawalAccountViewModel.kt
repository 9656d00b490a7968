/*
 * Submits the withdrawal account form on a coroutine and publishes the returned WithdrawalConfig
 * through bindResult, while _uiState tells the activity about loading, success or error.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.WithdrawalConfig
import kotlinx.coroutines.launch
import app.account.repository.AccountRepository

class EditWithdrawalAccountViewModel : BaseViewModel() {

    private val mutableBindResult = MutableLiveData<WithdrawalConfig>()
    val bindResult: LiveData<WithdrawalConfig> = mutableBindResult

    fun bindAccount(name:String,id:String,account:String,isEdit:Boolean){
        _uiState.postValue(UiState.IS_LOADING)
        viewModelScope.launch {
            // A new binding calls checkWithdrawalAccount and ignores id; an edit calls
            // verifyAccount and passes the id.
            val result = if (!isEdit) AccountRepository.checkWithdrawalAccount(name,account) else AccountRepository.verifyAccount(name,id,account)
            if (result is APIResult.Success){
                mutableBindResult.postValue(result.data)
                _uiState.postValue(UiState.IS_SUCCESS)
            }else{
                _uiState.postValue(UiState.IS_ERROR)
            }
        }
    }

}
