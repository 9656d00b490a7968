/*
 * Holds the privilege page config as LiveData and loads it through PrivilegePageRepository in
 * viewModelScope. The constructor does one cached read, which leaves the refresh state alone. A
 * non-cached refresh also moves the inherited refresh state to REFRESHING, then to REFRESH_SUCCESS
 * or REFRESH_FAILED.
 */
package cn.net.telridor.zoo.main.ui.privilege

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.repository.PrivilegePageRepository
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.PrivilegePageConfig
import kotlinx.coroutines.launch

class PrivilegeTabViewModel : BaseViewModel() {

    private val mutableConfig = MutableLiveData<PrivilegePageConfig>()
    val config : LiveData<PrivilegePageConfig> = mutableConfig

    init {
        getPrivilegeTabConfig(true)
    }

    /**
     * When readCache is true, no refresh state is posted, so only non-cached loads show progress.
     * A result that is neither Success nor Error changes nothing.
     */
    fun getPrivilegeTabConfig(readCache : Boolean = false){
        if (!readCache){
            _refreshState.postValue(RefreshState.REFRESHING)
        }
        viewModelScope.launch{
            val result = PrivilegePageRepository.loadPrivilegePageConfig(readCache)
            if (result is APIResult.Success){
                mutableConfig.postValue(result.data)
                if (!readCache){
                    _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
                }
            }else if (result is APIResult.Error && !readCache){
                _refreshState.postValue(RefreshState.REFRESH_FAILED)
            }
        }
    }
}
