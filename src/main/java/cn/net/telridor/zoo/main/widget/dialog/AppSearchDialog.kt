/*
 * Builds all its content in onCreate from the result passed to the constructor, with fallbacks
 * when goods_info or a value is missing. The callback is read at click or dismissal time, so it
 * can be set any time before then. The button does not dismiss the dialog; only the close view,
 * the back key or a caller does.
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
import app.router.RouteLauncher
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.KeyWordSearchResult
import com.bumptech.glide.Glide

/**
 * Shows the goods found for the copied text; the button opens the result's link and then tells
 * [SearchDialogCallBack.onTargetSelected], and every dismissal is reported through
 * [SearchDialogCallBack.onDismiss].
 */
class AppSearchDialog(context: Context, private val result: KeyWordSearchResult) : Dialog(context) {

    interface SearchDialogCallBack {
        fun onTargetSelected(target: String)
        fun onDismiss()
    }

    private var callBack: SearchDialogCallBack? = null

    init {
        // Set once here. Another setOnDismissListener call would replace it, and onDismiss would
        // no longer be reported.
        setOnDismissListener { callBack?.onDismiss() }
    }

    fun setCallBack(callBack: SearchDialogCallBack) {
        this.callBack = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_app_search)
        // The transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches no longer close the dialog. The back key still cancels it, and that also
        // reports onDismiss.
        setCanceledOnTouchOutside(false)

        val goods = result.goods_info
        val image = findViewById<ImageView>(R.id.iv_search_goods)
        // The image is hidden when goods or its picture URL is missing or empty, and only a
        // non-empty URL is loaded.
        image.visibility = if (goods?.pic_url.isNullOrEmpty()) View.GONE else View.VISIBLE
        goods?.pic_url?.takeIf { it.isNotEmpty() }?.let { Glide.with(image).load(it).into(image) }
        // Without goods, the link itself is shown as the title.
        findViewById<TextView>(R.id.tv_search_title).text = goods?.title ?: result.link
        findViewById<TextView>(R.id.tv_search_price).text = goods?.price_str.orEmpty()
        findViewById<TextView>(R.id.tv_search_del_price).apply {
            text = goods?.del_price_str.orEmpty()
            // Adds the strike-through flag while keeping the view's other paint flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        findViewById<TextView>(R.id.tv_search_btn).apply {
            text = result.button_txt.ifEmpty { "立即前往" }
            setOnClickListener {
                RouteLauncher.launch(context, result.link)
                // The link is launched before the callback is told.
                callBack?.onTargetSelected(result.link)
            }
        }
        findViewById<View>(R.id.tv_search_close).setOnClickListener { dismiss() }
    }
}
