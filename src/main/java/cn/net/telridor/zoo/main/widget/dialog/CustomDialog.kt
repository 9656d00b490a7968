/*
 * Subclasses give the layout, cancel rules and theme to the constructor, and bind their views in
 * initView, which receives the inflated root. The cancel settings are applied before initView
 * runs, so initView may still change them.
 */
package cn.net.telridor.zoo.main.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

/**
 * A dialog built from one layout. The layout is inflated on the first show(), and initView runs
 * right then, so a subclass's own fields are already set when it is called.
 */
abstract class CustomDialog(
    context: Context,
    private val layoutRes: Int,
    private val cancelable: Boolean,
    private val cancelOnTouchOutside: Boolean,
    themeRes: Int
) : Dialog(context, themeRes) {

    abstract fun initView(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the layout params of the layout's root are not applied and
        // the dialog window sizes it.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        setContentView(view)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
        initView(view)
    }
}
