/*
 * Base for fragments that inflate one layout and then run their setup hooks in a fixed order each
 * time the view is created.
 */
package cn.briletia.gumpert.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates [getLayoutId], then runs [initView], [bindData] and [setListener] once the view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    open fun getPageName(): String = javaClass.simpleName

    abstract fun initView()

    abstract fun bindData()

    open fun setListener() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run again whenever the view is re-created, such as on return from the back
        // stack, so they must not assume they are running for the first time.
        initView()
        bindData()
        setListener()
    }
}
