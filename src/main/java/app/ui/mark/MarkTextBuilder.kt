/*
 * Splits a MarkSource's content into ordered TextSlices, replacing each valid mark's origin text
 * with its replacement, which carries a MarkContentSpan. Each mark is searched only after the end
 * of the previous match, so a mark whose origin does not appear later in the text is skipped. Text
 * between matches and after the last one is kept. When that text is Spannable, its SpanContent
 * ranges become separate slices.
 */
package app.ui.mark

import android.text.Spannable
import app.mark.MarkSource
import slicetext.TextSlice
import app.text.span.SpanContent

/**
 * 根据[MarkSource]生成标记字串列表.
 * @param data [MarkSource] 用于标记替换的数据源
 * @param markColor 标记颜色
 */
fun buildSpans(data: MarkSource, markColor: Int): List<TextSlice> {
    val result = mutableListOf<TextSlice>()

    val content = data.markContent()
    // Invalid marks are dropped before matching, so they never consume text.
    val marks = data.marks().filter { it.isValid() }

    // Offset in content where the unconsumed text begins; it advances past each matched origin.
    var contentStart = 0

    marks.forEach { mark ->
        val markOrigin = mark.origin
        // Example: for content "hi @a or @a" and two marks with origin "@a", the first match is at
        // 3, contentStart becomes 5, and the second match is at 9.
        val start = content.indexOf(markOrigin, contentStart)
        if (start > -1) {
            // A gap slice is emitted only when some text lies before the match.
            if (start > contentStart) {
                val con = content.subSequence(contentStart, start)
                // For spannable text each SpanContent-covered range becomes a slice with its span, and
                // the text between them a plain slice.
                if (con is Spannable) {
                    val temp = mutableListOf<TextSlice>()
                    val spanContents = con.getSpans(0, con.length, SpanContent::class.java)
                    // Holds the end offsets of the spans already kept. A span that starts before
                    // any of them overlaps a kept span and is dropped.
                    val judgeSpanEnd = mutableSetOf<Int>()
                    for (spanContent in spanContents) {
                        val spanStart = con.getSpanStart(spanContent)
                        // Example: for con "abcdef" with spans [1,3), [2,5) and [4,6), the slices
                        // are "a", "bc", "d" and "ef"; [2,5) is dropped because 2 < 3.
                        if (!judgeSpanEnd.any {
                                    spanStart < it
                                }) {
                            val spanEnd = con.getSpanEnd(spanContent)
                            // Plain text since the last kept span is a slice of its own.
                            val plainStart = judgeSpanEnd.maxOrNull() ?: 0
                            if (spanStart > plainStart) temp.add(TextSlice(con.substring(plainStart, spanStart)))
                            judgeSpanEnd.add(spanEnd)
                            val spanText = con.substring(spanStart, spanEnd)
                            temp.add(TextSlice(spanText, spanContent))
                        }
                    }
                    // If no span was kept, plainStart is 0 and the whole gap becomes one plain
                    // slice.
                    val plainStart = judgeSpanEnd.maxOrNull() ?: 0
                    if (con.length > plainStart) temp.add(TextSlice(con.substring(plainStart)))
                    result.addAll(temp)
                } else {
                    result.add(TextSlice(con.toString()))
                }
            }
            // The slice shows the replacement, not the origin text, and carries the mark for
            // clicks.
            result.add(TextSlice(mark.replacement, MarkContentSpan(markColor, mark, data)))
            // Advances by the origin length, because offsets refer to content and the replacement
            // length may differ.
            contentStart = start + mark.origin.length
        }
    }
    // Covers the text after the last match, or the whole content when no mark matched.
    if (contentStart < content.length) {
        val con = content.subSequence(contentStart, content.length)
        // Splits the tail by SpanContent ranges using the same rule as the gaps between matches.
        if (con is Spannable) {
            val temp = mutableListOf<TextSlice>()
            val spanContents = con.getSpans(0, con.length, SpanContent::class.java)
            val judgeSpanEnd = mutableSetOf<Int>()
            for (spanContent in spanContents) {
                val spanStart = con.getSpanStart(spanContent)
                if (!judgeSpanEnd.any {
                            spanStart < it
                        }) {
                    val spanEnd = con.getSpanEnd(spanContent)
                    val plainStart = judgeSpanEnd.maxOrNull() ?: 0
                    if (spanStart > plainStart) temp.add(TextSlice(con.substring(plainStart, spanStart)))
                    judgeSpanEnd.add(spanEnd)
                    val spanText = con.substring(spanStart, spanEnd)
                    temp.add(TextSlice(spanText, spanContent))
                }
            }
            val plainStart = judgeSpanEnd.maxOrNull() ?: 0
            if (con.length > plainStart) temp.add(TextSlice(con.substring(plainStart)))
            result.addAll(temp)
        } else {
            result.add(TextSlice(con.toString()))
        }
    }
    // Slices appear in content order, with each replacement in place of its origin.
    return result
}
