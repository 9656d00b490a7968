/*
 * Runs a page of boxes shown in a swipeable pager with tabs, each box with its own background
 * track, plus countdowns and a chain of popups. initView requests the page config and sets up the
 * pager, tabs and spinning music button. bindData's observers react to the config: the first one
 * fills the pager and playlist, while reloads marked by shouldReload only refresh the countdown.
 * currentIndex is shared by the arrows, the music button, the open button and the Java listeners,
 * which reach it through the companion accessors. The popups run in order: coupons dialog, then
 * the box popup, then the app's HOME popup, each started by the dismissal of the one before.
 */
package cn.net.telridor.zoo.main.ui.box

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.RefreshPageEvent
import cn.net.telridor.zoo.main.event.ReloadBoxTabEvent
import cn.net.telridor.zoo.main.event.SelectedCouponEvent
import cn.net.telridor.zoo.main.event.UserLoginEvent
import cn.net.telridor.zoo.main.event.UserLogoutEvent
import cn.net.telridor.zoo.main.model.beans.AppPopupWindowPage
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.box.adapter.BoxPageAdapter
import cn.net.telridor.zoo.main.ui.box.bean.BoxesConfig
import cn.net.telridor.zoo.main.ui.home.HomeFragment
import cn.net.telridor.zoo.main.utils.ZooRouter
import cn.net.telridor.zoo.main.widget.dialog.CardBoxDialog
import cn.net.telridor.zoo.main.widget.dialog.CouponsDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzx.starrysky.SongInfo
import app.router.RouteLauncher
import framework.base.common.core.util.CountDownHelper
import lib.ui.view.hide
import lib.ui.view.show
import app.account.AccountRepository
import app.account.PopupManager
import framework.app.core.feature.box.widget.ViewPagerHelper
import app.ui.box.listener.BoxPageConfirmListener
import app.ui.box.listener.BoxPageDismissListener
import app.ui.box.listener.BoxPageTabListener
import app.ui.dialog.BoxPayDialog
import media.player.core.PreferenceEditor
import media.player.core.PreferenceManager
import kotlinx.android.synthetic.main.fragment_box_page.*
import kotlinx.android.synthetic.main.tab_box_fragment.view.*
import kotlinx.coroutines.delay

class BoxPageActivity : BaseAppActivity() {

    /**
     * Null until pageConfigView first emits, so click handlers read it with safe calls and do
     * nothing before then.
     */
    private var config: BoxesConfig? = null
    private val boxViewModel: BoxViewModel by viewModels()

    companion object {
        const val DEFAULT_MUSIC_ID = "99999"
        // Overwritten with each config's explain_link.
        var explainLink = ""

        // Builds the deep link from the router scheme plus "://box".
        fun pageRoute() = "${ZooRouter.DEEP_LINK_SCHEME}://box"

        // accessors for the Java listeners of this page
        @JvmStatic fun getConfig(activity: BoxPageActivity) = activity.config
        // Let listeners read and move the shown box index so the arrows, tabs and music stay in
        // step.
        @JvmStatic fun getCurrentIndex(activity: BoxPageActivity) = activity.currentIndex
        @JvmStatic fun setCurrentIndex(activity: BoxPageActivity, index: Int) { activity.currentIndex = index }
        @JvmStatic fun setShouldReload(activity: BoxPageActivity, reload: Boolean) { activity.shouldReload = reload }
        @JvmStatic fun getCardBoxDialog(activity: BoxPageActivity) = activity.mCardDialog
    }

    fun findCachedView(id: Int): View = findViewById(id)

    private val mAdapter by lazy {
        BoxPageAdapter(supportFragmentManager, lifecycle)
    }

    /**
     * While false, the next config rebuilds boxes and playlist. The refresh event or the again
     * button sets it true, and then configs only refresh the countdown.
     */
    private var shouldReload = false
    /**
     * Index into config.boxes of the box in view. setupBoxes starts it at the middle box, e.g. 5
     * boxes gives 2.
     */
    private var currentIndex = 0
    /**
     * 1 after initView, 0 once coupons arrive, so coupons are requested once per page.
     */
    private var pageReady = 0
    /**
     * Last sticky tab event, kept so setupBoxes can apply it once boxes exist.
     */
    private var boxTabEvent: ReloadBoxTabEvent? = null
    private lateinit var typeface: Typeface
    private val mCardDialog by lazy { CardBoxDialog(this) }
    private val mCouponsDialog by lazy { CouponsDialog(this) }
    private val mBoxPayDialog by lazy { BoxPayDialog(this) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_box_page
    }

    /**
     * Coupons load only once both initView and the first page config have run. The config is
     * requested by initView, so it always comes second and triggers the load: pageReady is 1 only
     * after initView and is reset to 0 when coupons arrive.
     */
    private fun loadCouponsIfReady() {
        if (pageReady == 1) {
            boxViewModel.loadCoupons("home")
        }
    }

    /**
     * Second popup step: the config's box popup if present, otherwise the app-wide HOME popup.
     * Type 2 popups also get a per-second countdown.
     */
    private fun showBoxPopup() {
        val popup = config?.box_popup
        if (popup != null) {
            mCardDialog.showBoxPopup(popup)
            if (popup.type == 2) {
                initDialogCountDown()
            }
        } else {
            PopupManager.showPopupForActivity(this, AppPopupWindowPage.HOME)
        }
    }

    /**
     * Each second writes the helper's remaining text; ticks where it returns null leave the text
     * unchanged. The loop ends only when lifecycleScope is cancelled.
     */
    private fun initCountDown() {
        iv_countDown.show()
        tv_countDown.show()
        lifecycleScope.launchWhenCreated {
            while (true) {
                delay(1000)
                val text = CountDownHelper.remainingText() ?: continue
                tv_countDown.text = text
            }
        }
    }

    private fun initDialogCountDown() {
        lifecycleScope.launchWhenCreated {
            while (true) {
                delay(1000)
                val text = CountDownHelper.remainingText() ?: continue
                mCardDialog.updateCountDown(text)
            }
        }
    }

    /**
     * The animator starts spinning at once, one turn per 3 s at constant speed, and the checkbox
     * listener then ties spinning to playback.
     */
    private fun setupMusicRotation() {
        // 旋转
        val anim = ObjectAnimator.ofFloat(cb_music, "Rotation", 0f, 360f)
        anim.duration = 3000
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = ValueAnimator.INFINITE
        anim.start()
        cb_music.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                anim.start()
                // A paused song is resumed rather than restarted. Otherwise the current box's song
                // plays, or the default track if that box has no music link or no config has come.
                if (PreferenceManager.getEditor().isPaused()) {
                    PreferenceManager.getEditor().resume()
                } else {
                    val boxMusicLink = config?.boxes?.get(currentIndex)?.background_music
                    if (!boxMusicLink.isNullOrEmpty()) {
                        val boxId = config?.boxes?.get(currentIndex)?.id
                        // The song id is the box id, matching the SongInfo that setupBoxes
                        // registered for this box.
                        PreferenceManager.getEditor().playSong(boxId.toString())
                    } else {
                        PreferenceManager.getEditor().playSong(DEFAULT_MUSIC_ID)
                    }
                }
            } else {
                // Pausing rather than cancelling keeps the angle, so the next start continues from
                // there.
                anim.pause()
                PreferenceManager.getEditor().pause()
            }
        }
    }

    /**
     * Registers one SongInfo per box, keyed by box id, and adds the config's music_link under
     * DEFAULT_MUSIC_ID before the playlist is set. Needs config and boxes non-null.
     */
    private fun setupBoxes() {
        val songList = ArrayList<SongInfo>()
        config?.boxes!!.forEach {
            songList.add(
                SongInfo(
                    songId = it.id.toString(),
                    songUrl = it.background_music
                )
            )
        }
        val musicLink = config?.music_link
        if (!musicLink.isNullOrEmpty()) {
            PreferenceManager.getEditor().addMusic(
                SongInfo(
                    songId = DEFAULT_MUSIC_ID,
                    songUrl = musicLink
                )
            )
        }
        PreferenceManager.getEditor().setPlaylist(songList)

        val boxes = config?.boxes!!
        mAdapter.replaceBoxes(boxes)
        // Middle box: 5 boxes gives 2, 4 gives 2, 1 gives 0. The list must be non-empty because
        // boxes[currentIndex] is read next.
        currentIndex = boxes.size / 2
        if (boxes[currentIndex].background_music.isNotEmpty()) {
            PreferenceManager.getEditor().playSong(boxes[currentIndex].id.toString())
        } else {
            if (PreferenceManager.getEditor().getCurrentSongId() != DEFAULT_MUSIC_ID) {
                PreferenceManager.getEditor().playSong(DEFAULT_MUSIC_ID)
            }
            // The default track loops on itself; it is restarted only if it is not already the
            // current song.
            PreferenceManager.getEditor().setPlayMode(PreferenceEditor.PLAY_MODE_REPEAT_ONE, true)
        }

        // Any non-zero receive_status, or a missing config, shows the countdown.
        if (config?.receive_status != 0) {
            initCountDown()
        } else {
            iv_countDown.hide()
            tv_countDown.hide()
        }

        // With more than two boxes the pager opens on item 2. Otherwise it opens on currentIndex:
        // 0 for one box, 1 for two.
        if (boxes.size > 2) {
            vp_box.currentItem = 2
        } else {
            vp_box.currentItem = currentIndex
        }
        // Applied last so a box requested by the router overrides the default position.
        boxTabEvent?.let { selectBoxTab(it) }
    }

    override fun bindData() {
        boxViewModel.pageConfigView.observe(this) {
            config = it
            explainLink = it.explain_link
            // The pay sheet's 《玩法说明》 link reads the home page's copy.
            HomeFragment.linkUrl = it.explain_link
            loadCouponsIfReady()
            // On a reload, the pager and playlist are left as they are.
            if (shouldReload) {
                if (config?.receive_status != 0) {
                    initCountDown()
                } else {
                    iv_countDown.hide()
                    tv_countDown.hide()
                }
            } else {
                setupBoxes()
            }
        }

        boxViewModel.priceConfigView.observe(this) {
            mBoxPayDialog.bindBean(it)
        }

        // Starts the coupons dialog countdown from valid_scound, 0 when absent. Without a popup it
        // skips straight to the box popup.
        boxViewModel.couponsView.observe(this) {
            pageReady = 0
            val popup = it.box_popup
            if (popup != null) {
                initDialogCountDown(popup.coupon_info?.valid_scound ?: 0)
                mCouponsDialog.showCoupon(popup)
            } else {
                showBoxPopup()
            }
        }

        // shouldReload is left unchanged, so while it is false the boxes are rebuilt for the new
        // user state.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            boxViewModel.loadBoxPage()
        }

        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            boxViewModel.loadBoxPage()
        }

        LiveEventBus.get(RefreshPageEvent::class.java).observe(this) {
            if (it.pageID == "AppBoxPage") {
                shouldReload = true
                boxViewModel.loadBoxPage()
            }
        }

        LiveEventBus.get(SelectedCouponEvent::class.java).observe(this) {
            // Coupon choices reach the pay dialog only while it is showing.
            if (mBoxPayDialog.isShowing) mBoxPayDialog.applyCoupon(it.status, it.coupon_id, it.amount)
        }

        // Sticky: the router posts the event before it starts this page. Until the boxes are
        // loaded it is kept, and setupBoxes selects its box.
        LiveEventBus.get(ReloadBoxTabEvent::class.java).observeSticky(this) {
            boxTabEvent = it
            // If boxes are already loaded, the box is selected now rather than waiting for
            // setupBoxes.
            if (config != null) selectBoxTab(it)
        }
    }

    /**
     * An empty box_id is ignored, and box_id must parse as an Int. An unknown id keeps
     * currentIndex but still moves the pager there.
     */
    private fun selectBoxTab(event: ReloadBoxTabEvent) {
        if (event.box_id.isNotEmpty()) {
            val box = config?.boxes?.find { box -> box.id == event.box_id.toInt() }
            if (box != null) {
                currentIndex = config?.boxes?.indexOf(box)!!
            }
            vp_box.currentItem = currentIndex
        }
    }

    override fun initView() {
        boxViewModel.loadBoxPage()
        // The typeface must be set before the tab callback runs, since each tab title uses it.
        typeface = Typeface.createFromAsset(assets, "medal.ttf")
        tv_money.typeface = typeface
        ViewPagerHelper.configure(vp_box)
        vp_box.adapter = mAdapter
        // Each tab gets a custom view titled with its box from the adapter.
        TabLayoutMediator(tab_box, vp_box) { tab, pos ->
            tab.setCustomView(R.layout.tab_box_fragment)
            tab.customView?.run {
                val box = mAdapter.getBox(pos)
                tv_title.text = box.title
                tv_title.typeface = typeface
            }
        }.attach()
        setupMusicRotation()
        pageReady = 1
    }

    override fun setListener() {
        super.setListener()

        // Coupons dialog closing leads to the box popup, and card dialog closing leads to the HOME
        // popup.
        mCouponsDialog.setOnDismissListener {
            showBoxPopup()
        }

        mCardDialog.setOnDismissListener {
            PopupManager.showPopupForActivity(this, AppPopupWindowPage.HOME)
        }

        mCardDialog.addClickListener(BoxPageDismissListener(this))
        tab_box.addOnTabSelectedListener(BoxPageTabListener(this))

        // The arrows clamp currentIndex to 0 and to the last index; the right arrow does nothing
        // before config loads.
        iv_box_left.setOnClickListener {
            if (currentIndex > 0) {
                currentIndex--
                vp_box.currentItem = currentIndex
            }
        }

        iv_box_right.setOnClickListener {
            val boxes = config?.boxes ?: return@setOnClickListener
            if (currentIndex < boxes.size - 1) {
                currentIndex++
                vp_box.currentItem = currentIndex
            }
        }

        // The pay dialog opens at once; its prices are bound later, when priceConfigView emits for
        // this box id.
        iv_open_box.setOnClickListener {
            if (AccountRepository.isLoggedIn()) {
                val boxId = config?.boxes?.get(currentIndex)?.id
                boxViewModel.loadPriceConfig(boxId.toString())
                mBoxPayDialog.show()
            } else {
                AccountRepository.startLoginActivity(this)
            }
        }

        iv_warehouse.setOnClickListener {
            config?.warehouse_link?.let { RouteLauncher.navigate(this, it) }
        }

        iv_play_content.setOnClickListener {
            config?.explain_link?.let { RouteLauncher.navigate(this, it) }
        }

        iv_again.setOnClickListener {
            config?.receive_link?.let { RouteLauncher.navigate(this, it) }
            // Marks the page so the next config only refreshes the countdown instead of rebuilding
            // boxes.
            shouldReload = true
        }

        mCardDialog.addClickListener(BoxPageConfirmListener(this))
    }

    override fun getPageTitle(): String {
        return "买欧盒"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared player when the page is destroyed.
        PreferenceManager.getEditor().release()
    }

    override fun onPause() {
        super.onPause()
        if (PreferenceManager.getEditor().isPlaying()) {
            PreferenceManager.getEditor().pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only if the user left music switched on.
        if (PreferenceManager.getEditor().isPaused() && cb_music.isChecked) {
            PreferenceManager.getEditor().resume()
        }
    }

    /**
     * Decrements before drawing, so the first value shown is seconds−1. With 3725, the first tick
     * shows 3724 as "01:02:04 ". At zero or below it shows 00:00:00 and stops; a start of 0 stops
     * on the first tick.
     */
    private fun initDialogCountDown(seconds: Int) {
        var validScound = seconds
        var hour = 0
        var minute = 0
        var second = 0
        lifecycleScope.launchWhenCreated {
            while (true) {
                delay(1000)
                validScound -= 1
                if (validScound <= 0) {
                    mCouponsDialog.updateCountDown("00:00:00")
                    return@launchWhenCreated
                }
                hour = validScound / 3600
                minute = validScound % 3600 / 60
                second = validScound % 3600 % 60
                val text = "%02d:%02d:%02d ".format(hour, minute, second)
                mCouponsDialog.updateCountDown(text)
            }
        }
    }
}
