package support.app.main.ui.home.feed.ad

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAd

/** Orders card ads by the card slot they ask for, so the lower slots are filled first. */
class SatelLinkCardComparator : Comparator<SatelLinkAd> {
    override fun compare(a: SatelLinkAd, b: SatelLinkAd): Int = a.feed_position.compareTo(b.feed_position)
}
