/*
 * Shows one paged list of messages for the type stored in its arguments, with pull-to-refresh and
 * load-more. A refresh resets mCurrentPage to 1, and a load-more increments it, before asking
 * MessageViewModel for that page. The view model's messages LiveData then replaces the adapter's
 * list. Its refreshState ends the matching refresh or load-more animation. bindData starts an
 * automatic refresh once the observers are in place.
 */
package cn.net.telridor.zoo.main.ui.account.message

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : BaseAppFragment() {

    companion object {

        /**
         * Message type codes sent to loadMessages as type; the three getter functions below return
         * them.
         */
        const val FEATURED_RECOMMENDED = 1
        const val SYSTEM_INFORMATION = 2
        const val STARLIGHT_NOTICE = 3


        /**
         * The type goes under the "type" argument key, which both listeners in initView read on
         * every load; a fragment built without this has no arguments, and requireArguments throws.
         */
        fun newInstance(type: Int): MessageFragment {
            val bundle = Bundle()
            val fragment = MessageFragment()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }

        fun getStarlightNoticeType(): Int {
            return STARLIGHT_NOTICE
        }

        fun getSystemInformationType(): Int {
            return SYSTEM_INFORMATION
        }

        fun getFeaturedRecommendedType(): Int {
            return FEATURED_RECOMMENDED
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_message

    val mMessageViewModel: MessageViewModel by viewModels()

    private val mMessageAdapter: MessageAdapter by lazy {
        MessageAdapter()
    }

    override fun getPageName(): String {
        return "消息盒子"
    }

    // Page number of the most recent request, starting at 1.
    var mCurrentPage = 1

    override fun bindData() {

        // Each emission replaces the adapter's whole list with the list the view model currently
        // holds.
        mMessageViewModel.messages.observe(this) { messages ->
            mMessageAdapter.setList(messages)
        }

        mMessageViewModel.refreshState
            .observe(this) { refreshState ->
                when (refreshState) {
                    BaseViewModel.RefreshState.REFRESH_FAILED -> refresh_layout.finishRefresh(false)
                    BaseViewModel.RefreshState.REFRESH_SUCCESS -> refresh_layout.finishRefresh(true)
                    BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                        // The failed page is asked for again by the next load-more.
                        mCurrentPage--
                        refresh_layout.finishLoadMore(false)
                    }
                    BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refresh_layout.finishLoadMore(
                        true
                    )
                    // Comes after a success state whenever the returned page was empty, and marks
                    // the list as having no more data.
                    BaseViewModel.RefreshState.NO_MORE_DATA -> refresh_layout.setNoMoreData(true)
                    else -> {}
                }
            }

        refresh_layout.autoRefresh()
    }

    override fun initView() {
        rv_message.adapter = mMessageAdapter
        refresh_layout.setOnRefreshListener {
            mCurrentPage = 1
            mMessageViewModel.loadMessages(mCurrentPage, requireArguments().getInt("type"))
        }

        refresh_layout.setOnLoadMoreListener {
            // Advanced before the request, so after page 1 the next load-more asks for page 2.
            mCurrentPage++
            mMessageViewModel.loadMessages(mCurrentPage, requireArguments().getInt("type"))
        }

    }
}
