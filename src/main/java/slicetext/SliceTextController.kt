/*
 * Builds a TextView's text from TextSlice pieces and shortens it to fit maxLines. setSlices stores
 * a changed list and reruns ellipsize, and a layout listener reruns it whenever the view width
 * changes. ellipsize measures the joined text, and when lines overflow it cuts clickable slices at
 * the start of the first hidden line, then drops characters from the end until fitsInLines passes.
 * Trimming works on copies, so the stored slices keep their full text for the next width change.
 */
package slicetext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import android.widget.TextView
import app.ext.applyDiff
import app.ext.measure

internal class SliceTextController(private val textView: TextView) {

    private var slices = mutableListOf<TextSlice>()
    /**
     * Stays 0 until the first layout, and ellipsize does nothing while it is 0.
     */
    private var textWidth = 0

    init {
        textView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            v.width.takeIf { it != textWidth }?.let {
                textWidth = it
                // Posted so the text is set outside the layout callback.
                v.post {
                    ellipsize()
                }
            }
        }
    }

    /**
     * Empty slices are skipped; each span, and whatever its getContent returns, covers only its
     * own slice's characters: "ab" then "cde" gives ranges 0..2 and 2..5.
     */
    private fun List<TextSlice>.toSpannable(): SpannableStringBuilder {
        return SpannableStringBuilder().also { builder ->
            filter { it.str.isNotEmpty() }.forEach { slice ->
                val start = builder.length
                builder.append(slice.str)
                slice.span?.let {
                    builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    it.getContent()?.let { span ->
                        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }

    fun setSlices(slices: List<TextSlice>) {
        // equals ignores the clickable flag, so a list differing only in flags counts as
        // unchanged.
        val sameSlices = this.slices.size == slices.size && this.slices.zip(slices).none { it.first != it.second }
        if (!sameSlices) {
            this.slices.applyDiff(slices)
            ellipsize()
            // With wrap_content width, a new text may change the view's width, so layout is
            // requested.
            if (textView.layoutParams?.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                textView.requestLayout()
            }
        }
    }

    // Cuts the slices at the start of the first hidden line, then trims the last
    // trimmable slices until the text fits into maxLines.
    private fun ellipsize() {
        if (textWidth <= 0 || slices.isEmpty()) return
        val maxLines = textView.maxLines
        val span = slices.toSpannable()
        if (maxLines < 0) {
            textView.text = span
            return
        }
        val layout = textView.measure(span, null)
        if (layout.lineCount <= maxLines) {
            textView.text = span
            return
        }
        // Offset of the first character on line index maxLines, the first hidden line. Example:
        // maxLines 2, lines at 0, 20, 40 gives 40.
        val dotStart = layout.getLineStart(maxLines)
        val dotEnd = span.length
        var offset = 0
        // Keeps slices whose range overlaps dotStart through the text end; offset is the running
        // start of each slice.
        val range = slices.filter { slice ->
            val end = slice.str.length + offset
            val inRange = dotEnd >= offset && dotStart <= end
            offset = end
            inRange
        }
        if (range.all { it.isClickable }) {
            textView.text = span
            return
        }
        val copyRange = slices.map { TextSlice(it.str, it.span, it.clickable) }
        var cut = false
        var start = 0
        // The slice holding dotStart keeps only its part before dotStart when clickable: slice
        // 35..50, dotStart 40 keeps 5 characters. Later clickable slices are emptied, and later
        // non-clickable ones stay.
        for (slice in copyRange) {
            if (cut) {
                // everything after the cut point is dropped
                if (slice.isClickable) {
                    slice.str = ""
                }
                continue
            }
            val end = slice.str.length + start
            if (start > dotStart || end < dotStart) {
                start = end
                continue
            }
            val ellipsis = dotStart - start
            if (slice.isClickable && ellipsis in 1 until slice.str.length) {
                slice.str = slice.str.substring(0, ellipsis)
            }
            cut = true
        }
        if (!copyRange.fitsInLines()) {
            // Walks slices from the last, removing one character per pass until the text fits; an
            // emptied slice stops being clickable, so the walk moves to the previous one.
            loop@ for (slice in copyRange.reversed()) {
                while (slice.isClickable) {
                    if (slice.isClickable) {
                        slice.str = slice.str.substring(0, slice.str.length - 1)
                    }
                    if (copyRange.fitsInLines()) {
                        slice.str = slice.str + ""
                        break@loop
                    }
                }
            }
        }
        textView.text = copyRange.toSpannable()
    }

    /**
     * True only if the text fits maxLines and its last line leaves more free width than the
     * measured ellipsisWidth.
     */
    private fun List<TextSlice>.fitsInLines(): Boolean {
        val maxLines = textView.maxLines
        if (maxLines < 0) return true
        val span = toSpannable()
        val layout = textView.measure(span, null)
        if (layout.lineCount <= textView.maxLines) {
            val ellipsisWidth = textView.paint.measureText("")
            return layout.width - layout.getLineWidth(layout.lineCount - 1) > ellipsisWidth
        }
        return false
    }
}
