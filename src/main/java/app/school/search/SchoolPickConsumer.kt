/*
 * On a row click, finds the activity from the row's context, sets RESULT_OK with the picked
 * school's name under the extra key data, and finishes it.
 */
package app.school.search

import android.app.Activity
import android.content.Intent
import app.ext.activityOf
import belvinor.android.data.bean.School
import io.reactivex.functions.Consumer

class SchoolPickConsumer(private val school: School, adapter: SchoolListAdapter, position: Int, private val holder: SchoolViewHolder) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val activity = activityOf(holder.itemView.context)
        activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("data", school.name)
            })
        activity.finish()
    }

}
