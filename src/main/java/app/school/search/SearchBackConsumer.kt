/*
 * Calls the fragment's closeActivity on each back icon click.
 */
package app.school.search

import io.reactivex.functions.Consumer

class SearchBackConsumer(private val fragment: SchoolSearchFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.closeActivity()
    }
}
