/*
 * Shared activity base that reports MainActivity to BaseActivity as the home activity and sets up
 * the status bar through ImmersionBar in onCreate. Subclasses tune the bar by overriding
 * shouldAdaptKeyboard, needImmersionBar and getStatusBarColorId, which initImmersionBar reads each
 * time it runs. The class also owns a single loading dialog. The dialog is built on its first
 * show, only hidden between uses, and dismissed in onDestroy.
 */
package cn.net.telridor.zoo.main.ui

import android.os.Bundle
import cn.briletia.gumpert.common.base.BaseActivity
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.main.MainActivity
import app.ui.dialog.LoadingDialog
import com.gyf.immersionbar.ImmersionBar

/**
 * 本项目的activity基类
 * 所有的activity都必须继承此类
 */
abstract class BaseAppActivity : BaseActivity()
{
    override fun getHomeActivityClass(): Class<*>?
    {
        return MainActivity::class.java
    }

    open fun shouldAdaptKeyboard() = false
    open fun needImmersionBar() = true
    private var loadingDialog: LoadingDialog? = null
    open fun getStatusBarColorId() = R.color.color_ffffff
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        if(needImmersionBar())
        {
            initImmersionBar()
        }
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

    fun showLoadingDialog()
    {
        if(loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog?.show()
    }

    fun dismissLoadingDialog()
    {
        // hide keeps the dialog object, so the next showLoadingDialog reuses it instead of
        // building a new one.
        if(loadingDialog != null && loadingDialog!!.isShowing) loadingDialog?.hide()
    }

    override fun onResume()
    {
        super.onResume()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Dismisses any loading dialog, so its window goes with the activity.
        loadingDialog?.dismiss()
    }
}
