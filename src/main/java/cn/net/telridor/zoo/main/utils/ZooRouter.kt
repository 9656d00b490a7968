/*
 * Turns in-app link strings into navigation. openUrl sends http(s) URLs to WebViewActivity after
 * filling in client placeholders, and sends deep links that start with the configured scheme to
 * resolveIntent. resolveIntent maps the URI host to a CustomUrl value and calls one builder per
 * type. Builders read query parameters, redirect to login when the account is not logged in, and
 * may post LiveEventBus events or open a share board instead of returning an Intent. resolveIntent
 * then adds launch flags, and openUrl starts whatever Intent comes back.
 */
package cn.net.telridor.zoo.main.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import androidx.fragment.app.FragmentActivity

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.router.BaseRouter
import cn.briletia.gumpert.common.router.RouterFlags
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.ReloadBoxTabEvent
import cn.net.telridor.zoo.main.event.WebReloadThePageEvent
import cn.net.telridor.zoo.main.model.beans.MainPageTabType
import cn.net.telridor.zoo.main.model.beans.WebShareContent
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity
import cn.net.telridor.zoo.main.ui.account.message.MessageActivity
import cn.net.telridor.zoo.main.ui.account.wallet.WalletActivity
import cn.net.telridor.zoo.main.ui.account.wallet.YuanStoneActivity
import cn.net.telridor.zoo.main.ui.box.BoxInfoActivity
import cn.net.telridor.zoo.main.ui.box.BoxPageActivity
import cn.net.telridor.zoo.main.ui.main.MainActivity
import cn.net.telridor.zoo.main.ui.web.WebViewActivity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.ShareAction

import app.common.AppLogger
import app.base.utils.ScreenUtil
import common.util.showToast
import lib.common.base.core.utils.activity.ActivityStack
import lib.app.main.module.feature.share.ShareHelper
import app.account.AccountRepository

import java.util.EnumSet

/**
 * Router 封装类。将所有的路由方法集中管理。
 */
object ZooRouter : BaseRouter() {
    const val MODE_ONE = 1
    const val MODE_TWO = 2
    const val MODE_THREE = 3

    /**
     * Literal tokens that addClientParams looks for anywhere in a web URL's text.
     */
    const val SCREEN_WIDTH_PARAM = "_screen_width"
    const val PLATFORM_PARAM = "_platform"
    const val ENCODING_UTF8 = "UTF-8"

    /**
     * Deep-link hosts map onto these constants. Matching ignores case and underscores, so constant
     * names must stay unique after lowercasing.
     */
    enum class CustomUrl {
        MainPage, Login, Web, Mine, Message,
        Share, Wallet, ReplaceWebTabLink, MetaStone, Box, BoxDetail;

        // 按 host 名称查找对应的类型
        companion object {
            /**
             * Example: host "replace_web_tab_link" becomes "replacewebtablink", which equals
             * ReplaceWebTabLink lowercased. "Box_Detail" matches BoxDetail. An unknown host
             * returns null, and resolveIntent shows the upgrade toast.
             */
            fun fromName(name: String): CustomUrl? {
                val req = name.lowercase().replace(
                    "_", ""
                )
                // 都转换为小写，然后移除“_”
                return EnumSet.allOf(CustomUrl::class.java).firstOrNull { it.name.lowercase() == req }
            }
        }
    }

    private fun addClientParams(context: Context, url: String) =
        url.replace(SCREEN_WIDTH_PARAM, ScreenUtil.getScreenWidth(context).toString())
            .replace(PLATFORM_PARAM, "android")

    /**
     * Read once from resources when the object initialises, so BaseApplication.CONTEXT must
     * already be set before ZooRouter is first touched.
     */
    @JvmField
    val DEEP_LINK_SCHEME: String =
        BaseApplication.CONTEXT.getString(R.string.deep_link_scheme)

    /**
     * A prefix test only; a null url gives false.
     */
    private fun isDeepLink(url: String?) = url?.startsWith(DEEP_LINK_SCHEME) == true

    /**
     * Returns null for an unknown host, for Share (handled in place), and for ReplaceWebTabLink
     * while MainActivity is current. Callers must treat null as "nothing to start", not as an
     * error.
     */
    public fun resolveIntent(context: Context, uri: Uri): Intent? {
        // 根据 host 判断协议类型
        val type = uri.host?.let { CustomUrl.fromName(it) }
        var intent: Intent? = null
        // Only MainPage and Mine set this, so an existing MainActivity is brought forward rather
        // than stacked again.
        var reorderToFront = false

        if (type == null) {
            context.showToast("您当前版本不支持，请升级至最新版本")
        } else {
            when (type) {
                CustomUrl.Login -> intent = buildLoginIntent(
                    context
                )
                CustomUrl.MainPage -> {
                    reorderToFront = true
                    intent = buildMainPageIntent(context, uri)
                }
                CustomUrl.Box -> intent = buildBoxIntent(
                    context, uri
                )
                CustomUrl.Web -> intent = buildWebIntent(
                    context,
                    uri
                )
                CustomUrl.Message -> intent = buildMessageIntent(
                    context
                )
                CustomUrl.Mine -> {
                    reorderToFront = true
                    intent = buildMineIntent(
                        context
                    )
                }
                CustomUrl.Share -> {
                    handleShare(
                        context, uri
                    )
                }
                CustomUrl.Wallet -> intent = buildWalletIntent(
                    context, uri
                )
                CustomUrl.ReplaceWebTabLink -> intent =
                    buildReplaceWebTabIntent(context, uri)
                CustomUrl.MetaStone -> intent = buildMetaStoneIntent(
                    context
                )
                CustomUrl.BoxDetail -> intent = buildBoxDetailIntent(
                    context, uri
                )
                else -> context.showToast("您当前版本不支持，请升级至最新版本")
            }
        }

        // Flags are added after the builder runs. Starting an activity from a non-Activity context
        // such as the application requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        intent?.let {
            if (context !is Activity) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (reorderToFront) {
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
        }
        return intent
    }

    /**
     * If need_login is 1 and the user is logged out, the result becomes a LoginActivity intent
     * that names WebViewActivity as its follow-up target. The url and title extras are then put on
     * that login intent so they travel on.
     */
    private fun buildWebIntent(context: Context, uri: Uri): Intent {
        var intent = Intent(context, WebViewActivity::class.java)
        try {
            val url: String? = uri.getQueryParameter("url")
            val title: String? = uri.getQueryParameter("title")
            val needLogin = uri.getQueryParameter("need_login")
            try {
                // "1" gives true. A value such as "true" throws NumberFormatException, which is
                // swallowed below, so no login is required.
                val need = needLogin != null && Integer.parseInt(needLogin) == 1
                if (need && !AccountRepository.isLoggedIn()) {
                    intent = Intent(context, LoginActivity::class.java).apply {
                        putExtra("extra_target_class", WebViewActivity::class.java)
                        putExtra("EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN", true)
                    }
                }
            } catch (e: NumberFormatException) {
                // need_login 不是数字时忽略
            }

            // Without a url no extras are added, and the target opens with no EXTRA_URL.
            if (!url.isNullOrEmpty()) {
                intent.putExtra("EXTRA_URL", url)
                intent.putExtra("EXTRA_TITLE", title)
            }
            return intent
        } catch (e: Exception) {

        }
        return intent
    }

    private fun buildMetaStoneIntent(context: Context): Intent {
        return Intent(context, YuanStoneActivity::class.java)
    }

    /**
     * A missing box_id becomes 0. A non-numeric id makes parseInt throw; the exception leaves
     * resolveIntent and is logged by the catch in openUrl, which then returns false.
     */
    private fun buildBoxDetailIntent(context: Context, uri: Uri): Intent {
        val id = uri.getQueryParameter("box_id") ?: "0"
        val intent = Intent(context, BoxInfoActivity::class.java)
        intent.putExtra("SELECTED_BOX_ID", Integer.parseInt(id))
        return intent
    }

    /**
     * The reload event is posted in both branches with empty strings for missing link or tag. When
     * MainActivity is already current, null is returned and only the event acts; otherwise a
     * MainActivity intent is returned so the event is seen after navigation.
     */
    private fun buildReplaceWebTabIntent(context: Context, uri: Uri): Intent? {
        val url = uri.getQueryParameter("link") ?: ""

        var intent: Intent?
        val tag: String = uri.getQueryParameter("tag") ?: ""
        // 是否在主页面
        if (ActivityStack.getCurrentActivity() is MainActivity) {
            intent = null
            LiveEventBus
                .get(WebReloadThePageEvent::class.java)
                .post(WebReloadThePageEvent(url, tag))
        } else {
            LiveEventBus
                .get(WebReloadThePageEvent::class.java)
                .post(WebReloadThePageEvent(url, tag))
            intent = Intent(context, MainActivity::class.java)
            // 如果在其他页面，跳转至主页面
        }
        return intent
    }

    /**
     * The event is posted before the activity is started, so whatever receives it must be able to
     * handle it before BoxPageActivity exists. A missing box_id posts an empty id.
     */
    private fun buildBoxIntent(context: Context, uri: Uri): Intent {

        val boxId = uri.getQueryParameter("box_id") ?: ""
        LiveEventBus
            .get(ReloadBoxTabEvent::class.java)
            .post(ReloadBoxTabEvent(boxId))
        return Intent(context, BoxPageActivity::class.java)
    }

    /**
     * The tag goes under the key from WalletActivity.readWalletTag() on both paths, so the wallet
     * still receives it after a login detour.
     */
    private fun buildWalletIntent(context: Context, uri: Uri): Intent {

        val type: String = uri.getQueryParameter("tag") ?: ""
        val intent: Intent
        if (!AccountRepository.isLoggedIn()) {
            intent = Intent(context, LoginActivity::class.java).apply {
                putExtra("extra_target_class", WalletActivity::class.java)
                putExtra(WalletActivity.readWalletTag(), type)
                putExtra("EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN", true)
            }
        } else {
            intent = Intent(context, WalletActivity::class.java)
            intent.putExtra(WalletActivity.readWalletTag(), type)
        }
        return intent
    }

    /**
     * SINGLE_TOP plus CLEAR_TOP removes activities above an existing MainActivity and reuses it.
     * resolveIntent also adds REORDER_TO_FRONT.
     */
    private fun buildMainPageIntent(context: Context, uri: Uri): Intent {
        val mainPageIntent = Intent(context, MainActivity::class.java)
        mainPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mainPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainPageIntent.putExtra("EXTRA_JUMP_TO_TAB", MainPageTabType.HOME)

        val pageUrl = uri.getQueryParameter("page_url")
        // getBooleanQueryParameter returns false only when the parameter is absent, "false" or
        // "0"; any other present value, such as "1", gives true. page_url may be null.
        val needReload = uri.getBooleanQueryParameter("reload", false)
        mainPageIntent.putExtra("EXTRA_RELOAD_URL", pageUrl)
        mainPageIntent.putExtra("EXTRA_NEED_RELOAD", needReload)
        return mainPageIntent
    }

    private fun buildLoginIntent(context: Context): Intent {
        return Intent(context, LoginActivity::class.java)
    }

    /**
     * Same stack handling as the main page, but selects the MINE tab and carries no reload extras.
     */
    private fun buildMineIntent(context: Context): Intent {
        val mainPageIntent = Intent(context, MainActivity::class.java)
        mainPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mainPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainPageIntent.putExtra("EXTRA_JUMP_TO_TAB", MainPageTabType.MINE)
        return mainPageIntent
    }

    private fun buildMessageIntent(context: Context): Intent {
        return Intent(context, MessageActivity::class.java)
    }

    private fun buildHomeIntent(context: Activity, uri: Uri): Intent {
        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // 清除栈中位于其上的页面
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        return homeIntent
    }

    /**
     * Type "2" shares an image and sets only picurl; any other type shares a link card with title,
     * summary, link and image. The board is shown only when the context is a FragmentActivity;
     * otherwise nothing happens.
     */
    private fun handleShare(context: Context, uri: Uri) {
        val type: String = uri.getQueryParameter("type") ?: ""
        val title: String = uri.getQueryParameter("title") ?: ""
        val summary: String = uri.getQueryParameter("summary") ?: ""
        val pic = uri.getQueryParameter("imgurl") ?: ""
        val shareUrl = uri.getQueryParameter("link") ?: ""
        val shareContent = WebShareContent()

        if (type == "2") {
            shareContent.picurl = pic
        } else {
            shareContent.title = title
            shareContent.summary = summary
            shareContent.link = shareUrl
            shareContent.imgurl = pic
        }
        if (context is FragmentActivity) {
            val shareBoard: ShareAction = ShareHelper.createShareAction(context, shareContent)
            // resolveIntent still returns null after this, so openUrl reports false even when the
            // board was shown.
            ShareHelper.show(shareBoard, context.getSupportFragmentManager())
        }
    }

    /**
     * Defaults to showing web pages inside the app.
     */
    override fun openUrl(context: Context, url: String): Boolean =
        this.openUrl(context, url, RouterFlags.FLAG_SHOW_IN_APP)

    /**
     * Returns true only after startActivity is called. Empty strings, URLs that are neither
     * network nor deep links, unsupported flags and null intents all return false.
     */
    override fun openUrl(context: Context, url: String, flag: RouterFlags): Boolean {
        if (url.isEmpty()) return false

        // 区分 网页链接 和 深度链接
        if (URLUtil.isNetworkUrl(url)) {    // 打开网页
            // 参数的替换
            val wholeUrl = addClientParams(context, url)

            // 执行跳转
            when (flag) {
                // Both flags open the in-app web view. The third-party flag adds
                // EXTRA_NEED_ORIGIN_UA; any other flag opens nothing.
                RouterFlags.FLAG_SHOW_IN_APP, RouterFlags.FLAG_THIRD_PARTY_PAGE -> {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("EXTRA_URL", wholeUrl)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (flag == RouterFlags.FLAG_THIRD_PARTY_PAGE) {
                        intent.putExtra("EXTRA_NEED_ORIGIN_UA", true)
                    }
                    context.startActivity(intent)
                    return true
                }
                else -> {
                    return false
                }
            }
            // 不是网页，考虑是否是深度链接
        } else if (isDeepLink(url)) {
            // Catches exceptions from parsing and from the builders, such as a bad box_id, and
            // logs only the message.
            try {
                val intent = Uri.parse(url)
                    .let {
                        resolveIntent(
                            context,
                            it
                        )
                    }
                if (intent != null) {
                    context.startActivity(intent)
                    return true
                }
            } catch (e: java.lang.Exception) {
                AppLogger.log("RedirectUtil", e.message.toString())
            }
        }

        return false
    }
}
