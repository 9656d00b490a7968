/*
 * Turns a text view into a countdown label. startCount saves the current label, optionally
 * disables the view, switches to the countdown colour and starts a CountDownTimer. The timer's
 * ticks rewrite the text with the seconds left, and its finish puts back the saved label, the
 * normal colour and the enabled state. originalText and isRunning are shared between the view and
 * its inner timer, so a restart in mid-count keeps the first saved label. reset ends a countdown
 * at once by running that same finish step by hand.
 */
package cn.net.telridor.zoo.main.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cn.briletia.gumpert.common.utils.StringUtils

import java.text.DateFormat

class TimeCountTextView : AppCompatTextView {

    var originalText: String? = null
    var countDownTip: String? = null
    private var timer: CountDownTimer? = null

    /**
     * The setter raises a flag, so the countdown colour is applied only after a caller assigns
     * one; until then the default 0 is never used as a colour.
     */
    var countDownTextColor: Int = 0
        set(value) {
            field = value
            countDownTextColorSet = true
        }
    var normalTextColor: Int = 0
        set(value) {
            field = value
            normalTextColorSet = true
        }
    private var normalTextColorSet = false
    private var countDownTextColorSet = false

    var isRunning: Boolean = false
        private set

    private var dateFormat: DateFormat? = null
    /**
     * Total countdown length in milliseconds; the default is 60000, which is 60 s. It is read each
     * time startCount builds its default timer, so change it before calling startCount.
     */
    var countTotalTime: Int = 60 * 1000
    private val tickInterval = 1000

    var needAutoDisable = true

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?, def: Int) : this(context, attrs)

    fun setDateFormat(dateFormat: DateFormat) {
        this.dateFormat = dateFormat
    }

    @JvmOverloads
    fun startCount(timer: CountDownTimer? = TextCountDownTimer(countTotalTime.toLong(), tickInterval.toLong())) {
        if (needAutoDisable) {
            isEnabled = false
        }
        // Cancel any timer still running so two countdowns never write to the text at once; a
        // restart always leaves exactly one active, and keeps the label saved by the first start.
        if (this.timer != null) this.timer!!.cancel()
        if (!isRunning) originalText = text.toString()
        if (countDownTextColorSet) {
            setTextColor(countDownTextColor)
        }
        this.timer = timer
        this.timer!!.start()
        isRunning = true
    }

    /**
     * Cancels the timer, then runs its onFinish directly, so the label, colour and enabled state
     * come back right away. If no timer was ever started, nothing happens.
     */
    fun reset() {
        timer?.cancel()
        timer?.onFinish()
    }

    /**
     * Inner class so its callbacks can write the enclosing view's text, colour, enabled state and
     * isRunning.
     */
    private inner class TextCountDownTimer(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onFinish() {
            if (needAutoDisable) {
                isEnabled = true
            }
            if (normalTextColorSet) {
                setTextColor(normalTextColor)
            }
            text = originalText
            isRunning = false
        }

        /**
         * Integer division drops the fraction, so 59400 ms left shows as "59s".
         */
        override fun onTick(millisUntilFinished: Long) {
            // 用传入的文案和剩余时间生成的文案拼接
            text = if (StringUtils.isBlank(countDownTip)) {
                (millisUntilFinished / 1000).toString() + "s"
            } else {
                // The seconds are passed as a String, so countDownTip must use a %s placeholder; a
                // numeric specifier such as %d would throw at format time.
                String.format(countDownTip!!, (millisUntilFinished / 1000).toString())
            }
        }
    }
}
