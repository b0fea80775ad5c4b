package app.text.span.callback

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/** Holds a drawable span's place, drawing nothing, until its image arrives. */
class PlaceholderDrawable : ColorDrawable(Color.TRANSPARENT)
