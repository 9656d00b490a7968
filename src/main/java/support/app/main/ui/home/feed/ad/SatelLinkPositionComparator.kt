/*
 * Compares ads by feed_position alone; ads with the same position compare equal, so a stable sort
 * keeps their order.
 */
package support.app.main.ui.home.feed.ad

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAd

/** Orders in-feed ads by the row they ask for, so inserting them in turn keeps each one's row. */
class SatelLinkPositionComparator : Comparator<SatelLinkAd> {
    override fun compare(a: SatelLinkAd, b: SatelLinkAd): Int = a.feed_position.compareTo(b.feed_position)
}
