/*
 * Shows a box popup in a full-width, centred dialog, laying out views for BoxPopup type 1 or type
 * 2 and spinning a light image behind them. showBoxPopup shows the dialog before touching any
 * view, restarts the rotation and binds the open button to the given popup. The rotating animator
 * is the state it shares with dismiss, which cancels it. An open click dismisses the dialog,
 * routes to the popup's target and then notifies every listener added through addClickListener.
 */
package cn.net.telridor.zoo.main.widget.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.box.bean.BoxPopup

import app.router.RouteLauncher
import framework.app.base.core.ui.image.loader.load
import lib.ui.view.gone
import lib.ui.view.visible

class CardBoxDialog(context: Context) : Dialog(context, R.style.DialogNoTranslucent) {

    /**
     * Listeners are only ever added, never removed, so one added twice is notified twice on a
     * single open click.
     */
    private val clickListeners = mutableListOf<OnBtnClickListener>()

    private lateinit var medalTypeface: Typeface

    /**
     * Null until the first showBoxPopup, and it repeats forever once started, so it must be
     * cancelled whenever the dialog closes.
     */
    private var holyLight: ObjectAnimator? = null

    /**
     * The isShowing guard makes repeated calls do nothing. A touch-outside cancel also ends up
     * here, so the light stops however the dialog is closed.
     */
    override fun dismiss() {
        if (isShowing) {
            holyLight?.cancel()
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_box)
        setCanceledOnTouchOutside(true)
        medalTypeface = Typeface.createFromAsset(context.assets, "medal.ttf")
        configureWindow()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
    }

    private fun configureWindow() {
        window!!.run {
            setGravity(Gravity.CENTER)
            attributes = attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * The layout is only inflated on the first show, so call this after showBoxPopup. The text it
     * sets is only visible in the type 2 layout.
     */
    fun updateCountDown(time: String) {
        findViewById<TextView>(R.id.tv_countDown).apply {
            text = time
        }
    }

    fun showBoxPopup(boxPopup: BoxPopup) {
        // show() runs first because on first use it triggers onCreate, which inflates the layout
        // that every findViewById below needs.
        show()

        // One full turn every 15 s at constant speed, repeating until the dialog is dismissed. Each
        // call replaces the earlier animator.
        holyLight?.cancel()
        holyLight = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_holyLight), "Rotation", 0f, 360f).apply {
            duration = 15000
            interpolator = LinearInterpolator()   /// 匀速线性插值器
            repeatCount = ObjectAnimator.INFINITE  /// 无限循环
        }
        holyLight?.start()
        // Type 1 shows the title block, box name and icon with the open label. Type 2 shows the
        // countdown and an image with the claim label. Any other value changes no views but still
        // gets the click handler below.
        when (boxPopup.type) {
            1 -> {
                findViewById<ConstraintLayout>(R.id.cons_title).visible()
                findViewById<TextView>(R.id.tv_box_name).visible()
                findViewById<AppCompatImageView>(R.id.iv_box).run {
                    visible()
                    load(boxPopup.icon)
                }
                findViewById<AppCompatImageView>(R.id.iv_bg).visible()
                findViewById<TextView>(R.id.tv_countDown).gone()
                findViewById<AppCompatImageView>(R.id.iv_image).gone()
                findViewById<TextView>(R.id.tv_open).apply {
                    text = "立即打开"
                }
                findViewById<TextView>(R.id.tv_box_name).text = boxPopup.title
            }
            // Views only type 1 touches (box name, box icon, background) are left as they were; the
            // image type 1 hides is shown again.
            2 -> {
                findViewById<ConstraintLayout>(R.id.cons_title).gone()
                findViewById<TextView>(R.id.tv_countDown).visible()
                findViewById<AppCompatImageView>(R.id.iv_image).run {
                    visible()
                    load(boxPopup.icon)
                }
                findViewById<TextView>(R.id.tv_open).apply {
                    text = "立即领取"
                }
            }
        }
        // The listener is set again on every call, so a click always acts on the popup from the
        // latest showBoxPopup.
        findViewById<TextView>(R.id.tv_open).setOnClickListener { onOpenClick(boxPopup, it) }

    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Dismisses first, routes only when a target is given, then notifies each listener.
     */
    private fun onOpenClick(boxPopup: BoxPopup, view: View) {
        dismiss()
        // With an empty target nothing is routed, but listeners are still notified.
        if (boxPopup.target.isNotEmpty()) {
            RouteLauncher.route(context, boxPopup.target)
        }
        clickListeners.forEach { it.onButtonClick() }
    }

    fun addClickListener(onBtnClickListener: OnBtnClickListener) {
        clickListeners.add(onBtnClickListener)
    }

    interface OnBtnClickListener {
        fun onButtonClick()
    }
}
