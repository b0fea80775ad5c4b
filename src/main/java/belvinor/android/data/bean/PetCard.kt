/*
 * Holds a pet's name, age text, slogan, abilities and a required avatar; abilities default to an
 * empty list.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class PetCard(
    var name: String,
    var ageStr: String,
    var slogan: String,
    var ability: List<Ability> = listOf(),
    var avatar: Picture,
)
