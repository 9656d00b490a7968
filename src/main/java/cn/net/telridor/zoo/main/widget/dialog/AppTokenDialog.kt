/*
 * Fills a no-title dialog with a transparent window background from one TokenInfo. The banner, the
 * item card and the price row are hidden when their data is empty, null or not above 0. The click
 * handler and the dismiss listener read the callback field only when they fire, so a callback set
 * after show() still hears them. The close button only dismisses, and that reaches onDismiss
 * through the listener set in init.
 */
package cn.net.telridor.zoo.main.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.TokenInfo
import com.bumptech.glide.Glide

/**
 * Shows what a copied token points at (title, tips, banner, the item card and its price); the
 * button hands the token's target to [TokenDialogCallBack.onTokenTargetSelected], and every
 * dismissal is reported through [TokenDialogCallBack.onDismiss].
 */
class AppTokenDialog(context: Context, private val info: TokenInfo) : Dialog(context) {

    interface TokenDialogCallBack {
        fun onDismiss()
        fun onTokenTargetSelected(target: String)
    }

    /**
     * Null until setCallBack is called. Both listeners use safe calls, so with no callback set,
     * taps and dismissals go no further than the dialog.
     */
    private var callBack: TokenDialogCallBack? = null

    init {
        // Registered once at construction, so every way the dialog ends ends in onDismiss: the
        // close button, the back key, or dismiss() called from outside.
        setOnDismissListener { callBack?.onDismiss() }
    }

    fun setCallBack(callBack: TokenDialogCallBack) {
        this.callBack = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_app_token)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only the close button or the back key can end the dialog; a tap outside it does nothing.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tv_token_title).text = info.popup_name
        findViewById<TextView>(R.id.tv_token_tips).text = info.tips
        findViewById<TextView>(R.id.tv_token_txt).text = info.txt
        showImage(findViewById(R.id.iv_token_banner), info.banner)

        val mid = info.mid_info
        findViewById<View>(R.id.ll_token_mid).visibility = if (mid == null) View.GONE else View.VISIBLE
        if (mid != null) {
            showImage(findViewById(R.id.iv_token_mid), mid.img)
            findViewById<TextView>(R.id.tv_token_mid_txt).text = mid.txt
            findViewById<TextView>(R.id.tv_token_mid_desc).text = mid.desc
        }

        // The row shows only for a price above 0, but the text below is written either way. For
        // example, a price of 0 still writes ￥0.0 into the hidden view.
        findViewById<View>(R.id.ll_token_price).visibility = if (info.price > 0f) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_token_price).text = "￥${info.price}"
        findViewById<TextView>(R.id.tv_token_del_price).apply {
            // A del_price of 0 or less leaves the struck-through view empty instead of hiding it.
            text = if (info.del_price > 0f) "￥${info.del_price}" else ""
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        findViewById<TextView>(R.id.tv_token_btn).apply {
            // An empty btn_txt falls back to a fixed label.
            text = info.btn_txt.ifEmpty { "去看看" }
            setOnClickListener { callBack?.onTokenTargetSelected(info.target) }
        }
        findViewById<View>(R.id.tv_token_close).setOnClickListener { dismiss() }
    }

    private fun showImage(view: ImageView, url: String) {
        // An empty url hides the view and starts no Glide request for it.
        view.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        if (url.isNotEmpty()) Glide.with(view).load(url).into(view)
    }
}
