/*
 * Builds a Calendar from the picked year, month and day and passes it to the callback; its
 * time-of-day fields keep the moment of picking.
 */
package app.profile.edit

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

class DateSetListener(private val callback: (Calendar) -> Unit) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val date = Calendar.getInstance()
        date.set(year, month, day)
        callback(date)
    }
}
