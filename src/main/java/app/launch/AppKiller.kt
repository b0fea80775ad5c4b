package app.launch

import com.alipay.sdk.app.PayResultActivity

object AppKiller : Runnable {
    override fun run() {
        PayResultActivity.a.c()
        // Ends the process, so nothing queued after this runs.
        System.exit(0)
    }
}
