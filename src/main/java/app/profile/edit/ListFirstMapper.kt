/*
 * Takes the first element of a list and casts it to a Pair; an empty list throws.
 */
package app.profile.edit

import io.reactivex.functions.Function

internal object ListFirstMapper : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        val list = obj as List<*>
        return list.first() as Pair<*, *>
    }
}
