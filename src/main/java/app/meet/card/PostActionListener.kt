/*
 * Without inspecting the permission result, reloads the fragment through onInit and hides the view
 * that started the request.
 */
package app.meet.card

import app.permission.Permissions
import io.reactivex.functions.Consumer

class PostActionListener(private val source: PermissionRequestListener) : Consumer<Permissions> {

    override fun accept(result: Permissions) {
        source.holder.fragment.onInit()
        source.view.visibility = android.view.View.GONE
    }
}
