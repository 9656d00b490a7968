// Stand-in for the maker's SatelLink ad service (not served): no position is filled, every request ends in an error.
package app.common.base.ad.data.repository

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.briletia.gumpert.common.model.APIException
import cn.briletia.gumpert.common.model.APIResult

/** SatelLink ad groups by position id. */
object EventAdRepository {

    suspend fun getEventAd(positionId: String): APIResult<SatelLinkAdGroup> =
        APIResult.Error(APIException(APIException.STATUS_LOCAL, "no ad for position $positionId"))

    suspend fun fetchAds(positionId: String): APIResult<SatelLinkAdGroup> = getEventAd(positionId)
}
