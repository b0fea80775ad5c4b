/*
 * Reports an editor action as handled only when its key event is Enter; a null event counts as
 * unhandled.
 */
package app.profile.edit

import android.view.KeyEvent
import android.widget.TextView

object EnterKeyListener : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return event?.keyCode == KeyEvent.KEYCODE_ENTER
    }
}
