/*
 * Once started, counts down 30 seconds in one-second ticks, showing the whole seconds left in
 * tvTimer. When it finishes, it shows the resend text and hides tvResendCode.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import main.ClicFlyer.presentation.BaseApplication

class ResendCodeTimer(
    private val tvTimer: TextView,
    private val context: Context,
    private val tvResendCode: TextView
) : CountDownTimer(30000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the remainder, so 29500 ms shows as 29. If BaseApplication.app is
        // null, the format string becomes "null".
        tvTimer.text = String.format(
            BaseApplication.app?.getLocalStringValue(
                "in_seconds_placeholder",
                context
            ).toString(), millisUntilFinished / 1000
        )
    }

    override fun onFinish() {
        tvTimer.text = BaseApplication.app?.getLocalStringValue("resend_text", context)
        tvResendCode.visibility = View.GONE
    }
}
