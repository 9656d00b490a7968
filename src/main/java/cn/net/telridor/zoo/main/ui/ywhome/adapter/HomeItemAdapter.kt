/*
 * Works like the card adapter but for articles. The wrapper's type chooses the ad or article
 * layout. Ad rows bind their native ad into cv_feed_ad and stop, while article rows fill summary,
 * time and read count. Page tracking is BaseAdapter's, read through currentPage.
 */
package cn.net.telridor.zoo.main.ui.ywhome.adapter

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.router.RouteLauncher
import app.ui.ad.render.AdViewBinder
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.AdAndArticle
import cn.net.telridor.zoo.main.model.beans.Article
import cn.net.telridor.zoo.main.ui.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A news classify's feed: article rows (summary, time, reads; a tap opens the article) and ad rows
 * showing their native ad.
 * [currentPage] is the next page to load: BaseAdapter moves it on with every page of articles set or
 * appended (ads inserted one by one do not count) and puts it back to 1 on resetPage().
 */
class HomeItemAdapter :
    BaseAdapter<SatelLinkDataWrapper<AdAndArticle>, BaseViewHolder>(R.layout.item_home_article) {

    init {
        setOnItemClickListener { _, view, position ->
            val article = data[position].data as? Article ?: return@setOnItemClickListener
            RouteLauncher.launch(view.context, article.out_url)
        }
    }

    /**
     * Returns the page to request next; for example, it returns 2 once the first page of articles
     * has been set.
     */
    fun currentPage(): Int = page

    /** Nothing in the feed plays on its own, so a hidden page has nothing to stop or restart. */
    fun onPagePause() {}

    /**
     * Empty for the same reason as onPagePause.
     */
    fun onPageResume() {}

    override fun getDefItemViewType(position: Int): Int = data[position].type.value

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == DataType.SATELLINK.value) createBaseViewHolder(parent, R.layout.item_home_feed_ad)
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: SatelLinkDataWrapper<AdAndArticle>) {
        // Only rows carrying a native ad are bound; the cast below then stops ad rows before the
        // article fields.
        item.nativeAd?.let { AdViewBinder.bindNativeAd(it, holder.getView<CardView>(R.id.cv_feed_ad)) }
        val article = item.data as? Article ?: return
        holder.setText(R.id.tv_article_summary, article.summary)
        holder.setText(R.id.tv_article_time, article.create_time)
        // The count is followed by a fixed suffix.
        holder.setText(R.id.tv_article_reads, "${article.display_count}阅读")
    }
}
