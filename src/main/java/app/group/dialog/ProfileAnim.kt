package app.group.dialog

import android.view.View
import app.ext.fadeIn

/** Shows the view with a fade-in. */
fun View.anim() = fadeIn().start()
