package modules.app.main.core.logic.ad.callback

import app.mine.listener.MineBannerListener

/** The mine page's banner ad listener is [MineBannerListener]. */
typealias AdCallback = MineBannerListener
