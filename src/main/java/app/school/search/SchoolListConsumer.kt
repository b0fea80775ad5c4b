/*
 * Replaces the fragment adapter's rows with a search result, then redraws the whole list.
 */
package app.school.search

import app.ext.replaceAll
import belvinor.android.data.bean.School
import io.reactivex.functions.Consumer

class SchoolListConsumer(private val fragment: SchoolSearchFragment) : Consumer<ArrayList<School>> {
    override fun accept(schools: ArrayList<School>) {
        fragment.adapter.apply {
            this.schools.replaceAll(schools)
            notifyDataSetChanged()
        }
    }
}
