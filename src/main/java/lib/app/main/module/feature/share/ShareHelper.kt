/*
 * Builds a ShareAction from WebShareContent according to its share type, and opens that action's
 * share board.
 */
package lib.app.main.module.feature.share

import android.app.Activity
import androidx.fragment.app.FragmentManager
import cn.net.telridor.zoo.main.model.beans.WebShareContent
import com.umeng.socialize.ShareAction

/**
 * Shares web content: a page as its title, summary and link, a picture as its URL.
 */
object ShareHelper {

    fun createShareAction(activity: Activity, content: WebShareContent): ShareAction {
        val action = ShareAction(activity)
        when (content.getShareType()) {
            WebShareContent.ShareType.WEB -> action.withSubject(content.title)
                .withText(listOf(content.summary, content.link).filter { it.isNotBlank() }.joinToString("\n"))
            // A blank picurl falls back to the first entry of picurls.
            WebShareContent.ShareType.PIC -> action.withText(content.picurl.ifBlank { content.picurls.first() })
            // An EMPTY share type returns the action with no content set.
            WebShareContent.ShareType.EMPTY -> {}
        }
        return action
    }

    /** Opens the share board for [action]. */
    fun show(action: ShareAction, fragmentManager: FragmentManager) {
        action.open()
    }
}
