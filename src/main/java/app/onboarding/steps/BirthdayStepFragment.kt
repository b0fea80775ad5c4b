package app.onboarding.steps

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import kotlinx.android.synthetic.main.ob_step_birthday.*
import app.ext.getColorCompat
import lib.ktx.toDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BirthdayStepFragment : BaseStepFragment() {

    private lateinit var timePickerView: f.g.a.e.f

    override fun getLayoutRes(): Int = R.layout.ob_step_birthday

    override fun getCurrentPageName(): PageName? = PageName.NEW_USER_BIRTHDAY

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Set on every resume so the title shows the current username each time this step
        // reappears.
        tvTitle.text = "嗨！${stepController.user.username}"
    }

    override fun setupViews() {
        // These three fixed dates bound the picker through options.g and options.h and set its
        // starting value.
        val startDate = Calendar.getInstance().apply { time = f.b.a.c.a.a(1975, 1, 1).toDate() }
        val endDate = Calendar.getInstance().apply { time = f.b.a.c.a.a(2004, 12, 31).toDate() }
        val selectedDate = f.b.a.c.a.a(1995, 6, 15).toDate()
        // The label shows the starting date before any scrolling.
        updateBirthday(selectedDate)

        val options = f.g.a.b.a(2)
        options.B = requireContext()
        // Stores the chosen date as epoch milliseconds, then advances to the next step.
        options.a = f.g.a.c.e { date, _ ->
            stepController.user.birthdayTimestampMs = date.time
            stepController.next()
        }
        options.y = R.layout.layout_simple_time_picker
        options.d = f.g.a.c.a { v ->
            v.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
                timePickerView.d()
            }
        }
        // Every date passed here is shown in tvBirth.
        options.c = f.g.a.c.d {
            updateBirthday(it)
        }
        options.g = startDate
        options.h = endDate
        options.e = booleanArrayOf(true, true, true, false, false, false)
        options.m = ""
        options.n = ""
        options.o = ""
        options.p = ""
        options.q = ""
        options.r = ""
        options.P = requireContext().getColorCompat(com.netease.nim.uikit.R.color.divider)
        options.M = 20
        options.z = layTimePicker
        options.T = false
        timePickerView = f.g.a.e.f(options)
        // Starts at selectedDate so the wheels match the label set above.
        timePickerView.e.f = Calendar.getInstance().apply { time = selectedDate }
        timePickerView.f()
        timePickerView.a(false)
        // Show the picker embedded in layTimePicker, without animation
        timePickerView.m = layTimePicker
        timePickerView.n = false
        if (timePickerView.b()) {
            timePickerView.l?.show()
        } else {
            if (!timePickerView.c()) {
                timePickerView.j = true
                val contentView = timePickerView.c
                timePickerView.e.z.addView(contentView)
                if (timePickerView.n) {
                    timePickerView.b.startAnimation(timePickerView.i)
                }
                timePickerView.c.requestFocus()
            }
        }
    }

    fun updateBirthday(selectedDate: Date) {
        // The yyyy-MM-dd pattern yields three hyphen-separated parts, e.g. 1995-06-15 gives 1995,
        // 06 and 15.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedDate)
        val (pYear, pMonth, pDay) = date.split("-")

        // Only the numbers are colored; the separators keep the default text color.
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
