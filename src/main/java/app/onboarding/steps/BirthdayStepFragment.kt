/*
 * Shows a date picker embedded in the screen and mirrors the scrolled date into tvBirth as
 * coloured year, month and day. When the picker's finish button is pressed, returnData fires the
 * select listener. That listener stores the date on the user as epoch milliseconds and advances to
 * the next step. onResume refreshes the greeting title from the username held by stepController.
 */
package app.onboarding.steps

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import kotlinx.android.synthetic.main.ob_step_birthday.*
import app.ext.getColorCompat
import app.ext.toDate
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.soywiz.klock.DateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BirthdayStepFragment : BaseStepFragment() {

    private lateinit var timePickerView: TimePickerView

    override fun getLayoutRes(): Int = R.layout.ob_step_birthday

    override fun getCurrentPageName(): PageName? = PageName.NEW_USER_BIRTHDAY

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Reads the username on every resume, so the title shows the value held at that moment.
        tvTitle.text = "嗨！${stepController.user.username}"
    }

    override fun setupViews() {
        // These three fixed dates bound the picker through options.startDate and options.endDate
        // and set its starting value.
        val startDate = Calendar.getInstance().apply { time = DateTime(1975, 1, 1).toDate() }
        val endDate = Calendar.getInstance().apply { time = DateTime(2004, 12, 31).toDate() }
        val selectedDate = DateTime(1995, 6, 15).toDate()
        // Fills tvBirth with the starting date before the user scrolls.
        updateBirthday(selectedDate)

        // Fires only when returnData is called. date.time is milliseconds since the epoch.
        timePickerView = TimePickerBuilder(requireContext(), OnTimeSelectListener { date, _ ->
            stepController.user.birthdayTimestampMs = date.time
            stepController.next()
        })
            .setLayoutRes(R.layout.layout_simple_time_picker, CustomListener { v ->
                v.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
                    // timePickerView is assigned by build before any click can reach this.
                    timePickerView.returnData()
                }
            })
            .setTimeSelectChangeListener(OnTimeSelectChangeListener {
                // Called on every scroll change, so tvBirth tracks the wheel live.
                updateBirthday(it)
            })
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setDividerColor(requireContext().getColorCompat(com.netease.nim.uikit.R.color.divider))
            .setContentTextSize(20)
            .setDecorView(layTimePicker)
            .isCyclic(false)
            .build()
        // The picker opens on the same date that tvBirth already shows.
        timePickerView.setDate(Calendar.getInstance().apply { time = selectedDate })
        // The back key cannot dismiss the picker.
        timePickerView.setKeyBackCancelable(false)
        // Show the picker embedded in layTimePicker, without animation
        timePickerView.show(layTimePicker, false)
    }

    fun updateBirthday(selectedDate: Date) {
        // The yyyy-MM-dd pattern always splits into three parts. For example, 1995-06-15 gives
        // "1995", "06" and "15".
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedDate)
        val (pYear, pMonth, pDay) = date.split("-")

        // Only the numbers are coloured. The separators keep the default text colour.
        tvBirth.text = buildSpannedString {
            color(requireContext().getColorCompat(com.netease.nim.uikit.R.color.light_blue_49)) {
                append(pYear)
            }
            append(" - ")
            color(requireContext().getColorCompat(com.netease.nim.uikit.R.color.light_blue_49)) {
                append(pMonth)
            }
            append(" - ")
            color(requireContext().getColorCompat(com.netease.nim.uikit.R.color.light_blue_49)) {
                append(pDay)
            }
        }
    }
}
