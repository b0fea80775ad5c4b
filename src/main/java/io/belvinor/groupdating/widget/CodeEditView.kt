/*
 * Numeric code entry widget in which a hidden 1x1 EditText receives all typing while a row of
 * bordered TextViews displays the digits. The text watcher and key listener are given this view
 * and work on the boxes through textViews and editView. Construction reads editViewCount,
 * borderSize, borderMargin and textSize once, so changing them afterwards neither rebuilds the
 * boxes nor changes the length filter. showKeyboard focuses the hidden field after a short delay
 * and forces the soft keyboard open; it runs at construction and on click.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.getColorCompat
import app.ext.dpToPx
import io.belvinor.groupdating.R
import app.ui.codeedit.CodeEditKeyListener
import app.ui.codeedit.CodeEditTextWatcher
import app.util.GradientFactory

class CodeEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    var onInputEndAction: ((String) -> Unit)? = null

    /**
     * Lazy, so the EditText is built on first access and reads editViewCount then for its length
     * limit; addView inside apply adds the EditText to this frame, since EditText itself has no
     * addView.
     */
    val editViewLazy = lazy {
        EditText(context).apply {
            maxLines = 1
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(editViewCount))
            // Zero text size, a one-pixel size, no background and no cursor keep the field
            // invisible while it can still take focus and input.
            textSize = 0f
            height = 1
            width = 1
            background = null
            isCursorVisible = false
            addView(this)
        }
    }

    internal val editView get() = editViewLazy.value
    var editViewCount = 4
    var borderSize = 50
    var borderMargin = 15
    var textSize = 28
    internal val textViews = arrayListOf<TextView>()


    fun showKeyboard() {
        // The 300 ms delay gives the view time to attach before focus is requested and the
        // keyboard is forced open.
        editView.postDelayed({
            editView.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                (this@CodeEditView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                    0,
                    InputMethodManager.SHOW_FORCED
                )
            }

        }, 300)
    }

    /**
     * Both the visible boxes and the hidden text must be cleared, or the next keystroke would
     * continue the old code.
     */
    fun clearInput() {
        textViews.forEach { it.text = "" }
        editView.setText("")
    }

    init {
        // Skipped in the layout editor preview, where listeners, boxes and the keyboard are not
        // needed.
        if (!isInEditMode) {
            editView.addTextChangedListener(CodeEditTextWatcher(this))
            editView.setOnKeyListener(CodeEditKeyListener(this))
            val container = LinearLayout(context)

            val w = context.dpToPx(borderSize)
            val h = context.dpToPx(borderSize)
            // Width and height both come from borderSize, so every box is square.
            val lp = FrameLayout.LayoutParams(w, h)

            // One drawable instance is used as the background of every box.
            val bg = GradientFactory.roundRectWithStroke(
                radius = 18,
                strokeWidth = 1,
                strokeColor = context.getColorCompat(R.color.purple_e4)
            )
            for (i in 0 until editViewCount) {
                lp.setMargins(
                    if (i == 0) {
                        0
                    } else {
                        context.dpToPx(borderMargin)
                    }, lp.topMargin, lp.rightMargin, lp.bottomMargin
                )
                val textView = TextView(context).apply {

                    background = bg
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, this@CodeEditView.textSize.toFloat())
                    layoutParams = lp

                }
                textViews.add(textView)
                textView.setTextColor(textView.context.getColorCompat(R.color.light_blue_49))
                container.addView(textView)
            }
            addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            showKeyboard()
        }
    }


    /**
     * Tapping the widget reopens the keyboard, because the real input field is hidden.
     */
    override fun onClick(v: View) {
        showKeyboard()
    }


}
