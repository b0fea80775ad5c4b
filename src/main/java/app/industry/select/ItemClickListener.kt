/*
 * Forwards each emitted click to the adapter's onItemClick callback, with the name it was built
 * with.
 */
package app.industry.select

import io.reactivex.functions.Consumer

class ItemClickListener(private val value: String, val adapter: NameListAdapter, position: Int) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        adapter.onItemClick(value)
    }

}
