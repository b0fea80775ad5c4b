/*
 * Lets a new user pick avatar photos, then uploads them and stores the returned pictures on the
 * user held by stepController. After the upload it saves the user locally, fetches the user again,
 * opens the next screen and finishes the host activity. An ImageResultHandler is built lazily from
 * the picker adapter, the activity and this fragment, and is shared by the add-photo action and
 * onActivityResult. The next button's enabled state follows the adapter's extraPaths. The first
 * picked image swaps the single avatar slot for the image grid.
 */
package app.onboarding.steps

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.lorbevan.Navigator
import app.group.dialog.PhotoPicker
import app.media.upload.ImageUploadService
import app.media.upload.UserApi
import app.settings.store.UserStore
import app.ui.imagepicker.ImageResultHandler
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.bean.Picture
import io.belvinor.groupdating.R
import kotlinx.android.synthetic.main.ob_step_avatar.*
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks

class AvatarStepFragment : BaseStepFragment() {

    /**
     * Deferred with lazy because requireActivity only works once the fragment is attached, and
     * imagePickerLayout only exists after the view is created.
     */
    private val controllerLazy = lazy {
        val adapter = imagePickerLayout.adapter
        ImageResultHandler(adapter, requireActivity() as AppCompatActivity, this)
    }

    /**
     * Stays true until the first accepted image result, so the layout swap in onActivityResult
     * runs once.
     */
    private var showAvatarLayout = true

    override fun getLayoutRes(): Int = R.layout.ob_step_avatar

    override fun getCurrentPageName(): PageName? = PageName.NEW_USER_AVATAR

    override fun setupViews() {
        tvButton.also { setButton(it) }

        // The button starts disabled, because no image has been picked yet.
        textPresenter?.update(false)

        tvButton.clicks()
                .bindLifecycle(this)
                .subscribe {
                    // A null textPresenter counts as disabled, so the user gets the prompt message
                    // instead of an upload.
                    if (!(textPresenter?.enabled ?: false)) {
                        showMessage("请先上传你的头像")
                    } else {
                        // toList copies the paths, so later picker changes don't touch the list
                        // being uploaded.
                        val uploadRequestList = imagePickerLayout.adapter.extraPaths.toList()
                        // Each emitted item is a pair whose second value becomes a Picture. Those
                        // pictures are written onto the user and saved before the fetch.
                        ImageUploadService.instance.uploadImages(uploadRequestList)
                                .withLoading()
                                .map { it.toList() }
                                .doOnNext { avatarList ->
                                    stepController.user.processPic(avatarList.map { Picture(it.second) })
                                    UserStore.instance.saveUser(stepController.user)
                                }
                                .flatMap {
                                    // Navigation is chained after this call, so it waits until the
                                    // fetch emits.
                                    UserApi.instance.fetchUser()
                                }
                                .doOnNext { user ->
                                    Navigator.openMovement(requireContext(), false)
                                    // Finishes the onboarding activity once the next screen has
                                    // been opened.
                                    requireActivity().finish()
                                }
                                .bindLifecycle(this)
                                .subscribe()
                    }
                }

        // The adapter's add slot and the avatar slot share this action, so both pass the same
        // request code back to onActivityResult.
        val onAddClickAction: () -> Unit = {
            PhotoPicker.launch(controllerLazy.value.activity, controllerLazy.value.fragment, 233)
        }

        imagePickerLayout.adapter.onAddClick = onAddClickAction
        layAvatar.clicks()
                .bindLifecycle(this)
                .subscribe { onAddClickAction.invoke() }

        // The next button is enabled as soon as at least one image is picked
        imagePickerLayout.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                textPresenter?.update(imagePickerLayout.adapter.extraPaths.isNotEmpty())
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The handler calls this lambda for a result it accepts. Its argument is ignored.
        controllerLazy.value.onActivityResult(requestCode, resultCode, data) { _ ->
            // After the first picked image, switch from the single avatar slot to the image grid
            if (showAvatarLayout) {
                layAvatar.visibility = View.GONE
                imagePickerLayout.visibility = View.VISIBLE

                tvTitle.text = "试试添加更多照片"
                (tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the title's end is pinned
                    // to the parent and its start margin is cleared.
                    endToEnd = 0
                    marginStart = 0
                    // Assigning the params back makes the view apply the changed constraints.
                    tvTitle.layoutParams = this
                }
                tvSubtitle.text = "只需几秒，100%提升你的匹配成功率"
                (tvSubtitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToEnd = 0
                    // Pins the subtitle's start and end to the parent.
                    startToStart = 0
                    tvSubtitle.layoutParams = this
                }

                // Later results leave the layout alone.
                showAvatarLayout = false
            }
        }
    }
}
