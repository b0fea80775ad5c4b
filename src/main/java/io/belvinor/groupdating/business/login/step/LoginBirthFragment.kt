/*
 * Shows a year-month-day wheel picker inside the page and copies the date it currently shows into
 * a colored label. When the user confirms, it stores that date on the shared step user as epoch
 * milliseconds and moves to the next step. onInitView builds and shows the picker. showBirthday
 * runs once with the default date and again on each wheel change.
 */
package io.belvinor.groupdating.business.login.step

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.ralrero.lorbevan.proto.PageName
import com.soywiz.klock.DateTime
import common.kotlin.android.ext.colorOf
import common.kotlin.android.ext.toDate
import io.belvinor.groupdating.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LoginBirthFragment : BaseLoginStepFragment() {

    override val layoutId: Int get() = 2131492940
    override fun getParentPageName(): PageName = PageName.NEW_USER_BIRTHDAY

    private lateinit var timePickerView: TimePickerView

    /**
     * The wheel runs from 1975-01-01 to 2004-12-31 and starts on 1995-06-15. The label gets that
     * default date before the picker exists, so it is not blank at first.
     */
    override fun onInitView() {
        val startDate = Calendar.getInstance().apply {
            DateTime(1975, 1, 1).also {
                time = it.toDate()
            }
        }
        val endDate = Calendar.getInstance().apply {
            DateTime(2004, 12, 31).also {
                time = it.toDate()
            }
        }
        val selectedDate = DateTime(1995, 6, 15).toDate()
        showBirthday(selectedDate)
        // This listener fires when returnData is called, which the finish text view in the custom
        // layout does. Date.time gives milliseconds since the epoch.
        val builder = TimePickerBuilder(requireContext(), OnTimeSelectListener { date, _ ->
            val user = stepController.user
            user.birthdayTimestampMs = date.time
            stepController.goNext()
        })
            .setLayoutRes(2131492976) { v ->
                v.findViewById<TextView>(R.id.tvFinish).setOnClickListener { timePickerView.returnData() }
            }
            .setTimeSelectChangeListener { date ->
                showBirthday(date)
            }
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setDividerColor(requireContext().colorOf(com.netease.nim.uikit.R.color.divider))
            .setContentTextSize(20)
            .setDecorView(requireView().findViewById<FrameLayout>(R.id.layTimePicker))
            .isCyclic(false)
        // The finish click handler reads this lateinit field, so it must be set here before the
        // user can tap finish.
        timePickerView = builder.build()
        timePickerView.setDate(Calendar.getInstance().apply { time = selectedDate })
        // With this set to false, the back key does not cancel the picker.
        timePickerView.setKeyBackCancelable(false)
        timePickerView.show(requireView().findViewById<FrameLayout>(R.id.layTimePicker), false)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        val username = stepController.user.username
        requireView().findViewById<TextView>(R.id.tvTitle).text = "嗨！$username"

    }

    /**
     * Formats the date as yyyy-MM-dd and splits it on '-'. For example, 1995-06-15 becomes "1995 -
     * 06 - 15": the three numbers are colored and the spaced separators keep the default color.
     */
    private fun showBirthday(date: Date) {
        val text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        val (y, m, d) = text.split("-")
        val tvBirth = requireView().findViewById<TextView>(R.id.tvBirth)
        SpannableStringBuilder().run {

            fun appendColored(text: String) {
                val appendColor = ForegroundColorSpan(requireContext().colorOf(com.netease.nim.uikit.R.color.light_blue_49))
                val start = this.length
                this.append(text)
                // The span covers only the text just appended. It is exclusive at its end, so the
                // separator appended next does not take the color.
                this.setSpan(appendColor, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            appendColored(y)

            append(" - ")

            appendColored(m)

            append(" - ")

            appendColored(d)

            // Copies the builder into an immutable SpannedString before it goes on the label.
            SpannedString(this)
        }.let { tvBirth.text = it }
    }
}
