/*
 * Specializes ListResponse for Card elements and adds no members of its own.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Card

@Keep
class CardListResponse : ListResponse<Card>()
