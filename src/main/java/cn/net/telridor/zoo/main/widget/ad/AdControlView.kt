/*
 * Installs its click listener once at construction, handing the view itself to
 * AdControlClickListener; callers set mListener directly.
 */
package cn.net.telridor.zoo.main.widget.ad

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import app.ui.ad.AdControlClickListener

/**
 * The control on an ad (e.g. its close or skip button). A click is handed to mListener.
 */
class AdControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @JvmField
    var mListener: AdControlListener? = null

    init {
        setOnClickListener(AdControlClickListener(this))
    }

    interface AdControlListener {
        fun onControlClick()
    }
}
