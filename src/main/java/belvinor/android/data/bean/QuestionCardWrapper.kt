/*
 * Wraps a mutable list of question cards that starts empty, so callers can append to it.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class QuestionCardWrapper(
    var items: MutableList<QuestionCard> = mutableListOf(),
)
