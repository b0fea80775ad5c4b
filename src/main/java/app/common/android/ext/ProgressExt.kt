package app.common.android.ext

import android.view.View

/** Sets what a tap on a list row's progress bar does. */
fun View.setProgressClickListener(listener: View.OnClickListener) = setOnClickListener(listener)
