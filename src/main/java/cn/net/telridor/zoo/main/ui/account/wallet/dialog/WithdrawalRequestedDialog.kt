package cn.net.telridor.zoo.main.ui.account.wallet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.net.telridor.zoo.R

/**
 * The listener is passed in the constructor and is called on every dismissal, including the OK
 * button. A dialog the system makes again, after a rotation, has none.
 */
class WithdrawalRequestedDialog(val onDismissListener: DialogInterface.OnDismissListener? = null) : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_withdrawal_requested, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss, so the listener sees the dialog already dismissed.
        onDismissListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dismiss()
        }
    }
}
