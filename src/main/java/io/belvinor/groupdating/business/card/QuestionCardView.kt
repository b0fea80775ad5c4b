/*
 * Renders a question card by stacking one question-and-answer cell per QuestionCard into the
 * card's item container. Dividers are placed between cells, and the ivQa icon shows only on the
 * first cell.
 */
package io.belvinor.groupdating.business.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.android.app.ui.util.inflateLayout
import common.lib.android.ui.ext.dp
import belvinor.android.data.bean.QuestionCard
import belvinor.android.data.bean.QuestionCardWrapper
import io.belvinor.groupdating.R
import io.belvinor.groupdating.business.card.widget.CardDashView

class QuestionCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    BaseCardView<QuestionCardWrapper>(context, attrs, defStyleAttr) {
    override val dataClass = QuestionCardWrapper::class.java

    companion object {

        private fun QuestionCardView.createQuestionView(card: QuestionCard) =
            inflateLayout(R.layout.item_question_card_cell, this).also {
                it.findViewById<TextView>(R.id.tvQuestion).run { text = card.question }
                it.findViewById<TextView>(R.id.tvAnswer).run { text = card.answer }
            }


        /**
         * Each divider is a CardDashView 5dp tall that spans the full width minus a 20dp margin on
         * each side.
         */
        private fun QuestionCardView.createDividerView() = CardDashView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(5)).apply {
                val horizontalPadding = context.dp(20)
                marginStart = horizontalPadding
                marginEnd = horizontalPadding
            }
        }
    }

    override fun createBinder(view: View): QuestionCardWrapper.() -> Unit = {
        items.forEachIndexed { index, card ->
            val itemView = createQuestionView(card)
            layItemContainer.addView(itemView)
            itemView.findViewById<ImageView>(R.id.ivQa).visibility =
                if (index == 0) View.VISIBLE else View.GONE

            // Dividers go between cells, never after the last one, and each gap gets two. For
            // example, three cards give Q0, divider, divider, Q1, divider, divider, Q2. A single
            // card adds no divider, and an empty list adds nothing at all.
            if (index != items.size - 1) {
                layItemContainer.addView(createDividerView())
                layItemContainer.addView(createDividerView())
            }
        }
    }
}
