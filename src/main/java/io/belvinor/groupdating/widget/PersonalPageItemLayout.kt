/*
 * Row with a title and a dot indicator; the title is read once from the itemTitle attribute and
 * stored, so setCount can rebuild the label from it instead of from the current text.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.belvinor.groupdating.R
import kotlinx.android.synthetic.main.layout_personal_page_item.view.*
import app.util.GradientFactory

class PersonalPageItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var title = ""

    init {
        View.inflate(context, R.layout.layout_personal_page_item, this)
        attrs?.let {
            context.obtainStyledAttributes(
                it, R.styleable.PersonalPageItemLayout
            )?.apply {
                val text = getString(R.styleable.PersonalPageItemLayout_itemTitle)
                tvTitle.text = text
                // A missing attribute leaves the stored title empty, so setCount then shows only
                // "(n)".
                title = text ?: ""
                recycle()
            }
        }
        ivDot.background = GradientFactory.createOvalDrawable()
    }

    fun setDotVisible(visible: Boolean) {
        ivDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCount(count: Int) {
        // With the title "Fans" and a count of 3 the label reads "Fans(3)".
        tvTitle.text = "${title}($count)"
    }
}
