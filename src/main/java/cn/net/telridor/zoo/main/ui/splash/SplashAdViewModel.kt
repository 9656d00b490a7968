/*
 * Exposes the splash ad group as LiveData. The liveData builder looks up the splash position id
 * and fetches ads for it once the data gains an active observer. It emits only a successful
 * result, so a failed fetch leaves observers without a value.
 */
package cn.net.telridor.zoo.main.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.net.satellink.SatelLinkConfig
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.consts.satellink.SatelLinkPositions
import app.common.base.ad.data.repository.EventAdRepository

class SplashAdViewModel : BaseViewModel() {

    val adLiveData: LiveData<SatelLinkAdGroup> = liveData {
        val positionId = SatelLinkConfig.getPositionId(SatelLinkPositions.SPLASH)
        val result = EventAdRepository.fetchAds(positionId)
        if (result is APIResult.Success) {
            emit(result.data)
        }
    }

}
