/*
 * A TextSwitcher that shows one single-line, end-ellipsized text with switch animations. makeView
 * builds each child from the current textColor and textSize, and the property setters restyle
 * children that already exist. setText skips the switch when the shown text is unchanged.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import base.lib.android.ui.ext.getColorCompat
import com.netease.nim.uikit.R

class TextSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {
    /**
     * textColor and textSize must stay declared before init. Property initializers run in order,
     * and setFactory in init calls makeView, which reads both values.
     */
    var textColor: Int = context.getColorCompat(R.color.text_color_ab)
        set(value) {
            field = value
            children.map { it as TextView }.forEach { it.setTextColor(value) }
        }

    var textSize: Float = 14f
        set(value) {
            field = value
            children.map { it as TextView }.forEach { it.textSize = value }
        }

    init {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_switch_in)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_switch_out)
        setFactory(this)
        // Runs after setFactory so that the views it created exist. The cast expects
        // FrameLayout.LayoutParams on each child and throws otherwise.
        children.forEach {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            it.layoutParams = params
        }
    }

    override fun makeView(): View {
        return AppCompatTextView(this.context).apply {
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine()
            textSize = this@TextSwitchView.textSize
            setTextColor(this@TextSwitchView.textColor)
        }
    }

    override fun setText(text: CharSequence) {
        // Comparing against the displayed child avoids replaying the in and out animations for
        // identical text.
        if ((this.getChildAt(this.displayedChild) as TextView).text == text) {
            return
        } else {
            super.setText(text)
        }
    }
}
