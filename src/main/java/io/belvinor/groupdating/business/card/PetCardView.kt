/*
 * Shows a pet card with a bordered avatar, a slogan, an age, a name pill and a row of ability
 * tiles. createBinder fills the views from the PetCard. For each ability, it inflates a tile
 * through createAbilityView and appends it to layFlow. After the first tile it inserts a weighted
 * Space, which splits the row into the first ability and the rest.
 */
package io.belvinor.groupdating.business.card

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import base.android.app.ui.util.DrawableFactory
import base.android.app.ui.util.inflateLayout
import base.android.library.media.image.glide.intoCustomTarget
import base.android.library.media.image.transform.RoundedBorderTransformation
import common.lib.android.ui.ext.IfGlide
import common.lib.android.ui.ext.colorOf
import common.lib.android.ui.ext.dp
import common.lib.android.ui.ext.dpf
import common.lib.android.ui.ext.loadImage
import common.lib.android.ui.ext.withAlpha
import belvinor.android.data.bean.Ability
import belvinor.android.data.bean.PetCard
import io.belvinor.groupdating.R
import io.belvinor.groupdating.business.card.widget.CardPetAbilityView

class PetCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseCardView<PetCard>(context, attrs, defStyleAttr) {
    override val layoutResId: Int? = R.layout.item_card_pet

    override val dataClass = PetCard::class.java

    companion object {
        /**
         * Inflates one ability tile with this view as parent. It fills the name, the small icon on
         * a fixed round background, and the progress widget's color, maximum and current value.
         * Color.parseColor throws if the ability's color string is malformed.
         */
        private fun PetCardView.createAbilityView(ability: Ability) =
            inflateLayout(R.layout.item_small_card, this).also { view ->
                view.findViewById<TextView>(R.id.tvValue).apply {
                    text = ability.name
                }

                view.findViewById<ImageView>(R.id.ivIcon).apply {
                    loadImage(ability.icon.small())
                }

                view.findViewById<ImageView>(R.id.ivIcon).apply {
                    background = DrawableFactory.createRoundDrawable(Color.parseColor("#56518B"), 12)
                }

                view.findViewById<CardPetAbilityView>(R.id.petAbility).apply {
                    progressColor = Color.parseColor(ability.color)
                }

                view.findViewById<CardPetAbilityView>(R.id.petAbility).apply {
                    maxCount = ability.max
                }

                view.findViewById<CardPetAbilityView>(R.id.petAbility).apply {
                    count = ability.value
                }
            }
    }

    override fun createBinder(view: View): PetCard.() -> Unit = {
        view.run {
            // The avatar is loaded with an 8dp rounded-corner transformation and a 2dp purple
            // border. The custom target's callback then sets the result on ivPic.
            IfGlide.with(findViewById<ImageView>(R.id.ivPic))
                .m()
                .E(
                    RoundedBorderTransformation(
                        context.dpf(8),
                        borderWidth = context.dp(2),
                        borderColor = context.colorOf(com.netease.nim.uikit.R.color.purple_2f)
                    ),
                    true
                )
                .load(avatar.middle())
                .intoCustomTarget { resource ->
                    findViewById<ImageView>(R.id.ivPic).setImageDrawable(resource)
                }

            findViewById<TextView>(R.id.tvCardTitle).apply {
                text = slogan
            }

            findViewById<TextView>(R.id.tvAge).apply {
                text = ageStr
            }

            findViewById<TextView>(R.id.tvName).apply {
                text = name
            }

            // The name pill gets a round stroked drawable with radius 22 and a 3dp stroke, built
            // from the purple color and a translucent copy of it.
            findViewById<LinearLayout>(R.id.layName).apply {
                background = DrawableFactory.createRoundStrokeDrawable(
                    view.context.colorOf(R.color.purple_2f),
                    22,
                    view.context.dp(3),
                    view.context.colorOf(R.color.purple_2f).withAlpha(77)
                )
            }

            // Inside the loop, ability names the current item and shadows the card's list of the
            // same name.
            ability.forEachIndexed { index, ability ->
                findViewById<LinearLayout>(R.id.layFlow).apply {
                    addView(createAbilityView(ability))
                }

                // A Space follows only the first tile, and its weight of 1 takes the leftover
                // length along layFlow's orientation. For abilities A, B and C, the children
                // become A, Space, B, C, so A stays at the start and B and C go to the far end.
                // With one ability, the Space just follows it. An empty list adds nothing.
                if (index == 0) {
                    findViewById<LinearLayout>(R.id.layFlow).apply {
                        val v = Space(view.context)
                        addView(v)

                        (v.layoutParams as LinearLayout.LayoutParams).apply {
                            // The Space only has LinearLayout params once it is inside layFlow, so
                            // the cast and weight come after addView.
                            weight = 1.0f

                            v.layoutParams = this
                        }
                    }
                }
            }
        }
    }
}
