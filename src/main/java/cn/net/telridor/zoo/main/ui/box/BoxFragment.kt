/*
 * Shows a box image and a stream of bubbles built from its goods images, and opens BoxInfoActivity
 * with the box id when the box or hand icon is tapped. The box arrives as a serializable argument
 * from newInstance. initView reads it back and fills Imags with 18 URLs, and addBubble then hands
 * batches of three circular image views to bus. Lifecycle callbacks pass pause, resume, stop and
 * cancel on to bus, and its pause state also gates the timed bubble loop.
 */
package cn.net.telridor.zoo.main.ui.box

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.box.bean.BoxesBean

import app.ui.box.listener.BoxBubbleListener
import app.ui.box.listener.PulseAnimatorListener

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import framework.app.base.core.ui.image.loader.ImageLoader

import kotlinx.android.synthetic.main.fragment_box.*
import kotlinx.coroutines.delay

class BoxFragment : BaseAppFragment() {
    companion object {
        const val BoxInfo = "BoxInfo"
        /**
         * Stores the bean under the BoxInfo key, which initView reads back with a safe cast, so a
         * missing or wrong-typed argument leaves boxInfo null.
         */
        fun newInstance(boxInfo:BoxesBean) = BoxFragment().apply {
            arguments = Bundle().apply {
                putSerializable(BoxInfo,boxInfo)
            }
        }
    }

    var boxInfo:BoxesBean? = null

    val Imags = mutableListOf<String>()

    var onlyOne = false

    var mNextPosition = 0

    override fun getLayoutId() = R.layout.fragment_box

    override fun setListener() {
        super.setListener()
        bus.setOnBubbleShapeListener(BoxBubbleListener(this))
        // The box image and the hand icon both open BoxInfoActivity with the box id as an extra;
        // with no activity attached the tap does nothing.
        iv_box.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(BoxInfoActivity.EXTRA_SELECTED_BOX_ID, boxInfo?.id)
            activity?.let {
                val intent = Intent(it, BoxInfoActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        icon_box_shou.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(BoxInfoActivity.EXTRA_SELECTED_BOX_ID, boxInfo?.id)
            activity?.let {
                val intent = Intent(it, BoxInfoActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        // The coroutine runs only while the fragment is resumed. It adds one batch at once and
        // then, whenever bus is not paused, adds another every two seconds.
        bus.post {
            lifecycleScope.launchWhenResumed {
                // onlyOne becomes true once a batch has been added, so a later run of this block
                // skips both the first batch and the loop.
                if (onlyOne) return@launchWhenResumed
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

    override fun initView() {
        boxInfo = arguments?.getSerializable(BoxInfo) as? BoxesBean
        boxInfo?.run {
            // With no goods images, Imags stays empty and addBubble returns at once.
            if (good_images.isNotEmpty()) {
                iv_box.let {
                    ImageLoader.loadImage(it,image_details)
                }
                //加载泡泡图片
                val goodsImageSize = good_images.size
                // Cycles through good_images to fill exactly 18 slots; with 5 images the order is
                // 0–4 three times, then 0, 1, 2.
                var index = 0
                for (i in 0 until 18) {
                    Imags.add(good_images[index])
                    index++
                    if (index == goodsImageSize) {
                        index = 0
                    }
                }
            }
        }
        initBoxAnimator()
    }

    override fun bindData() {

    }

    override fun getPageName(): String {
        return "欧盒"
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
        // Restarts the hand animation on every resume, before bus resumes.
        initHandAnimator()
        bus.resume()
    }
     override fun onStop() {
        super.onStop()
        bus.stop()
    }



    /**
     * 添加泡泡
     */
    fun addBubble() {
        val circleImages = mutableListOf<ImageView>()
        // Returns before onlyOne is set, so with no images the loop guard stays false.
        if (Imags.size <= 0)
            return
        // Takes three images per call, the three bubbles the view shows, wrapping round the list.
        // With 18 entries, successive calls start at 0, 3, 6, 9, 12 and 15.
        for (i in 0..2) {
            val imageUrl = Imags[mNextPosition]
            // Each bubble is a circular image with a 1dp border in #7000ff, loaded from the
            // current URL.
            circleImages.add(CircleImageView(context).apply {
                borderColor = Color.parseColor("#7000ff")
                borderWidth = SizeUtils.dp2px(1.0f)
                ImageLoader.loadImage(
                    this,imageUrl)
                Glide.with(this@BoxFragment).load(imageUrl).into(this)

            })
            mNextPosition++
            if (mNextPosition == Imags.size)
                mNextPosition = 0
        }
        // Hands the batch to bus and records that at least one batch has been shown.
        bus.addBubble(circleImages)
        onlyOne = true
    }


    private fun initBoxAnimator(){
        // Rocks the box between -8 and 8 degrees over 1000 ms after a 3000 ms delay; any repeat
        // depends on PulseAnimatorListener.
        val animator = ObjectAnimator.ofFloat(iv_box, "Rotation", 0.0f, -8.0f, 8.0f, -8.0f, 8.0f,0.0f)
        animator.duration = 1000
        animator.startDelay = 3000
        animator.addListener(PulseAnimatorListener(animator))
        animator.start()
    }

    private fun initHandAnimator(){
        //手的渐变动画
        val scaleHand = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleHand.duration = 1000
        scaleHand.repeatMode = ScaleAnimation.REVERSE
        scaleHand.repeatCount = ScaleAnimation.INFINITE
        icon_box_shou.animation = scaleHand
        scaleHand.start()
    }

}
