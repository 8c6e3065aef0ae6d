/*
 * Stand-in for the count-down text view (cn.leo.countdowntextview), which no registry this build reaches serves:
 * the members this app calls. It counts down in the given unit as prefix + time left + suffix, then shows the
 * normal text again.
 */
package cn.leo.countdowntextview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.TextView
import java.util.concurrent.TimeUnit

class CountDownTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var normalText = ""
    private var prefix = ""
    private var suffix = ""
    private var closeKeepCountDown = false
    private var countDownClickable = true
    private var showFormatTime = true
    private var intervalUnit = TimeUnit.SECONDS
    private var timer: CountDownTimer? = null

    fun setNormalText(text: String) {
        normalText = text
        if (timer == null) setText(text)
    }

    fun setCountDownText(prefix: String, suffix: String) {
        this.prefix = prefix
        this.suffix = suffix
    }

    fun setCloseKeepCountDown(keep: Boolean) { closeKeepCountDown = keep }

    fun setCountDownClickable(clickable: Boolean) { countDownClickable = clickable }

    fun setShowFormatTime(show: Boolean) { showFormatTime = show }

    fun setIntervalUnit(unit: TimeUnit) { intervalUnit = unit }

    fun startCountDown(time: Long) {
        val interval = intervalUnit.toMillis(1)
        timer?.cancel()
        isEnabled = countDownClickable
        timer = object : CountDownTimer(time * interval, interval) {
            override fun onTick(millisUntilFinished: Long) {
                val left = (millisUntilFinished + interval - 1) / interval
                val seconds = intervalUnit.toSeconds(left)
                text = prefix + (if (showFormatTime) "%02d:%02d".format(seconds / 60, seconds % 60) else left) + suffix
            }

            override fun onFinish() {
                timer = null
                isEnabled = true
                text = normalText
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        if (!closeKeepCountDown) timer?.cancel()
        super.onDetachedFromWindow()
    }
}
