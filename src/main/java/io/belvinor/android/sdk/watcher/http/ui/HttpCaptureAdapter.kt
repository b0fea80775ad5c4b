/*
 * Binds each HttpCapture to a list row and colours the status code and side bar by the request's
 * outcome. A complete request with a valid status is green, or yellow if overtimeWarning is true.
 * A complete request with an invalid status is red. A failed request is red and shows its error
 * text. Any other status is grey. On each bind the row and its progress bar get new listeners
 * built for that row's capture.
 */
package io.belvinor.android.sdk.watcher.http.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.getColorCompat
import app.common.android.ext.setProgressClickListener
import io.belvinor.android.sdk.watcher.core.view.BaseFloatAdapter
import io.belvinor.android.sdk.watcher.http.R
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import kotlinx.android.synthetic.main.list_http_item.view.*

internal class HttpCaptureAdapter : BaseFloatAdapter<RecyclerView.ViewHolder, HttpCapture>() {

    // Every row uses the same view type and holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HttpCaptureViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates HttpCaptureViewHolder.
        holder as HttpCaptureViewHolder
        val capture = items[position]

        val v = holder.itemView
        // Entries that are neither complete nor failed are still waiting for their answer: grey
        run bind@{
            val color: Int
            when (capture.getStatus()) {
                HttpCapture.Status.Complete -> {
                    val tvError = v.tvError
                    // Hidden again because a recycled row may still show the error text of an
                    // earlier failed capture.
                    tvError.visibility = View.GONE
                    // For example, a complete valid capture is green, but it turns yellow when
                    // overtimeWarning reports a slow request.
                    color = if (capture.isValidStatus())
                        ContextCompat.getColor(v.context, if (capture.overtimeWarning()) R.color.yellow else R.color.green)
                    else
                        v.context.getColorCompat(R.color.red)
                }
                HttpCapture.Status.Failed -> {
                    val tvError = v.tvError
                    tvError.visibility = View.VISIBLE
                    tvError.text = capture.error
                    color = v.context.getColorCompat(R.color.red)
                }
                else -> {
                    v.tvError.visibility = View.GONE
                    color = v.context.getColorCompat(R.color.grey_ab)
                }
            }
            v.tvCode.setTextColor(color)
            // Rebuilt on each bind so a recycled row's listener refers to this capture, not the
            // one it showed before.
            v.progressbar.setProgressClickListener(ProgressClickListener(holder, capture))

            v.viewStatus.setBackgroundColor(color)
            v.tvCode.text = capture.statusCode.toString()
            v.tvPath.text = "[${capture.method}] ${capture.path}"
            v.tvTime.text = capture.getReqStartTime()
            v.tvDuration.text = "${capture.duration}ms"
        }
        holder.itemView.run {
            // Replaced on each bind for the same reason as the progress listener.
            setOnClickListener(CaptureClickListener(capture))
        }
    }

}
