package app.base.common.data.convert.goods

import app.common.base.core.module.model.data.ShowcaseData
import support.core.common.feed.data.adapter.AdAndDataAdapter

/** Turns a page of goods into showcase list rows, each good a DATA row. */
typealias GoodsDataAdapter<T> = AdAndDataAdapter<ShowcaseData>
