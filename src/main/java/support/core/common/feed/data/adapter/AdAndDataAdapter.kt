/*
 * wrapList and its alias convert tag every item as DATA in a list presized to the input, and
 * wrapAd makes a SATELLINK row with no data item, for a caller to place among them.
 */
package support.core.common.feed.data.adapter

import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAd
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper

/**
 * Turns a feed's items and its ads into the rows of one list: items as DATA rows, ads as
 * SATELLINK rows holding the ad's native ad.
 */
class AdAndDataAdapter<T> {

    fun wrapList(list: List<T>): MutableList<SatelLinkDataWrapper<T>> =
        list.mapTo(ArrayList(list.size)) { SatelLinkDataWrapper(DataType.DATA, it) }

    fun convert(list: List<T>): MutableList<SatelLinkDataWrapper<T>> = wrapList(list)

    fun wrapAd(ad: SatelLinkAd): SatelLinkDataWrapper<T> =
        SatelLinkDataWrapper(DataType.SATELLINK, null, ad.nativeAd)
}
