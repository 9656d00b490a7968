/*
 * Shows a no-title dialog at 85% of the screen width. Its text holds two tappable links, each
 * opened through RouteLauncher in the host activity. The agree button only dismisses, and the
 * dialog records nothing itself.
 */
package shared.app.main.core.kit.ui.splash.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.net.hosts.WebUrls
import app.router.RouteLauncher
import cn.net.telridor.zoo.R

/**
 * First-start privacy notice with links to the user agreement and the privacy policy. The
 * 同意 button closes it; the caller treats any dismissal as agreement.
 */
class PrivacyDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy)
        // Set after setContentView; for example, a screen 1080 px wide gives a dialog 918 px wide.
        window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<TextView>(R.id.tv_privacy_content).apply {
            text = buildContent()
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener { dismiss() }
    }

    private fun buildContent(): CharSequence = SpannableStringBuilder()
        .append("欢迎使用！我们依据相关法律制定了")
        .appendLink("《用户协议》", WebUrls.getUserPermissionUrl())
        .append("和")
        .appendLink("《隐私政策》", WebUrls.getDisclaimerUrl())
        .append("，请您在使用前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意上述条款。")

    private fun SpannableStringBuilder.appendLink(text: String, url: String): SpannableStringBuilder {
        // The span starts at the length before the append, so it covers exactly the text appended
        // here.
        val start = length
        append(text)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of the link.
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Following a link leaves the dialog showing.
                RouteLauncher.open(activity, url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Drawn in the link colour without the default underline.
                ds.color = LINK_COLOR
                ds.isUnderlineText = false
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private companion object {
        const val LINK_COLOR = 0xFF7000FF.toInt()
    }
}
