/*
 * Card view for character cards, naming CharacterCard as the Gson target and a fixed layout
 * resource. Its binder fills title, subtitle, description, a purple title line and a dashed
 * divider, then appends one inflated row per item. Each row binds left and right name/value pairs,
 * highlighting the side chosen by highlightLeft(), and a progress bar set from max() and colored
 * from the left item.
 */
package io.belvinor.groupdating.business.card

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import app.shared.main.feature.card.CharacterTextStyler
import app.shared.main.widget.DashDrawable
import app.shared.main.common.helper.ViewInflater
import app.shared.main.common.helper.ShapeFactory
import belvinor.android.data.bean.CharacterCard
import belvinor.android.data.bean.CharacterItemWrapper
import io.belvinor.groupdating.R
import io.belvinor.groupdating.business.card.widget.CardDashView
import io.belvinor.groupdating.business.card.widget.CardProgressView
import lib.ui.kit.common.ext.dp
import lib.ui.kit.common.ext.enableMarquee

class CharacterCardView
/**
 * JvmOverloads generates Java constructors taking one, two or three arguments; attrs is passed to
 * the superclass as null.
 */
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView<CharacterCard>(context, null, defStyleAttr) {
  override val dataClass
    get() = CharacterCard::class.java

  override val layoutResId: Int
    get() = 2131492961

  companion object {
    /**
     * Only the left pair is highlighted when highlightLeft() is true, otherwise only the right
     * pair.
     */
    fun createCharacterItemView(view: CharacterCardView, item: CharacterItemWrapper): View =
        ViewInflater.inflate(2131492962, view).apply {
          CharacterTextStyler.bindPair(
              findViewById<TextView>(R.id.tvLeftName),
              findViewById<TextView>(R.id.tvLeftValue),
              item.left,
              item.highlightLeft()
          )
          CharacterTextStyler.bindPair(
              findViewById<TextView>(R.id.tvRightName),
              findViewById<TextView>(R.id.tvRightValue),
              item.right,
              !item.highlightLeft()
          )

          findViewById<CardProgressView>(R.id.progressView).run {
            // Rotated 180 degrees when the left side is highlighted, so the bar is drawn mirrored;
            // Color.parseColor throws if the left color text cannot be parsed.
            progress = item.max()
            progressPaint.color = Color.parseColor(item.left.color)
            rotation = if (item.highlightLeft()) 180F else 0F
            // Forces a redraw after progress and the paint color are changed.
            invalidate()
          }
        }
  }

  private inner class CharacterCardBinder(private val root: View) : (CharacterCard) -> Unit {

    /**
     * Rows are appended to layCharacter's existing children, so binding the same root twice
     * repeats them.
     */
    override fun invoke(input: CharacterCard) = root.run {
      findViewById<TextView>(R.id.tvCardTitle).text = input.cardTitle
      findViewById<TextView>(R.id.tvCardTitle).enableMarquee()
      findViewById<TextView>(R.id.tvCardSubtitle).text = input.cardSubtitle
      findViewById<TextView>(R.id.tvCardDescription).text = input.cardDescription
      findViewById<View>(R.id.tvCardTitleLine).background =
          ShapeFactory.roundedBackground(Color.parseColor("#6C3AD4"), 24)
      findViewById<CardDashView>(R.id.dash).run {
        // The drawable gets the same purple as the title line through both dashColor and its
        // paint, then redraws; run returns the drawable itself.
        background = DashDrawable(context).run {
          val color = Color.parseColor("#6C3AD4")
          dashColor = color
          paint.color = color
          invalidateSelf()
          this
        }
      }

      input.items.forEach {
        val itemView = createCharacterItemView(this@CharacterCardView, it)
        findViewById<LinearLayout>(R.id.layCharacter).addView(itemView)
        // Margins are set after addView, when the row holds LinearLayout params, which are
        // MarginLayoutParams; each row gets a 20dp top margin.
        itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
          topMargin = this@run.context.dp(20)
        }
      }
    }
  }

  // Each call builds a new binder tied to the given root view.
  override fun createBinder(view: View): (CharacterCard) -> Unit = CharacterCardBinder(view)
}
