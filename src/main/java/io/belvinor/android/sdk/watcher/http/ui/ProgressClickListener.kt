/*
 * Forwards the tap to a CaptureClickListener with the holder's row view instead of the bar, so the
 * detail screen opens from the row's context.
 */
package io.belvinor.android.sdk.watcher.http.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

/**
 * A tap on a row's progress bar opens the capture, as a tap on the row does.
 */
class ProgressClickListener(private val holder: RecyclerView.ViewHolder, private val capture: HttpCapture) : View.OnClickListener {

    override fun onClick(v: View) {
        CaptureClickListener(capture).onClick(holder.itemView)
    }
}
