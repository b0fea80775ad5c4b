/*
 * Holds option cards as a nested list, each inner list a group of cards; it defaults to empty.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class OptionCustomCardWrapper(
    var items: List<List<OptionCustomCard>> = mutableListOf(),
)
