/*
 * Groups a card's title, subtitle and description with its paired character items, which are empty
 * by default.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class CharacterCard(var cardTitle: String,
                    var cardSubtitle: String,
                    var cardDescription: String,
                    var items: List<CharacterItemWrapper> = emptyList())
