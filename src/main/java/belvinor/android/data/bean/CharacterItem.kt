/*
 * Holds one named, colored character trait with a float value.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class CharacterItem(var name: String,
                    var color: String,
                    var value: Float)
