/*
 * Shows a box's detail page: the box image with a repeating shake, the price with the original
 * price struck through, a list of goods, a four-column grid of open ratios, and bubbles of box
 * images added three at a time. newInstance writes the arguments and initView reads them, which
 * starts the goods load through the view model. bindData then passes view-model results to the two
 * adapters and the pay dialog. Tapping open shows the dialog first and requests its price config
 * after, so the dialog's data arrives once it is visible, while the lifecycle callbacks forward
 * pause, resume, stop and cancel to bus.
 */
package cn.net.telridor.zoo.main.ui.box

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.SelectedCouponEvent
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.box.adapter.BoxInfoGoodAdapter
import cn.net.telridor.zoo.main.ui.box.adapter.BoxInfoLevelAdapter

import app.account.AccountRepository
import app.ui.box.listener.BounceAnimatorListener
import app.ui.box.listener.BoxInfoBubbleListener
import app.ui.dialog.BoxPayDialog

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus

import de.hdodenhof.circleimageview.CircleImageView

import lib.ui.view.gone
import framework.app.base.core.ui.image.loader.loadImage

import kotlinx.android.synthetic.main.fragment_box_info.*
import kotlinx.coroutines.delay

import java.util.ArrayList

class BoxInfoFragment : BaseAppFragment() {

    /**
     * Index into Imags of the next bubble image; it is kept between addBubble calls.
     */
    var mNextPosition = 0
    /**
     * Set after addBubble first runs; the coroutine launched in initView returns at once when this
     * is already true.
     */
    var onlyOne = false;
    private val mViewModel:BoxViewModel by viewModels()
    /**
     * Filled once in initView with 19 URLs that cycle through the box images.
     */
    val Imags=mutableListOf<String>()
    private val mAdapter by lazy {
        BoxInfoGoodAdapter()
    }
    private val mLevelAdapter by lazy {
        BoxInfoLevelAdapter()
    }

    private val mBoxPayDialog by lazy {
        BoxPayDialog(requireContext())
    }

    /**
     * Builds three circular image views with a purple border from Imags and passes them to bus in
     * a single call; returns without posting anything while Imags is empty.
     */
    fun addBubble() {
        val list: MutableList<ImageView> = ArrayList()
        if(Imags.size<=0){
            return
        }
        for (i in 0..2) {
            // Each call posts the three bubbles the view shows. mNextPosition keeps its place
            // between calls and wraps to 0, so with 19 images the second call starts at index 3.
            val imageUrl = Imags[mNextPosition]
            val imageView = CircleImageView(context)
            imageView.borderColor = Color.parseColor("#7000ff")
            imageView.borderWidth = SizeUtils.dp2px(1f)
            Glide.with(this).load(imageUrl).into(imageView)
            list.add(imageView)
            mNextPosition++
            if (mNextPosition == Imags.size) {
                mNextPosition = 0
            }
        }
        bus.addBubble(list)
        onlyOne=true
    }

    /**
     * Rotates iv_box through 0, -8, 8, -8, 8 and 0 degrees over one second after a three-second
     * delay; the listener is given the animator itself.
     */
    private fun initBoxAnimator() {
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(
            iv_box,
            "Rotation",
            0f,
            -8f,
            8f,
            -8f,
            8f,
            0f,
        )
        animator.duration = 1000
        animator.startDelay = 3000
        animator.addListener(BounceAnimatorListener(animator))
        animator.start()
    }



    /**
     * Every observer here uses this fragment as its lifecycle owner.
     */
    override fun bindData() {
        mViewModel.goodsView.observe(this){
            mAdapter.setList(it.box_goods)
            mLevelAdapter.setList(it.open_ratio)
        }
        mViewModel.priceConfigView.observe(this){
            mBoxPayDialog.bindBean(it)
        }

        // A selected coupon reaches the dialog only while it is showing; events that arrive at
        // other times are ignored.
        LiveEventBus.get(SelectedCouponEvent::class.java).observe(this) {
            if (mBoxPayDialog.isShowing) mBoxPayDialog.applyCoupon(it.status, it.coupon_id, it.amount)
        }
    }

    override fun initView() {

        val boxImages = arguments?.getStringArrayList(BoxImages_key)
        arguments?.getString(BoxImage_key)?.let {
            iv_box.loadImage(it)
        }

        // pos wraps to 0 at the end of boxImages, so with 5 images Imags gets indices 0 to 4 three
        // times and then 0 to 3, 19 entries in all.
        var pos=0
        val size=boxImages!!.size
        if(size<=0){
        }else {
            for (i in 0..18) {
                val img=boxImages[pos]
                Imags.add(img)
                pos++
                if(pos>=boxImages.size){
                    pos=0
                }
            }
        }
        initBoxAnimator()
        tv_box_money.text = "${arguments?.getString(Box_money)}/个"
        // Hides the old price only when its argument is an empty string; the text and the
        // strike-through flag are set either way.
        if(arguments?.getString(Box_del_money)?.isEmpty() == true){
            tv_box_del_money.gone()
        }
        tv_box_del_money.text = "${arguments?.getString(Box_del_money)}/个"
        tv_box_del_money.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        arguments?.getString(Box_Id)?.let {
            mViewModel.loadBoxGoods(it)
        }


        rv_box_info_good.layoutManager=LinearLayoutManager(context)
        rv_box_info_good.adapter=mAdapter

        rv_box_leave_list.layoutManager=GridLayoutManager(mContext,4)
        rv_box_leave_list.adapter=mLevelAdapter

        // The coroutine is launched inside a post to bus, and launchWhenResumed suspends it while
        // the fragment is not resumed. After the first batch, a new batch is added every two
        // seconds whenever bus is not paused.
        bus.post {
            lifecycleScope.launchWhenResumed {
                if(onlyOne){
                    return@launchWhenResumed
                }
                addBubble()
                while (true) {
                    if (!bus.isPause()) {
                        delay(2000)
                        addBubble()
                    }
                }
            }
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        bus.cancel()
    }

    override fun onPause() {
        super.onPause()
        bus.pause()
    }

    override fun onResume() {
        super.onResume()
        bus.resume()
    }

    override fun onStop() {
        super.onStop()
        bus.stop()
    }

    override fun setListener() {
        super.setListener()
        bus.setOnBubbleShapeListener(BoxInfoBubbleListener(this))
        // A logged-in user sees the dialog before loadPriceConfig runs, and its result comes back
        // through priceConfigView in bindData; a user who is not logged in is sent to login
        // instead.
        iv_open_box.setOnClickListener {
            arguments?.getString(Box_Id)?.let { id ->
                if (AccountRepository.isLoggedIn()) {
                    mBoxPayDialog.show()
                    mViewModel.loadPriceConfig(id)
                } else {
                    AccountRepository.requireLogin(mContext)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_box_info
    override fun getPageName(): String ="欧盒"
    companion object{
        const val  BoxImages_key = "BoxImages_key"
        const val  BoxImage_key = "BoxImage_key"
        const val  Box_Id = "Box_Id"
        const val  Box_money = "Box_money"
        const val  Box_del_money = "Box_del_money"
        /**
         * Stores all five strings under the companion keys, which initView and setListener read
         * back.
         */
        fun newInstance(boxImages: ArrayList<String>, boxPath: String,id: String, money: String, del_money : String
        ): BoxInfoFragment {
            val bundle = Bundle()
            val boxInfoFragment= BoxInfoFragment()
            bundle.putStringArrayList(BoxImages_key ,boxImages)
            bundle.putString(BoxImage_key ,boxPath)
            bundle.putString(Box_Id ,id)
            bundle.putString(Box_money ,money)
            bundle.putString(Box_del_money ,del_money)
            boxInfoFragment.arguments = bundle
            return boxInfoFragment
        }
    }
}
