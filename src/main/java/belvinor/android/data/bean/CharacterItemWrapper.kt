/*
 * Pairs two opposing character items and compares their values.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class CharacterItemWrapper(var left: CharacterItem, var right: CharacterItem) {
    fun highlightLeft(): Boolean =
            left.value > right.value

    /**
     * Maps the larger value from the range 0.5 to 1 onto 0 to 1. For example, 0.8 gives (0.8 -
     * 0.5) / 0.5 = 0.6.
     */
    fun max(): Float =
            (Math.max(left.value, right.value) - 0.5f) / 0.5f
}
