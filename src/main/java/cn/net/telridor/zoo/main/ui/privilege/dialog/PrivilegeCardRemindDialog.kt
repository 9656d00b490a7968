/*
 * Shows the free privilege-card reminder as a dialog fragment. Each of its two buttons records a
 * WindowElementClick analytics event, naming the popup page and the pressed element, and then
 * closes the dialog.
 */
package cn.net.telridor.zoo.main.ui.privilege.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.thirdparty.sensors.GIOEventKeys
import common.tracking.sdk.core.api.event.builder.Analytics
import kotlinx.android.synthetic.main.dialog_privilege_card_remind.view.*

/** 特权卡免费领取提示框 */
class PrivilegeCardRemindDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_privilege_card_remind, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.btn_buy.setOnClickListener {
            Analytics.event("WindowElementClick")
                .put(GIOEventKeys.Common.pageName, "权益页免费领卡弹窗")
                .put(GIOEventKeys.Common.elementName, "免费领卡")
                .track()
            // The event is tracked before dismiss, so the click is recorded even though the dialog
            // closes right after.
            dismiss()
        }
        // Sends the same event as the buy button with a different element name, so analytics can
        // tell which choice closed the popup.
        view.btn_dismiss.setOnClickListener {
            Analytics.event("WindowElementClick")
                .put(GIOEventKeys.Common.pageName, "权益页免费领卡弹窗")
                .put(GIOEventKeys.Common.elementName, "随便逛逛")
                .track()
            dismiss()
        }
    }

}
