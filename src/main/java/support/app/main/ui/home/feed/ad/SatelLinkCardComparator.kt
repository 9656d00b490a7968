package support.app.main.ui.home.feed.ad

/** Card ads are ordered by the slot they ask for, as in-feed ads are. */
typealias SatelLinkCardComparator = SatelLinkPositionComparator
