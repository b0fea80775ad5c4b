/*
 * Declares content that supplies its text together with a list of Mark entries.
 */
package app.mark

import belvinor.android.data.bean.Mark

/**
 * 带有标记（Mark）信息的内容
 */
interface MarkSource {

    fun markContent(): CharSequence

    fun marks() : List<Mark>

}
