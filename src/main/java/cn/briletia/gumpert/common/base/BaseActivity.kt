/*
 * Subclasses supply the layout and the setup steps, which run in a fixed order after the content
 * is set, and a restore into a new process can instead hand off to redirectClass. Pressing back on
 * a root screen can go to a home screen rather than leave the app, and hideSoftInput closes the
 * keyboard.
 */
package cn.briletia.gumpert.common.base

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the content from [getLayoutId], then runs [initData], [initView], [bindData] and [setListener].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun getPageName(): String = javaClass.simpleName

    open fun getPageTitle(): String = ""

    /** Where to go instead when the system restores this screen in a fresh process. */
    open val redirectClass: Class<*>? = null

    /** The screen that a root screen (other than the launcher's) goes back to instead of leaving the app. */
    open fun getHomeActivityClass(): Class<*>? = null

    abstract fun initView()

    abstract fun bindData()

    open fun initData() {}

    open fun setListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val redirect = redirectClass
        // A saved state while started is still false means the process was recreated; with a
        // redirect set, the screen starts that instead and finishes, never setting its content or
        // running the setup steps.
        if (savedInstanceState != null && !started && redirect != null) {
            startActivity(Intent(this, redirect))
            finish()
            return
        }
        // Any normal creation sets it, so screens restored later in this process build as usual.
        started = true
        setContentView(getLayoutId())
        initData()
        initView()
        bindData()
        setListener()
    }

    override fun onBackPressed() {
        val home = getHomeActivityClass()
        // Example: a screen opened from a link as the only screen in its task, with a home class
        // other than itself, goes home, while the launcher's own screen still leaves.
        if (isTaskRoot && home != null && home != javaClass && !intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            startActivity(Intent(this, home))
            finish()
            return
        }
        super.onBackPressed()
    }

    fun hideSoftInput() {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, the decor view's token is used.
        val token = (currentFocus ?: window.decorView).windowToken
        manager.hideSoftInputFromWindow(token, 0)
    }

    private companion object {
        /** Set once a screen was created normally in this process. */
        var started = false
    }
}
