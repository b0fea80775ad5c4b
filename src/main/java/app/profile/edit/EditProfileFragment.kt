/*
 * Screen for editing the current user's profile. setupViews wires each row's clicks to its own
 * consumer object, binds the stored user into the rows and seeds the photo picker from the user's
 * pictures. Edits made by those consumers go into UserStore.currentUser and are then refetched
 * through refreshUser, while onEvent rebinds the rows on a UserUpdatedEvent. A bitmask kept by
 * DotManager records which fields have been visited, so a dot marks untouched empty ones. The
 * companion exposes helpers that the consumer classes call, since they hold only the fragment.
 */
package app.profile.edit

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import app.base.ToolbarFragment
import app.group.dialog.DotManager
import androidx.core.os.bundleOf
import com.jakewharton.rxbinding3.view.clicks
import app.ext.observeOnMainAndCompose
import app.ext.replaceAll
import app.media.upload.ImageUploadService
import app.media.upload.UserApi
import app.meet.card.MatchDialog
import app.event.UserUpdatedEvent
import org.greenrobot.eventbus.Subscribe
import app.settings.store.UserStore
import app.ui.imagepicker.ImageDragCallback
import app.ui.imagepicker.ImageResultHandler
import app.ext.activityOf
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.ProfileItemLayout
import belvinor.android.data.bean.Picture
import belvinor.android.data.bean.User
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_edit_profile.*

class EditProfileFragment : ToolbarFragment(R.layout.fragment_edit_profile) {

    // Built on first use from the picker layout's adapter, so it needs the view to exist.
    // onActivityResult and getPresenter both reach it.
    private val pickerAdapter: ImageResultHandler by lazy {
        val adapter = imagePickerLayout.adapter
        ImageResultHandler(adapter, requireActivity() as AppCompatActivity, this)
    }

    override fun getCurrentPageName(): PageName = PageName.PERSONAL_EIDT_INFO

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For a picked image, uploads that single path and keeps the first result pair. It writes
        // the pair into the user's pictures, then refetches the user.
        pickerAdapter.onActivityResult(requestCode, resultCode, data) { path ->
            val upload = ImageUploadService.uploadImages(listOf(path))
                .map { it.toList() }.map(ListFirstMapper)
                .doOnNext(PicturesUpdateConsumer(this))
                .flatMap(UserRefreshMapper)
            // Subscribing starts the upload. Loading shows for its whole run, and the refreshed
            // user it ends with is not used here.
            upload.withLoading().observeOnMainAndCompose(this).subscribe()
        }
    }

    @Subscribe
    fun onEvent(event: UserUpdatedEvent) {
        // Rebinds only the text rows; the photo picker is seeded just in setupViews.
        bindUser(UserStore.currentUser)
    }

    override fun setupViews() {
        super.setupViews()

        imagePickerLayout.apply {
            // Attaches drag support to the picker's recycler view so photos can be reordered by
            // touch.
            val cb = ImageDragCallback(imagePickerLayout, 15, 0)
            ItemTouchHelper(cb).attachToRecyclerView(recyclerView)
        }
        imagePickerLayout.adapter.apply {
            // PickerAction serves both adding (0) and the end of a reorder (1).
            onAddClick = PickerAction(0, this@EditProfileFragment)
            onDeleteCallback = PictureRemoveHandler(this@EditProfileFragment)
            onMoveCallback = PictureSwapHandler
            onReorderEnd = PickerAction(1, this@EditProfileFragment)
        }

        // One launcher is shared by the name, height and job rows; the first FieldClickConsumer
        // argument differs per row (0, 1, 2).
        val fieldLauncher = ProfileFieldLauncher(this)
        layName
            .clicks()
            .observeOnMainAndCompose(this)
            .subscribe(FieldClickConsumer(0, this, fieldLauncher))

        layHeight
            .clicks()
            .observeOnMainAndCompose(this)
            .subscribe(FieldClickConsumer(1, this, fieldLauncher))

        layJob.clicks()
            .observeOnMainAndCompose(this)
            .subscribe(FieldClickConsumer(2, this, fieldLauncher))

        tvBio.clicks()
            .observeOnMainAndCompose(this)
            .subscribe(BioEditConsumer(this))

        layBirth
            .clicks()
            .observeOnMainAndCompose(this)
            .subscribe(BirthdayClickConsumer(this))

        laySchool
            .clicks()
            .observeOnMainAndCompose(this)
            .subscribe(SchoolClickConsumer(this))

        layHome.clicks()
            .observeOnMainAndCompose(this)
            .subscribe(HometownSelector(this))

        layIndustry.clicks()
            .observeOnMainAndCompose(this)
            .subscribe(IndustrySelector(this))

        layAddress.clicks()
            .observeOnMainAndCompose(this)
            .subscribe(NavigationConsumer(this))

        // Text rows are bound first, then the user's pictures are mirrored into the adapter as
        // their middle paths.
        val user = UserStore.currentUser
        bindUser(user)

        val adapter = imagePickerLayout.adapter
        adapter.extraPaths.replaceAll(user.displayList.map(Picture::middle))
        // Each photo slot takes the path at the same index, or null. For example, with 2 pictures,
        // every slot from index 2 on becomes null.
        adapter.photoPaths.forEachIndexed { index, _ ->
            adapter.photoPaths[index] = adapter.extraPaths.getOrNull(index)
        }
        adapter.notifyItemChanged(adapter.extraPaths.size)
    }

    // Shows the current user's own card in a MatchDialog, passing match_action false.
    override fun onCustomAction() {
        val context = requireContext()
        val user = UserStore.currentUser
        val activity = activityOf(context) as AppCompatActivity
        val dialog = MatchDialog()
        dialog.arguments = bundleOf("data" to user, "match_action" to false)
        dialog.show(activity.supportFragmentManager, "playmate")
    }

    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.iconAction).title = ""
    }

    // An untouched empty field shows a dot; an untouched filled field is marked as done.
    private fun updateItemFlag(layoutItem: ProfileItemLayout, flag: Int) {
        // A clear bit means the field has not been visited. For example, progress 5 with flag 2
        // gives 5 and 2 = 0, so the school row counts as unvisited.
        val checked = (DotManager.getEditProgress() and flag) == 0
        if (checked && layoutItem.getValue().isEmpty()) {
            layoutItem.setDotVisible(true)
        } else if (checked) {
            // Adding the flag sets its bit only because that bit was just found clear: 5 + 2 = 7,
            // the same as 5 or 2.
            DotManager.setEditProgress(DotManager.getEditProgress() + flag)
        }
    }

    private fun bindUser(user: User) {
        layName.setValue(user.username)
        layGender.setValue(user.genderStr())
        layBirth.setValue(user.birth() + "   " + user.constellationName)
        layHeight.setValue(user.heightStr())
        // Flags 1, 2, 4, 8 and 16 are separate bits for height, school, industry, job and
        // hometown. Name, gender, birthday and address carry no flag.
        updateItemFlag(layHeight, 1)
        laySchool.setValue(user.school)
        updateItemFlag(laySchool, 2)
        layIndustry.setValue(user.industry)
        updateItemFlag(layIndustry, 4)
        layJob.setValue(user.job)
        updateItemFlag(layJob, 8)
        layHome.setValue(user.hometown)
        updateItemFlag(layHome, 16)
        // The address row is hidden when there is no address, but its value is still set.
        layAddress.visibility = if (user.address.isNullOrEmpty()) View.GONE else View.VISIBLE
        layAddress.setValue(user.city + "-" + user.address)
        // With no bio, the placeholder tip is shown in tvBio instead.
        tvBio.text = if (user.bio.isNullOrEmpty()) requireContext().getString(R.string.tips_bio) else user.bio
    }

    // Turns on event-bus delivery, which onEvent depends on.
    override fun isEventBusEnabled(): Boolean = true

    override fun hasToolbarMenu(): Boolean = true

    fun customActionText(): String = ""

    companion object {

        /**
         * Gives the consumer classes access to the private pickerAdapter.
         */
        fun getPresenter(fragment: EditProfileFragment) = fragment.pickerAdapter

        fun refreshUser(fragment: EditProfileFragment) {
            // Refetches the user with loading shown. The result is not used here; the rows are
            // rebound only from setupViews and onEvent.
            with(fragment) { UserApi.fetchUser().withLoading() }.observeOnMainAndCompose(fragment).subscribe()
        }

        // Marks the field as visited and hides its dot.
        fun toggleItemFlag(fragment: EditProfileFragment, flag: Int, layoutItem: ProfileItemLayout) {
            // Unlike updateItemFlag, hides the dot whenever the bit was clear, whether or not the
            // field is empty, and does nothing once the bit is set.
            val checked = (DotManager.getEditProgress() and flag) == 0
            if (checked) {
                DotManager.setEditProgress(DotManager.getEditProgress() + flag)
                layoutItem.setDotVisible(false)
            }
        }

        fun showDatePicker(
            fragment: EditProfileFragment,
            context: Context,
            calendar: Calendar,
            onPicked: (Calendar) -> Unit
        ) {
            // API 22 and above use the device default alert dialog style; older versions fall back
            // to the dark device default theme.
            val theme = if (Build.VERSION.SDK_INT >= 22) android.R.style.Theme_DeviceDefault_Dialog_Alert else AlertDialog.THEME_DEVICE_DEFAULT_DARK
            // The dialog opens on the given calendar's date, with DateSetListener wrapping
            // onPicked.
            val dateDialog = DatePickerDialog(
                context,
                theme,
                DateSetListener(onPicked),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            val datePicker = dateDialog.datePicker
            // Dates after now cannot be picked, so a birthday cannot be set in the future.
            datePicker.maxDate = Calendar.getInstance().timeInMillis
            dateDialog.show()
        }
    }
}
