/*
 * Keeps one MutableLiveData per classify id, created on first request, so a page can observe its
 * classify before any load and later loads write to the same instance. Article loads report
 * success or failure by page number through the base view model's single refresh state. Ad loads
 * hand their results to callbacks instead of LiveData.
 */
package cn.net.telridor.zoo.main.ui.ywhome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.repository.HomePageRepository
import app.common.base.ad.data.repository.EventAdRepository
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAd
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.model.beans.HomeArticleGroup

/**
 * Shared by every news classify page of one news home: each page's articles arrive on its own
 * LiveData, keyed by classify id, one page of v5/base/article_news_classify at a time.
 */
class HomeItemViewModel : BaseViewModel() {

    /**
     * Entries are never removed, so the view model holds a LiveData for every classify id it has
     * been asked about.
     */
    private val groups = HashMap<Int, MutableLiveData<HomeArticleGroup>>()

    private fun group(id: Int): MutableLiveData<HomeArticleGroup> = groups.getOrPut(id) { MutableLiveData() }

    /** The pages of classify [id] as they load. */
    fun postGroupInfo(id: Int): LiveData<HomeArticleGroup> = group(id)

    /** Loads page [page] of classify [id]; the refresh state tells a first page from a later one. */
    fun postHomeInfo(id: Int, page: Int) {
        launchRequest("postHomeInfo") {
            val result = HomePageRepository.loadArticleGroups(id, page)
            if (result is APIResult.Success) {
                group(id).value = result.data
                // Every classify writes this same state, so a page observing it also sees the
                // outcome of other classifies' loads.
                _refreshState.value = RefreshState.successOf(page)
            } else {
                _refreshState.value = RefreshState.failedOf(page)
            }
        }
    }

    fun postRefreshState(): LiveData<RefreshState> = refreshState

    /**
     * The in-feed ads of position [adId] for the page numbered [position]; [onLoaded] gets them
     * only when the ad SDK serves some.
     */
    fun postSatelLinkGroup(adId: String, position: Int, onLoaded: (MutableList<SatelLinkAd>) -> Unit) {
        // The key includes the page position, so ad requests for different pages use different
        // keys. The card ad request below always uses one key.
        launchRequest("postSatelLinkGroup$position") {
            val result = EventAdRepository.getEventAd(adId)
            if (result is APIResult.Success) {
                onLoaded(result.data.ads.toMutableList())
            }
        }
    }

    /** The card ads of position [adId]; [onLoaded] gets them only when the ad SDK serves some. */
    fun postSatelLinkCardGroup(adId: String, onLoaded: (MutableList<SatelLinkAd>) -> Unit) {
        launchRequest("postSatelLinkCardGroup") {
            val result = EventAdRepository.getEventAd(adId)
            if (result is APIResult.Success) {
                onLoaded(result.data.ads.toMutableList())
            }
        }
    }
}
