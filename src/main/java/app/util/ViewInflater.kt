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
