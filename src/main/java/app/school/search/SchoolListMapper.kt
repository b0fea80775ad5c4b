/*
 * Hands back the search response's items list for SchoolListConsumer to show.
 */
package app.school.search

import belvinor.android.data.bean.School
import belvinor.android.data.response.SchoolResponse
import io.reactivex.functions.Function

object SchoolListMapper : Function<SchoolResponse, ArrayList<School>> {
    override fun apply(response: SchoolResponse): ArrayList<School> {
        return response.items
    }
}
