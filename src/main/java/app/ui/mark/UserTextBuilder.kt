/*
 * Builds a user's display slices: the name, then a space and a U+FEFF character carrying a
 * CertificationSpan for each certification.
 */
package app.ui.mark

import android.widget.TextView
import slicetext.TextSlice
import belvinor.android.data.bean.User

/**
 * 构造用户显示文本的builder
 */
class UserTextBuilder(val user: User) {
    /**
     * When non-null, this is shown in place of user.username.
     */
    var overrideName: String? = null
    /**
     * 构造用户姓名
     */
    fun buildSpans(textView: TextView): MutableList<TextSlice> {
        val result: MutableList<TextSlice> = mutableListOf(TextSlice(overrideName ?: user.username))
        val users: List<List<TextSlice>> = user.certifications.map {
            // The invisible U+FEFF gives each logo span a position in the text.
            listOf(TextSlice(" "), TextSlice("\uFEFF", CertificationSpan(textView, it)))
        }
        for (temp in users) {
            result.addAll(temp)
        }
        return result
    }
}
