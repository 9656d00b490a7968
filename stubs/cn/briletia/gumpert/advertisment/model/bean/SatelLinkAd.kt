// Stand-in for the maker's SatelLink ad SDK feed ad (not served): one ad and the feed row it asks for.
package cn.briletia.gumpert.advertisment.model.bean

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * An ad to place in a feed: [feed_position] is its 1-based row among a page's items, and
 * [isFeedAdd] is set once the feed holds it, so it is not placed twice.
 */
class SatelLinkAd(val feed_position: Int, val nativeAd: NebulaeNativeAd) {
    var isFeedAdd = false
}
