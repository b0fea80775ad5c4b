package app.pay

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import belvinor.android.uikitmidway.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows the time left to pay the deposit as hh:mm:ss in the pin's tvCountDown; at the end the
 * panel reloads, so it shows the group's new state.
 */
class CountDownToPay(
    private val view: View,
    restMillis: Long,
    interval: Long,
    private val owner: TeamPinView
) : CountDownTimer(restMillis.coerceAtLeast(0), interval) {

    override fun onTick(millisUntilFinished: Long) {
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        view.findViewById<TextView>(R.id.tvCountDown).text =
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    override fun onFinish() {
        view.findViewById<TextView>(R.id.tvCountDown).text =
            String.format(Locale.US, "%02d:%02d:%02d", 0, 0, 0)
        owner.loadPay(owner.pay.groupId)
    }
}
