/*
 * Colored clickable span whose color and click listener come from a MarkSpanConfigurer for the
 * given mark.
 */
package app.ui.mark

import app.mark.MarkSource
import app.text.span.ColorClickSpan
import belvinor.android.data.bean.Mark

class MarkContentSpan(color: Int, mark: Mark?, markable: MarkSource) : ColorClickSpan(MarkSpanConfigurer(color, mark))
