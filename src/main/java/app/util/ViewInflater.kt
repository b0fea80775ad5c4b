package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * @param root 为了解析 LayoutParams
 */
fun inflate(
    context: Context,
    @LayoutRes id: Int,
    root: ViewGroup = FrameLayout(context)
): View =
    LayoutInflater.from(context)
        .inflate(id, root, false)

/** The inflater under the name some callers use; the root only supplies LayoutParams. */
object ViewInflater {
    @Suppress("UNCHECKED_CAST")
    fun <T : View> inflate(context: Context, @LayoutRes id: Int): T = inflate(context, id, FrameLayout(context)) as T

    fun inflateView(context: Context, @LayoutRes id: Int): View = inflate(context, id, FrameLayout(context))
}
