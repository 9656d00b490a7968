/*
 * Hosts a two-page tab view with the money fragment at index 0 and the star fragment at index 1.
 * It opens on the page named by the WALLET_TAG extra.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.adapter.CommonPagerAdapter
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import kotlinx.android.synthetic.main.activity_wallet.*

/**
 * 钱包
 */
class WalletActivity : BaseAppActivity() {
    override fun getLayoutId(): Int = R.layout.activity_wallet
    override fun getPageTitle(): String = "余额中心"

    private val mAdapter by lazy {
        CommonPagerAdapter(supportFragmentManager)
    }

    private var initialTab = ""

    override fun bindData() {
        mAdapter.addFragment(WalletMoneyFragment(),"转账余额")
            .addFragment(WalletStarFragment(),"星光中心")
            .notifyDataSetChanged()

        mSlidingTabLayout.setViewPager(mViewPager,mAdapter.getTitles())
        // This reads the initialTab value stored by initView, so initView must run first. "star"
        // selects page 1, while "balance", a missing extra or any other text selects page 0, with
        // no scroll animation.
        when(initialTab){
            "star" -> mViewPager.setCurrentItem(1,false)
            "balance"-> mViewPager.setCurrentItem(0,false)
            else -> mViewPager.setCurrentItem(0,false)
        }
    }

    override fun initView() {
        initialTab = intent.getStringExtra(TAG_EXTRA).toString()
        tv_title.text = getPageTitle()
        iv_back.setOnClickListener {
            onBackPressed()
        }
        mViewPager.adapter = mAdapter
    }

    companion object{
        private val TAG_EXTRA = "WALLET_TAG"
        /**
         * Gives other classes the private extra key so they can build the launch intent.
         */
        fun readWalletTag():String{
            return TAG_EXTRA
        }
    }
}
