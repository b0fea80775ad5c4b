/*
 * Draws one row of option choices from an inflated cell layout. bindCards walks the cards and
 * fills the text views that viewMap finds, in order. For a selected card, it moves the selection
 * marker under that card's text and loads the card's icon. Child views are fetched through
 * findCachedView, which keeps each looked-up child in a map, so repeated binding does not search
 * the tree again.
 */
package io.belvinor.groupdating.business.card

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.android.app.ui.util.DrawableFactory
import common.lib.android.ui.ext.loadImage
import belvinor.android.data.bean.OptionCustomCard
import io.belvinor.groupdating.R

class OptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_option_card_cell, this)
    }

    fun bindCards(cards: List<OptionCustomCard>) {
        cards.forEachIndexed { index, card ->
            findCachedView<View>(R.id.viewBackground).apply {
                background = DrawableFactory.createRoundDrawable(
                    Color.parseColor(card.unselectedBackgroundColor), 12
                )
            }

            // A card whose index has no matching text view is skipped entirely. For example, a
            // fourth card is skipped when the layout holds three text views.
            viewMap[index]?.apply {
                text = card.text
                setTextColor(
                    if (card.isSelected) {
                        Color.parseColor(card.selectedTextColor)
                    } else {
                        Color.parseColor(card.unselectedTextColor)
                    }
                )

                if (card.isSelected) {
                    findCachedView<View>(R.id.viewSelected).apply {
                        // Pinning the marker's start and end to the chosen text view's id makes
                        // the marker span exactly that option. The params are reassigned so the
                        // new constraints take effect.
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            viewMap[index]?.apply {
                                startToStart = id
                                endToEnd = id
                            }
                        }

                        findCachedView<View>(R.id.viewSelected).apply {
                            background = DrawableFactory.createRoundStrokeDrawable(
                                Color.parseColor(card.selectedBackgroundColor),
                                12,
                                4,
                                Color.parseColor(card.unselectedBackgroundColor)
                            )
                        }
                    }

                    findCachedView<ImageView>(R.id.ivPic).apply {
                        loadImage(card.icon?.middle().orEmpty())
                    }
                }
            }
        }
    }

    // Option text views beside the selection marker, keyed by their position
    private val viewMap: Map<Int, TextView> by lazy {
        // This is built on first access from bindCards, after init has inflated the layout.
        // Siblings that are not TextViews are dropped before indexing, so the keys run 0, 1, 2 in
        // child order.
        val optionLayout = findViewById<View>(R.id.viewSelected).parent as ViewGroup
        (0 until optionLayout.childCount)
            .map { optionLayout.getChildAt(it) }
            .filterIsInstance<TextView>()
            .withIndex()
            .associate { it.index to it.value }
    }

    /**
     * Stays null until the first findCachedView call creates the map.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns the cached child for the id if there is one. Otherwise it looks the child up with
     * findViewById and stores it, and the first call also creates the map.
     */
    fun <VB : View> findCachedView(id: Int) = if (viewCache == null) {
        viewCache = HashMap()
        findViewById<VB>(id).apply { viewCache!![id] = this@apply }
    } else {
        viewCache?.get(id) as? VB ?: findViewById<VB>(id).apply { viewCache?.set(id, this@apply) }
    }
}
