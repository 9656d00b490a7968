/*
 * Shows one coupon from a BoxPopup in a full-width, centred dialog. showCoupon shows the dialog
 * first, which inflates the layout, then fills the amount, title and validity from coupon_info and
 * binds the use button to that popup. A use click dismisses the dialog, notifies the single
 * listener from setClickListener and then routes to the target.
 */
package cn.net.telridor.zoo.main.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.box.bean.BoxPopup

import app.router.RouteLauncher

class CouponsDialog(context: Context) : Dialog(context, R.style.DialogNoTranslucent) {

    /**
     * Holds at most one listener, and each setClickListener call replaces the previous one. With
     * none set, a click only dismisses and routes.
     */
    private var clickListener: OnBtnClickListener? = null

    private lateinit var medalTypeface: Typeface

    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_coupons)
        setCanceledOnTouchOutside(true)
        medalTypeface = Typeface.createFromAsset(context.assets, "medal.ttf")
        configureWindow()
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

    fun updateCountDown(time: String) {
        findViewById<TextView>(R.id.tv_countDown).apply {
            text = time
        }
    }

    fun showCoupon(boxPopup: BoxPopup) {
        show()
        // A null coupon_info or amount leaves these views empty; a null title shows as empty text.
        // In that case the validity line reads only "有效期：｜", the prefix and the trailing bar.
        findViewById<TextView>(R.id.tv_coupons_money).text =
            boxPopup.coupon_info?.amount?.toString() ?: ""
        findViewById<TextView>(R.id.tv_coupons_title).text =
            boxPopup.coupon_info?.title
        findViewById<TextView>(R.id.tv_validity).text =
            "有效期：${boxPopup.coupon_info?.valid_str ?: ""}｜"
        findViewById<AppCompatImageView>(R.id.iv_use_coupons).setOnClickListener {
            onUseClick(boxPopup, it)
        }
    }


    private fun onUseClick(boxPopup: BoxPopup, view: View) {
        dismiss()

        // Here the listener runs before routing, the reverse of CardBoxDialog's open click.
        clickListener?.onButtonClick()
        if (boxPopup.target.isNotEmpty()) {
            RouteLauncher.route(context, boxPopup.target)
        }
    }

    fun setClickListener(onBtnClickListener: OnBtnClickListener) {
        clickListener = onBtnClickListener
    }

    interface OnBtnClickListener {
        fun onButtonClick()
    }
}
