/*
 * Holds one option card's text, optional icon, and separate selected and unselected background and
 * text colors, with isSelected marking which pair applies.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class OptionCustomCard(
    var text: String,
    var icon: Picture?,
    var selectedBackgroundColor: String,
    var unselectedBackgroundColor: String,
    var selectedTextColor: String,
    var unselectedTextColor: String,
    var isSelected: Boolean,
)
