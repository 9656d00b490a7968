/*
 * Calls go straight to AccountRepository. When there is no user info, hasCard counts the user type
 * as 0 and returns false.
 */
package shared.app.module.main.core.account

import android.app.Activity
import app.account.AccountRepository

/** The signed-in user as the privilege page needs it: signed in, signing in, holding the card. */
object LoginHelper {

    fun isLoggedIn(): Boolean = AccountRepository.isLoggedIn()

    fun login(activity: Activity) = AccountRepository.startLoginActivity(activity)

    /** User type 1 is an ordinary user; a higher type holds the privilege card. */
    fun hasCard(): Boolean = (AccountRepository.getUserInfo()?.user_type ?: 0) > 1
}
