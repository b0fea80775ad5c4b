/*
 * On any click event, reloads the holder's fragment by calling onInit.
 */
package app.meet.card

import io.reactivex.functions.Consumer

class RetryListener(private val holder: EmptyStateHolder) : Consumer<Any> {

    override fun accept(unit: Any) {
        holder.fragment.onInit()
    }
}
