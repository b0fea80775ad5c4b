/*
 * Plain view whose only drawing is the DashDrawable set as its background at construction;
 * @JvmOverloads provides the two-argument constructor used by XML inflation.
 */
package io.belvinor.groupdating.business.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import common.app.ui.drawable.DashDrawable

class CardDashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    init {
        background = DashDrawable(context)
    }
}
