/*
 * A FrameLayout that inflates an icon-over-text layout and fills the icon and text from the
 * vit_icon and vit_text XML attributes. It also gives the dot view an oval background and lets
 * callers switch a color filter on the icon.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.GradientFactory
import base.lib.android.ui.ext.attrs
import base.lib.android.ui.ext.getColorCompat
import base.lib.android.ui.ext.loadImage
import io.belvinor.groupdating.R

class VerticalIconTextView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attr, defStyleAttr) {
    init {
        inflate(context, R.layout.include_vertical_icon_text, this)
        attrs(attr, io.belvinor.groupdating.R.styleable.VerticalIconTextView) {
            // A missing vit_icon attribute yields resource id 0, which is passed to loadImage as
            // is.
            findViewById<ImageView>(R.id.ivIcon).loadImage(getResourceId(io.belvinor.groupdating.R.styleable.VerticalIconTextView_vit_icon, 0))
            findViewById<TextView>(R.id.tvContent).apply {
                text = getString(io.belvinor.groupdating.R.styleable.VerticalIconTextView_vit_text)
            }
        }
        findViewById<ImageView>(R.id.ivDot).apply {
            background = GradientFactory.createOvalDrawable()
        }
    }

    fun setIconTinted(tinted: Boolean) {
        // true removes any color filter so the icon shows its own colors, and false tints it with
        // light_blue_cf. The icon view is looked up again on each call.
        if (tinted) {
            findViewById<ImageView>(R.id.ivIcon).clearColorFilter()
        } else {
            findViewById<ImageView>(R.id.ivIcon).apply {
                setColorFilter(this@VerticalIconTextView.context.getColorCompat(com.netease.nim.uikit.R.color.light_blue_cf))
            }
        }
    }
}
