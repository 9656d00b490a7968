/*
 * Keeps the logged-in user and token in memory, mirrors them in prefs, and announces login, logout
 * and profile changes on LiveEventBus. The init block reloads both values from prefs the first
 * time the object is used. login, updateUserInfo and logout write prefs before the fields and post
 * their event last. Network calls run on AppScope's IO dispatcher and switch to Main before they
 * change state or views. The navigation helpers check isLoggedIn and open LoginActivity when a
 * user is needed.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.account.repository.AccountRepository as AccountRemoteDataSource
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.event.UserInfoChangedEvent
import cn.net.telridor.zoo.main.event.UserLoginEvent
import cn.net.telridor.zoo.main.event.UserLogoutEvent
import cn.net.telridor.zoo.main.model.beans.IUserStateRelayData
import cn.net.telridor.zoo.main.model.beans.LoginResponse
import cn.net.telridor.zoo.main.model.beans.UserInfo
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity
import cn.net.telridor.zoo.main.utils.ZooRouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import core.common.lib.kit.coroutine.AppScope
import app.common.AppLogger
import core.common.lib.kit.util.JsonUtils
import lib.ui.view.hide
import core.common.lib.kit.util.ext.prefs.PrefsStore
import lib.ui.view.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AccountRepository {
    const val TAG = "AccountRepository"
    const val LOGGED_IN_USER_KEY = "PREF_LOGGED_IN_USER"
    const val TOKEN_KEY = "PREF_LOGGED_IN_USER_TOKEN"

    // logged in user
    @JvmField
    @Volatile
    var userInfo: UserInfo? = null

    //token
    @JvmField
    @Volatile
    var token: String = ""

    /**
     * Runs restore on first access, so the fields are loaded before any member reads them.
     */
    init {
        restore()
    }

    /** Reads the stored user and token back from prefs, as at start. */
    @Synchronized
    fun restore() {
        val json = PrefsStore.get(BaseApplication.CONTEXT, LOGGED_IN_USER_KEY, "")
        token = PrefsStore.get(BaseApplication.CONTEXT, TOKEN_KEY, "")

        // a stored user that can't be parsed also drops the stored token
        userInfo = try {
            // Only JsonSyntaxException is caught here; any other exception from parsing propagates
            // out of restore.
            JsonUtils.fromJson(json, UserInfo::class.java)
        } catch (ex: JsonSyntaxException) {
            token = ""
            null
        }
    }

    /**
     * Expects a response with a non-null user_info, because the event below dereferences it with
     * !!.
     */
    @Synchronized
    fun login(loginResponse: LoginResponse) {
        PrefsStore.put(BaseApplication.CONTEXT, LOGGED_IN_USER_KEY, JsonUtils.toJson(loginResponse.user_info))
        PrefsStore.put(BaseApplication.CONTEXT, TOKEN_KEY, loginResponse.token)

        userInfo = loginResponse.user_info
        token = loginResponse.token

        LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent(userInfo!!))
    }

    /**
     * Logs each call and returns the in-memory token, which is "" after logout.
     */
    fun getToken(): String {
        AppLogger.log(TAG, "getUserToken")
        return token
    }

    fun isLoggedIn(): Boolean {
        return userInfo != null
    }

    /**
     * Uses the same check as isLoggedIn.
     */
    fun hasCachedUser(): Boolean {
        return userInfo != null
    }

    /**
     * Logs the user out and opens the login screen; does nothing when no user is logged in.
     */
    @Synchronized
    fun onTokenExpired() {
        // With the lock held, a second expired-token call waits and then finds userInfo null, so
        // the login screen opens only once.
        if (isLoggedIn()) {
            logout()
            AppLogger.log("onTokenExpired", "onTokenExpired")
            // startLoginActivity adds NEW_TASK whenever the context passed in is not an Activity.
            startLoginActivity(BaseApplication.CONTEXT)
        }
    }

    /**
     * Stored values are overwritten with "" rather than removed; the event is posted after the
     * fields are cleared.
     */
    @Synchronized
    fun logout() {
        PrefsStore.put(BaseApplication.CONTEXT, LOGGED_IN_USER_KEY, "")
        PrefsStore.put(BaseApplication.CONTEXT, TOKEN_KEY, "")

        userInfo = null
        token = ""

        LiveEventBus.get(UserLogoutEvent::class.java).post(UserLogoutEvent())
    }

    /** Deletes the account on the server, then logs out once the server has done so. */
    @Synchronized
    fun deleteAccount() {
        // @Synchronized only guards the launch, because the coroutine body runs after the lock is
        // released. Only a Success result triggers logout, so a failure leaves the user logged in.
        AppScope.launch(Dispatchers.IO) {
            val response = AccountRemoteDataSource.deleteUser()
            if (response is APIResult.Success) {
                withContext(Dispatchers.Main) { logout() }
            }
        }
    }

    /**
     * Only a Success whose user_info is non-null reaches updateUserInfo; every other result is
     * ignored.
     */
    fun refreshUserInfo() {
        AppScope.launch(Dispatchers.IO) {
            val response = AccountRemoteDataSource.getUserInfo()
            if (response is APIResult.Success) {
                withContext(Dispatchers.Main) {
                    response.data.user_info?.run {
                        updateUserInfo(this)
                    }
                }
            }
        }
    }

    fun startLoginActivity(context: Context) {
        if (context is Activity) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        } else {
            // started from outside an activity, so it needs its own task
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    fun updateUnreadBadge(view: TextView) {
        AppScope.launch(Dispatchers.IO) {
            val response = AccountRemoteDataSource.getMessageGroups()
            if (response is APIResult.Success) {
                withContext(Dispatchers.Main) {
                    // For example, unreadNo 3 sets the text to "3" and shows the view, while 0 or
                    // less hides it. On failure the view is left as it was.
                    if (response.data.unreadNo > 0) {
                        view.text = response.data.unreadNo.toString()
                        view.show()
                    } else {
                        view.hide()
                    }
                }
            }
        }
    }

    @Synchronized
    fun updateUserInfo(userInfo: UserInfo) {
        // Relies on UserInfo equality, so an unchanged profile writes nothing and posts no event.
        if (this.userInfo == null || this.userInfo != userInfo) {
            PrefsStore.put(BaseApplication.CONTEXT, LOGGED_IN_USER_KEY, JsonUtils.toJson(userInfo))
            this.userInfo = userInfo
            LiveEventBus.get(UserInfoChangedEvent::class.java).post(UserInfoChangedEvent(userInfo))
        }
    }

    fun getUserInfo(): UserInfo? {
        AppLogger.log(TAG, "getUserToken: $userInfo Thread : ${Thread.currentThread()}")
        return userInfo
    }

    fun navigateWithRelayData(context: Context, data: IUserStateRelayData) {
        LogUtils.d("---")
        // The login screen opens only when the target needs login and no user is present.
        // Otherwise the target URL is routed, even for logged-out users.
        if (data.needLogin() && !isLoggedIn()) {
            startLoginActivity(context)
        } else {
            ZooRouter.route(context, data.getTargetUrl())
        }
    }

    fun navigateToTarget(context: Context, target: String) {
        // Unlike navigateWithRelayData, this always requires a logged-in user.
        if (!isLoggedIn()) {
            startLoginActivity(context)
        } else {
            ZooRouter.route(context, target)
        }
    }

    fun requireLogin(context: Context) {
        // Does nothing when a user is already logged in.
        if (!isLoggedIn()) {
            startLoginActivity(context)
        }
    }
}
