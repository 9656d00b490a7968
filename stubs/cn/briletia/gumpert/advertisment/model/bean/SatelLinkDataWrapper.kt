// Stand-in for the maker's SatelLink ad SDK list row (not served): holds either app data or an ad.
package cn.briletia.gumpert.advertisment.model.bean

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * One row of a list that mixes app data and ads: [type] says which, [data] holds the app's item
 * (or the ad block's content) and [nativeAd] a native ad.
 */
class SatelLinkDataWrapper<out T> @JvmOverloads constructor(
    val type: DataType,
    val data: T? = null,
    val nativeAd: NebulaeNativeAd? = null
)
