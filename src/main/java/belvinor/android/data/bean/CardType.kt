/*
 * Lists the four kinds that a card's type field may hold.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
enum class CardType {
    RADIO_CHOICE, QUESTION_ANSWER, PET, CHARACTER
}
