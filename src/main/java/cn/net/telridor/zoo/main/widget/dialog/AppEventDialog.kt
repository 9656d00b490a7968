/*
 * Shows a centred, full-width popup built from a Popup bean: a remote image that opens the bean's
 * route target when tapped, and a close button. The layout is set in onCreate, which runs on the
 * first show, so showEvent calls show before it looks up views, loads the image and wires the two
 * clicks.
 */
package cn.net.telridor.zoo.main.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import cn.briletia.gumpert.advertisment.widget.CoordinateImageView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.box.bean.Popup

import app.router.RouteLauncher
import framework.app.base.core.ui.image.loader.ImageLoader

class AppEventDialog(context: Context) : Dialog(context, R.style.DialogNoTranslucent) {
    private var btnClickListener: OnBtnClickListener? = null
    private lateinit var typeface: Typeface

    /**
     * Applied after setContentView: the window is centred, spans the screen width and is as tall
     * as its content.
     */
    private fun setupWindow() {
        val window = window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    /**
     * Dismissing a dialog that is not showing is a no-op.
     */
    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_event)
        // A tap outside the popup closes it.
        setCanceledOnTouchOutside(true)
        typeface = Typeface.createFromAsset(context.assets, "medal.ttf")

        setupWindow()
    }

    fun showEvent(bean: Popup) {
        // show must come first: it triggers onCreate and setContentView, and before that
        // findViewById finds no views.
        show()
        ImageLoader.loadImage(findViewById<CoordinateImageView>(R.id.iv_single_image), bean.img_url)
        // Tapping the image navigates but leaves the popup open; only the close button or an
        // outside tap dismisses it.
        findViewById<CoordinateImageView>(R.id.iv_single_image).setOnClickListener {
            openTarget(bean = bean)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            closeFromButton()
        }
    }

    private fun openTarget(bean: Popup) {
        RouteLauncher.navigate(context, bean.target)
    }

    private fun closeFromButton() {
        dismiss()
    }

    fun setOnBtnClickListener(onBtnClickListener: OnBtnClickListener) {
        btnClickListener = onBtnClickListener
    }

    interface OnBtnClickListener {
        fun onBtnClick()
    }
}
