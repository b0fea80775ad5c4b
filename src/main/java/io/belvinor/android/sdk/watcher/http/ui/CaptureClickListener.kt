/*
 * Starts HttpCaptureDetailActivity from the tapped view's own context, passing the whole capture
 * as the "data" extra.
 */
package io.belvinor.android.sdk.watcher.http.ui

import android.content.Intent
import android.view.View
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

/**
 * Opens the detail of a captured request, its request and response tabs.
 */
class CaptureClickListener(private val capture: HttpCapture) : View.OnClickListener {

    override fun onClick(v: View) {
        v.context.startActivity(Intent(v.context, HttpCaptureDetailActivity::class.java).putExtra("data", capture))
    }
}
