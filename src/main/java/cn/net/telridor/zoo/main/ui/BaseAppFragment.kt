/*
 * Shared fragment base that keeps the host context, reports page analytics through Umeng and sets
 * up the status bar with ImmersionBar. The context saved in onAttach is read by onCreate, onResume
 * and onPause; this works because a fragment is attached before it is created. The bar is applied
 * again on view creation, on every resume and whenever the fragment becomes visible after being
 * hidden. Each resume starts a page record under the page name, and each pause ends the record
 * under the same name.
 */
package cn.net.telridor.zoo.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.briletia.gumpert.common.base.BaseFragment
import cn.net.telridor.zoo.R
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import app.umeng.UmengManager

/**
 * 本项目的fragment基类
 * 所有的fragment都应该继承这个类
 */
abstract class BaseAppFragment : BaseFragment()
{
    /**
     * Set in onAttach. Because the property is lateinit, reading it before attachment throws.
     */
    lateinit var mContext: Context
    open fun shouldAdaptKeyboard() = false
    open fun needImmersionBar() = true
    open fun getStatusBarColorId() = R.color.color_ffffff
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        MobclickAgent.onEvent(mContext,getPageName())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        if(needImmersionBar())
        {
            initImmersionBar()
        }
    }

    override fun onResume()
    {
        super.onResume()
        if(needImmersionBar())
        {
            initImmersionBar()
        }

        UmengManager.pageStart(mContext, getPageName())

    }

    open fun initImmersionBar()
    {
        // Provide only the context so processing until 'init'.
        ImmersionBar.with(this, false)

            .fitsSystemWindows(true)

            .keyboardEnable(shouldAdaptKeyboard())

             .statusBarColor(getStatusBarColorId())


            .statusBarDarkFont(true)
            .init()
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment is being shown, since a hidden fragment should not set the
        // bar.
        if(needImmersionBar() && !hidden)
        {
            initImmersionBar()
        }
    }

    override fun onPause()
    {
        super.onPause()

        UmengManager.pageEnd(mContext, getPageName())
    }

    override fun onDestroy()
    {
        super.onDestroy()
        ImmersionBar.destroy(this)
    }
}
