/*
 * Profile editing screen that shows the cached UserManager.user and lets the user edit it. Text
 * fields open InputActivity with a numeric type code, birthday uses a date picker, and picked
 * images are uploaded, appended to displayList and saved through UserAPI.updateProfile. Five
 * fields each own one bit in ProfileFlags.flags. On every redraw, restoreFieldState sets the bit
 * for a filled field or shows a red dot for an empty field that has not been seen; tapping a field
 * calls markFieldChecked, which sets the bit and hides the dot. The menu action previews the
 * current user in PlaymateDetailDialog.
 */
package io.belvinor.groupdating.business.person

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import com.ralrero.lorbevan.proto.PageName
import external.common.android.ktx.bindLifecycle
import external.common.android.ktx.eventsOf
import external.common.android.ktx.findActivity
import external.common.android.ktx.replaceItems
import external.common.android.ktx.toBundle
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment
import io.belvinor.groupdating.business.main.playmate.PlaymateDetailDialog
import io.belvinor.groupdating.widget.ProfileItemLayout
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_edit_profile.*
import shared.app.base.api.QiniuAPI
import shared.app.base.api.UserAPI
import shared.app.base.media.picker.AvatarPickerHelper
import shared.app.base.prefs.ProfileFlags
import shared.app.base.user.UserManager

class EditProfileFragment : ToolbarFragment(layoutResId = R.layout.fragment_edit_profile) {

    /**
     * Lazy because it reads imagePickerLayout, which exists only once the view is inflated.
     */
    private val pickerHelper: AvatarPickerHelper by lazy {
        AvatarPickerHelper(
            imagePickerLayout.adapter,
            requireActivity() as AppCompatActivity,
            this
        )
    }

    override fun getPageName(): PageName? = PageName.PERSONAL_EIDT_INFO

    override fun getTitleText(): String = "编辑资料"

    override fun shouldShowMenu(): Boolean = true

    override fun onInitView() {
        super.onInitView()
        imagePickerLayout.attachItemTouchHelper()
        imagePickerLayout.adapter.run {
            onAddClick = { pickerHelper.pickImage() }
            // Tapping an existing picture saves the profile without a redraw callback.
            onItemClick = { _, _ -> updateProfile() }
            onMove = { _, _, _, _ -> }
            onEmptyClick = { pickerHelper.pickImage() }
        }
        // These type codes must match InputFragment's branches: 0 name, 1 height, 2 bio (passed
        // directly below), 3 job.
        val openInput: (Int, String?) -> Unit = { type, data ->
            InputActivity.start(requireContext(), type, data)
        }
        layName.eventsOf().bindLifecycle(this)
            .subscribe { openInput(0, UserManager.user.username) }
        layHeight.eventsOf().bindLifecycle(this)
            .subscribe {
                // Flag bits and input type codes are separate number spaces: height is bit 1 and
                // input type 1, while job is bit 8 and input type 3.
                markFieldChecked(1, layHeight)
                openInput(1, UserManager.user.heightStr())
            }
        layJob.eventsOf().bindLifecycle(this)
            .subscribe {
                markFieldChecked(8, layJob)
                openInput(3, UserManager.user.job)
            }
        tvBio.eventsOf().bindLifecycle(this)
            .subscribe { InputActivity.start(requireContext(), 2, UserManager.user.bio) }
        layBirth.eventsOf().bindLifecycle(this)
            .subscribe {
                // The picker opens on today. A picked date is stored in the cached user, saved,
                // and the server's returned user is then redrawn.
                showDatePicker(requireContext(), Calendar.getInstance()) { date ->
                    UserManager.user.birthday = date.timeInMillis
                    updateProfile { showUser(it) }
                }
            }
        // School, hometown and industry have no editor here; tapping them only marks the field as
        // seen.
        laySchool.eventsOf().bindLifecycle(this)
            .subscribe { markFieldChecked(2, laySchool) }
        layHome.eventsOf().bindLifecycle(this)
            .subscribe { markFieldChecked(16, layHome) }
        layIndustry.eventsOf().bindLifecycle(this)
            .subscribe { markFieldChecked(4, layIndustry) }
        val user = UserManager.user
        showUser(user)
        imagePickerLayout.adapter.run {
            // Slot i of pictures takes the i-th display URL, or null past the end. For example, 3
            // photos in 6 slots fill 0–2 and clear 3–5.
            deletedPictures.replaceItems(user.displayList.map { it.middle() })
            pictures.forEachIndexed { index: Int, _: String? ->
                pictures[index] = deletedPictures.getOrNull(index)
            }
            // Refreshes only the item at index equal to the photo count, which is the first empty
            // slot (3 in the example above).
            notifyItemChanged(deletedPictures.size)
        }
    }

    override fun onResume() {
        super.onResume()
        // The field editors save into the cached user, so coming back from one redraws from it.
        showUser(UserManager.user)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The first uploaded URL is appended to the cached user's displayList before the profile
        // save. A loading indicator is shown, and the chain is tied to this fragment's lifecycle.
        pickerHelper.onActivityResult(requestCode, resultCode, data) { path: String ->
            QiniuAPI.uploadImages(listOf(path))
                .map { it.first() }
                .doOnNext { UserManager.user.displayList = UserManager.user.displayList + it }
                .flatMap { UserAPI.updateProfile() }
                .bindLoading()
                .bindLifecycle(this)
                .subscribe()
        }
    }

    private fun showUser(user: User) {
        // 名字
        layName.showValue(user.username)
        // 性别
        layGender.showValue(user.genderStr())
        // 生日 + 星座
        layBirth.showValue("${user.birth()}   ${user.getConstellationName()}")
        // 身高
        layHeight.run {
            // showValue must run before restoreFieldState, which reads valueText to decide whether
            // to show the red dot.
            showValue(user.heightStr())
            restoreFieldState(this, 1)
        }
        // 学校
        laySchool.run {
            showValue(user.school)
            restoreFieldState(this, 2)
        }
        // 行业
        layIndustry.run {
            showValue(user.industry)
            restoreFieldState(this, 4)
        }
        // 职业
        layJob.run {
            showValue(user.job)
            restoreFieldState(this, 8)
        }
        // 家乡
        layHome.run {
            showValue(user.hometown)
            restoreFieldState(this, 16)
        }
        // 简介
        tvBio.text = if (user.bio.isNullOrEmpty()) requireContext().getString(
            R.string.hot_up_to_date
        ) else user.bio
    }

    // Each profile field owns one bit in ProfileFlags.flags; a set bit means the field was already seen
    private fun restoreFieldState(layout: ProfileItemLayout, flag: Int) {
        // Example: with flags = 5 (height and industry), job's bit 8 gives 5 and 8 = 0, so job
        // counts as unchecked.
        val unchecked = (ProfileFlags.flags and flag) == 0
        // An empty, unseen field gets a red dot. A filled field is marked seen silently, so
        // clearing it later shows no dot.
        if (unchecked && layout.valueText.isEmpty()) {
            layout.showRedDot(true)
        } else if (unchecked) {
            // Adding equals a bitwise OR here only because the bit is known to be unset; in the
            // example, 5 + 8 = 13.
            ProfileFlags.flags = ProfileFlags.flags + flag
        }
    }

    private fun markFieldChecked(flag: Int, layout: ProfileItemLayout) {
        // If the bit is already set, nothing happens, so a dot that is already hidden is not
        // touched again.
        if ((ProfileFlags.flags and flag) == 0) {
            ProfileFlags.flags = ProfileFlags.flags + flag
            layout.showRedDot(false)
        }
    }

    private fun updateProfile(callback: ((User) -> Unit)? = null) {
        UserAPI
            .updateProfile()
            .bindLoading()
            .doOnNext {
                // The server's returned user replaces the cache before the callback, so the
                // callback and later onResume redraws see the saved data.
                UserManager.user = it
                callback?.invoke(it)
            }
            .bindLifecycle(this)
            .subscribe()
    }

    private fun showDatePicker(context: Context, calendar: Calendar, onDatePicked: (Calendar) -> Unit) {
        val theme = if (Build.VERSION.SDK_INT >= 22) android.R.style.Theme_DeviceDefault_Dialog_Alert else 4
        val dialog = DatePickerDialog(
            context,
            theme,
            { _, year, month, dayOfMonth ->
                onDatePicked(Calendar.getInstance().apply { set(year, month, dayOfMonth) })
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Capping the date at now prevents a future birthday.
        dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        dialog.show()
    }

    override fun onActionClicked() {
        val context = requireContext()
        val user = UserManager.user
        val activity = context.findActivity() as AppCompatActivity
        val dialog = PlaymateDetailDialog()
        // The preview gets the cached user, with match_action false.
        dialog.arguments = toBundle("data" to user, "match_action" to false)
        dialog.show(activity.supportFragmentManager, "playmate")
    }

    override fun onCreateMenuItems(menu: Menu) {
        // Renames the shared menu entrance to the preview label and asks the activity to rebuild
        // its menu.
        menu.findItem(R.id.actionEntrance).title = "预览"
        requireActivity().invalidateOptionsMenu()
    }
}
