/*
 * On the delete key, clears the display cell whose index equals the edit field's current text
 * length. It always returns false, so the edit field still handles the key.
 */
package app.ui.codeedit

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import io.belvinor.groupdating.widget.CodeEditView

@SuppressLint("SetTextI18n")
internal class CodeEditKeyListener(private val editView: CodeEditView) : View.OnKeyListener {

  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      val textLen = editView.editView.text.length
      // Lengths at or beyond the cell count leave every cell unchanged.
      if (textLen >= editView.textViews.size) {
        return false
      }
      editView.textViews[textLen].text = ""
    }
    return false
  }
}
