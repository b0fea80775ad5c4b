/*
 * Pairs one question string with its answer string, and both are required.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class QuestionCard(
    var question: String,
    var answer: String,
)
