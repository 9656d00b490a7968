/*
 * Home screen fragment that shows a tab bar over a ViewPager2 of classify pages, loads home data
 * through HomeFragmentViewModel and fills the views when that data arrives. initView creates the
 * pager adapter and starts the first load; bindData then connects the adapter to its own view
 * model and observes the home data. Each data emission sets the pages, the traffic-restriction
 * labels and the search hint, and a city-change event reloads the data.
 */
package cn.net.telridor.zoo.main.ui.ywhome

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.ywhome.adapter.HomeItemPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import app.net.hosts.WebUrls
import framework.app.core.feature.box.widget.ViewPagerHelper
import lib.app.main.home.feature.tab.listener.ShowcaseTabListener
import app.location.CityManager
import app.router.RouteLauncher

/**
 * 首页
 */
class YwHomeFragment : BaseAppFragment() {
    private val mViewModel: HomeFragmentViewModel by viewModels()

    private val mShowcaseViewModel: HomeItemViewModel by viewModels()
    /**
     * Assigned only in initShowCaseViews; bindData and the tab callback use it, so initView must
     * run before them or access throws UninitializedPropertyAccessException.
     */
    private lateinit var mShowcaseAdapter: HomeItemPagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_yw
    }

    override fun needImmersionBar(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "首页"
    }

    override fun initView() {
        initShowCaseViews()

        /**
         * 开始加载数据
         */
        mViewModel.loadData()
    }


    /**
     * 设置首页切换的视图
     */
    private fun initShowCaseViews() {
        mShowcaseAdapter = HomeItemPagerAdapter(this)

        ViewPagerHelper.setup(requireView().findViewById(R.id.home_view_pager))
        requireView().findViewById<ViewPager2>(R.id.home_view_pager).adapter = mShowcaseAdapter

        // attach() builds one tab per adapter item and rebuilds the tabs when the adapter reports
        // data changes. Each title is the theme of the classify at that position, so a tab's
        // position must match the adapter's data.
        TabLayoutMediator(
            requireView().findViewById(R.id.home_tab_layout),
            requireView().findViewById(R.id.home_view_pager)
        ) { tab, position ->
            tab.setCustomView(R.layout.item_view_ywhome_showcase_tab)
            tab.customView?.let {
                val classify = mShowcaseAdapter.getClassify(position)
                it.findViewById<TextView>(R.id.tv_tab_title).text = classify.theme
            }
        }.attach()

        requireView().findViewById<TabLayout>(R.id.home_tab_layout)
            .addOnTabSelectedListener(ShowcaseTabListener())
    }


    override fun setListener() {
        super.setListener()
        requireView().findViewById<TextView>(R.id.tv_search)
            .setOnClickListener {
                // The search page opens only while the fragment has an activity, since
                // requireContext would throw without one.
                activity?.let {
                    RouteLauncher.open(requireContext(), WebUrls.getSearchUrl())
                }
            }
        requireView().findViewById<TextView>(R.id.tv_address)
            .setOnClickListener {
                CityManager.openCityList(requireActivity())
            }
        // Tied to this fragment's lifecycle; a newly selected city reloads all home data and
        // replaces the address label.
        LiveEventBus.get(SelectedCityChangedEvent::class.java).observe(this) {
            mViewModel.loadData()
            requireView().findViewById<TextView>(R.id.tv_address).text = it.city.city
        }
    }

    override fun bindData() {
        // With no current city, the label shows the fixed default city name.
        requireView().findViewById<TextView>(R.id.tv_address)
            .text = CityManager.getCurrentCity()?.city ?: "北京"

        // The adapter gets its view model before any classify data reaches it through the observer
        // below.
        mShowcaseAdapter.bindViewModel(mShowcaseViewModel)

        /**
         * 数据加载完成，绑定视图数据
         */
        mViewModel.getHomePageInfo().observe(this, {
            // Keeps every classify page alive once created, so switching tabs does not rebuild
            // pages; for example, 5 classifies gives a limit of 5. The pager takes no limit under 1.
            requireView().findViewById<ViewPager2>(R.id.home_view_pager)
                .offscreenPageLimit = it.we_article_news_classify.size.coerceAtLeast(1)

            mShowcaseAdapter.setData(it.we_article_news_classify)

            val limitNumber = it.limit_number
            // A null or empty display number sets both labels to the fixed no-restriction text;
            // otherwise only the control label changes, and the title keeps whatever text it
            // already has.
            if (limitNumber.display_num.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_traffic_title)
                    .text = "今日"
                requireView().findViewById<TextView>(R.id.tv_traffic_control)
                    .text = "不限行"
            } else {
                requireView().findViewById<TextView>(R.id.tv_traffic_control)
                    .text = limitNumber.display_num
            }

            // Only the first search title is shown; an empty list leaves the current hint.
            if (it.search_title.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_search)
                    .text = it.search_title[0].content
            }
        })
    }
}
