/* Stand-in for the count-down text view (cn.leo.countdowntextview), which no registry here serves. */
package cn.leo.countdowntextview

import android.content.Context
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.TextView
import java.util.concurrent.TimeUnit

/**
 * Ticks once per unit, showing the prefix, the remaining units rounded up (formatted as elapsed
 * time unless turned off) and the suffix. When done it enables itself and restores the normal
 * text.
 */
class CountDownTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var normalText = ""
    private var affixes = arrayOf("", "")
    private var closeKeep = false
    private var countDownClickable = true
    private var showFormatTime = true
    private var unit = TimeUnit.SECONDS
    private var timer: CountDownTimer? = null

    fun setNormalText(text: String) = setText(text).also { normalText = text }
    fun setCountDownText(prefix: String, suffix: String) = run { affixes = arrayOf(prefix, suffix) }
    fun setCloseKeepCountDown(keep: Boolean) = run { closeKeep = keep }
    fun setCountDownClickable(clickable: Boolean) = run { countDownClickable = clickable }
    fun setShowFormatTime(show: Boolean) = run { showFormatTime = show }
    fun setIntervalUnit(unit: TimeUnit) = run { this.unit = unit }

    fun startCountDown(time: Long) {
        val interval = unit.toMillis(1)
        isEnabled = countDownClickable
        timer?.cancel()
        timer = object : CountDownTimer(time * interval, interval) {
            override fun onTick(left: Long) {
                val units = (left + interval - 1) / interval
                val shown = if (showFormatTime) DateUtils.formatElapsedTime(unit.toSeconds(units)) else units
                text = "${affixes[0]}$shown${affixes[1]}"
            }

            override fun onFinish() {
                isEnabled = true
                text = normalText
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        if (!closeKeep) timer?.cancel()
        super.onDetachedFromWindow()
    }
}
