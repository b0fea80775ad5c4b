/*
 * Row with a title, a value and a dot indicator; an empty value shows the hint from the itemHint
 * attribute in a placeholder color instead. Layouts and attributes come from the app's R, aliased
 * AppR, while the two text colors come from the imported uikit R. setValue keeps the real value
 * apart from the displayed text, so getValue never returns the hint.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ext.getColorCompat
import com.netease.nim.uikit.R
import io.belvinor.groupdating.R as AppR
import kotlinx.android.synthetic.main.layout_profile_item.view.*
import app.util.GradientFactory

class ProfileItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var value: String = ""
    private var hint: String = ""

    init {
        View.inflate(context, AppR.layout.layout_profile_item, this)

        /**
         * 属性设置
         */
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                AppR.styleable.ProfileItemLayout
            )?.apply {
                val titleText = getString(AppR.styleable.ProfileItemLayout_itemTitle)
                tvTitle.text = titleText
                hint = getString(AppR.styleable.ProfileItemLayout_itemHint) ?: ""
                recycle()
            }
        }
        // Applied after the attributes are read, so the hint is already loaded and shown as the
        // initial placeholder.
        setValue("")

        ivDot.background = GradientFactory.createOvalDrawable()

    }


    fun setValue(value: String) {
        this.value = value
        tvValue.setTextColor(
            context.getColorCompat(
                if (value.isEmpty()) {
                    // An empty value switches to the placeholder color, and the non-empty branch
                    // restores the normal text color.
                    R.color.blue_60
                } else {
                    R.color.text_color_5a
                }
            )
        )
        tvValue.text = value.ifEmpty {
            hint
        }
    }

    /**
     * Returns the stored value, which is empty while the hint is displayed.
     */
    fun getValue() = value

    fun setDotVisible(visible: Boolean) {
        ivDot.visibility = if (visible) View.VISIBLE else View.GONE
    }


}
