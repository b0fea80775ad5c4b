/*
 * On a click, requests the given permissions for the holder's fragment and hands the result to
 * PostActionListener.
 */
package app.meet.card

import android.view.View
import app.permission.PermissionRequester
import io.reactivex.functions.Consumer

class PermissionRequestListener(val view: View, val holder: EmptyStateHolder, val permissions: Array<String>) : Consumer<Any> {
    override fun accept(unit: Any) {
        PermissionRequester(holder.fragment).request(*permissions).subscribe(PostActionListener(this))
    }
}
