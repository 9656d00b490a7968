/*
 * Dialog fragment whose content frame animates in and out inside a translucent, title-less window;
 * onDismiss links it back to MainPageDialogQueue.
 */
package cn.net.telridor.zoo.main.ui.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.main.dialog.ad.AdDialogAnimationListener
import cn.net.telridor.zoo.R

/**
 * The main page's event-ad dialog. Its frame slides in; the close button slides it out and
 * [AdDialogAnimationListener] dismisses it when the animation ends. Its dismissal lets the next
 * start-up dialog show.
 */
class AdDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
        // Back presses and outside touches are ignored, so closing goes through the slide-out
        // animation.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = view.findViewById<RelativeLayout>(R.id.content_container)
        // Only the content frame animates; the translucent window itself appears at once.
        content.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_from_top))
        view.findViewById<TextView>(R.id.tv_ad_close).setOnClickListener {
            val out = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_to_top)
            out.setAnimationListener(AdDialogAnimationListener(this))
            content.startAnimation(out)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the base dismissal handling; the delegate's queue waits for this call
        // before showing the next dialog.
        MainPageDialogQueue.onDialogDismissed()
    }
}
