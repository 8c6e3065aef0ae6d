/* Stand-in for the count-down text view (cn.leo.countdowntextview), which no registry here serves. */
package cn.leo.countdowntextview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.TextView
import java.util.concurrent.TimeUnit

class CountDownTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var normalText = ""
    private var prefixSuffix = "" to ""
    private var closeKeep = false
    private var clickable = true
    private var formatTime = true
    private var unit = TimeUnit.SECONDS
    private var timer: CountDownTimer? = null

    fun setNormalText(text: String) {
        normalText = text
        if (timer == null) setText(text)
    }

    fun setCountDownText(prefix: String, suffix: String) { prefixSuffix = prefix to suffix }

    fun setCloseKeepCountDown(keep: Boolean) { closeKeep = keep }

    fun setCountDownClickable(clickable: Boolean) { this.clickable = clickable }

    fun setShowFormatTime(show: Boolean) { formatTime = show }

    fun setIntervalUnit(unit: TimeUnit) { this.unit = unit }

    fun startCountDown(time: Long) {
        val interval = unit.toMillis(1)
        timer?.cancel()
        isEnabled = clickable
        timer = object : CountDownTimer(time * interval, interval) {
            override fun onTick(left: Long) {
                val s = (left + 999) / 1000
                val shown = if (formatTime) "%02d:%02d".format(s / 60, s % 60) else (left + interval - 1) / interval
                text = "${prefixSuffix.first}$shown${prefixSuffix.second}"
            }

            override fun onFinish() {
                timer = null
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
