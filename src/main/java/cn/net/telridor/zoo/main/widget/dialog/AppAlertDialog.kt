/*
 * Shows a title and scrollable content in a full-screen translucent dialog with a dimmed
 * background. The content container slides in from the top when the view is created. Closing it
 * plays a slide-out animation and passes the animation's end to DialogDismissListener, instead of
 * dismissing at once. Builder collects the title, content and an optional dismiss listener,
 * creates a new fragment, copies them into its fields and shows it. onDismiss then forwards the
 * system dismissal to that listener.
 */
package cn.net.telridor.zoo.main.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.briletia.gumpert.common.base.BaseApplication
import cn.net.telridor.zoo.R

import app.ui.dialog.DialogDismissListener

class AppAlertDialog : DialogFragment(), View.OnClickListener {

    /**
     * Set only by Builder.show before the fragment is shown; they are plain fields, not fragment
     * arguments, and onViewCreated reads them into the text views.
     */
    private var mTitle: String = ""
    private var mContent: String = ""
    var mDismissCallback: DialogInterface.OnDismissListener? = null

    /**
     * Starts the slide-out animation and leaves the actual dismissal to DialogDismissListener.
     * requireView throws if the fragment has no view yet or any longer.
     */
    override fun dismiss() {
        val animation = AnimationUtils.loadAnimation(BaseApplication.CONTEXT, R.anim.slide_out_to_top)
        animation.setAnimationListener(DialogDismissListener(this))
        requireView().findViewById<RelativeLayout>(R.id.content_container).startAnimation(animation)
    }

    override fun onClick(v: View) {
        when (v.id) {
            cn.briletia.gumpert.umeng.R.id.close -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent, title-less theme gives the window a see-through background, so only the
        // inflated container shows above the dim.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // FLAG_DIM_BEHIND with dimAmount 0.8 darkens the screen behind the dialog to 80% on the 0
        // to 1 scale. The attributes are assigned back so the window applies the change.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val params = dialog.window!!.attributes

        // configure background dim
        params.dimAmount = 0.8f
        dialog.window!!.attributes = params
        // Outside taps do not close the dialog. The back key still cancels it through the Dialog
        // itself, which bypasses the overridden dismiss and so plays no slide-out.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.app_alert_dialog, container)
    }

    /**
     * The caller's listener runs before the fragment's own dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mDismissCallback?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener(this)
        val animation = AnimationUtils.loadAnimation(BaseApplication.CONTEXT, R.anim.slide_in_from_top)
        requireView().findViewById<TextView>(R.id.tv_title).text = mTitle
        requireView().findViewById<TextView>(R.id.tv_content).text = mContent
        // ScrollingMovementMethod lets long content scroll inside the text view instead of being
        // cut off.
        requireView().findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod.getInstance()
        requireView().findViewById<RelativeLayout>(R.id.content_container).startAnimation(animation)
    }

    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        mDismissCallback = dismissListener
    }

    /**
     * Title and content default to empty strings and the listener to null, so any setter may be
     * skipped.
     */
    class Builder {
        private var title = ""
        private var content = ""
        private var dismissListener: DialogInterface.OnDismissListener? = null

        fun content(content: String): Builder {
            this.content = content
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun dismissListener(dismissListener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        /**
         * Builds a new fragment on every call and registers it with the given manager under the
         * tag.
         */
        fun show(manager: FragmentManager, tag: String) {
            val dialog = AppAlertDialog()
            dialog.mTitle = title
            dialog.mContent = content
            dialog.setOnDismissListener(dismissListener)
            dialog.show(manager, tag)
        }
    }
}
