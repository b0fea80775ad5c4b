/*
 * Mirrors the edit field into per-character display cells after each change. Once the length
 * equals editViewCount, it fires onInputEndAction with the full text.
 */
package app.ui.codeedit

import android.annotation.SuppressLint
import android.text.Editable
import app.ui.text.SimpleTextWatcher
import io.belvinor.groupdating.widget.CodeEditView

@SuppressLint("SetTextI18n")
internal class CodeEditTextWatcher(private val editView: CodeEditView) : SimpleTextWatcher() {

  override fun afterTextChanged(s: Editable?) {
    s ?: return
    // Zero or one character writes the whole text, or clears it, into the first cell. Longer text
    // writes only its last character into cell length-1, so "123" puts "3" in cell 2.
    if (s.length <= 1) {
      editView.textViews[0].text = s
    } else {
      editView.textViews[editView.editView.text.length - 1].text =
        s.subSequence(s.length - 1, s.length)
    }
    if (s.length == editView.editViewCount) {
      editView.onInputEndAction?.invoke(editView.editView.text.toString())
    }
  }
}
