/*
 * Makes one repository call per refresh. The config LiveData is written only on success, so a
 * failed refresh leaves the last config in place while the refresh state reports the failure.
 */
package cn.net.telridor.zoo.main.ui.ywmine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.repository.MinePageRepository
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.MinePageConfig

/**
 * The personal centre's page config (api/user/my). Each refresh ends in REFRESH_SUCCESS or
 * REFRESH_FAILED.
 */
class MineViewModel : BaseViewModel() {

    private val mutableMinePageConfig = MutableLiveData<MinePageConfig>()
    val minePageConfig: LiveData<MinePageConfig> = mutableMinePageConfig

    fun refresh() {
        launchRequest("refresh") {
            val result = MinePageRepository.loadMinePageConfig()
            if (result is APIResult.Success) {
                // postValue hands values to the main thread, so this works from whatever thread
                // runs the block. If several posts pile up before delivery, only the latest
                // reaches observers.
                mutableMinePageConfig.postValue(result.data)
                _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
            } else {
                _refreshState.postValue(RefreshState.REFRESH_FAILED)
            }
        }
    }
}
