/*
 * Runs the avatar step of login. Taps on the avatar frame or the picker's add cell open the image
 * picker, and results go through AvatarPickerHelper; the first result swaps the single avatar
 * frame for the picture list and rewrites the headings. Range-change notifications from the
 * adapter re-evaluate the submit button from deletedPictures. A submit while the button is enabled
 * uploads those pictures, saves their urls through stepController and finishes the step; otherwise
 * a toast is shown.
 */
package io.belvinor.groupdating.business.login.step

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.ralrero.lorbevan.proto.PageName
import common.kit.android.ext.clicks
import common.kit.android.ext.debounce
import io.belvinor.groupdating.R
import io.belvinor.groupdating.api.QiniuAPI
import io.belvinor.groupdating.util.pickImage
import io.belvinor.groupdating.widget.avatarlayout.AvatarPickerHelper
import io.belvinor.groupdating.widget.avatarlayout.ImagePickerRvLayout

class LoginAvatarFragment : BaseLoginStepFragment() {

    override fun getParentPageName(): PageName = PageName.NEW_USER_AVATAR

    override val layoutId: Int get() = R.layout.fragment_login_avatar

    /**
     * Built on first use from the picker layout's adapter and the host activity, so the view must
     * exist by then; later accesses reuse the same helper.
     */
    private val pickerHelper by lazy {
        AvatarPickerHelper(
            requireView().findViewById<ImagePickerRvLayout>(R.id.imagePickerLayout).adapter,
            requireActivity() as AppCompatActivity,
            this
        )
    }

    /**
     * Makes the layout switch in onActivityResult happen once per fragment instance.
     */
    private var firstResult = true

    override fun onInitView() {
        bindSubmitButton(requireView().findViewById<TextView>(R.id.tvButton))
        buttonHelper?.changeButton(false)
        requireView().findViewById<TextView>(R.id.tvButton).clicks()
            .debounce(this)
            .subscribe {
            // A null buttonHelper makes this comparison false, so the toast branch runs.
            if (buttonHelper?.isEnabled == true) {
                // The lambdas in this chain turn the uploaded pictures into their urls, pass them
                // to stepController.savePictures, read the response's success flag and finally
                // call stepController.finish.
                QiniuAPI.uploadImages(requireView().findViewById<ImagePickerRvLayout>(R.id.imagePickerLayout).adapter.deletedPictures.toList())
                    .bindLoading()
                    .b { pictures -> pictures.map { it.url } }
                    .c { urls -> stepController.savePictures(urls) }
                    .a { response -> response.success }
                    .c {
                        stepController.finish()
                    }
                    .debounce(this)
                    .subscribe()
            } else {
                showToast("请先上传你的头像")
            }
        }

        // The add cell and the avatar frame share one launcher, so both start the same picker
        // request.
        val launchPick = {
            // 233 is the request code of the image picker
            pickImage(pickerHelper.activity, pickerHelper.fragment, 233)
        }
        requireView().findViewById<ImagePickerRvLayout>(R.id.imagePickerLayout).adapter.onAddClick =
            launchPick
        requireView().findViewById<FrameLayout>(R.id.layAvatar).clicks()
            .debounce(this)
            .subscribe { launchPick() }

        // Only onItemRangeChanged is overridden, so other adapter notifications leave the button
        // state as it was.
        requireView().findViewById<ImagePickerRvLayout>(R.id.imagePickerLayout).adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    buttonHelper?.changeButton(requireView().findViewById<ImagePickerRvLayout>(R.id.imagePickerLayout).adapter.deletedPictures.isNotEmpty())
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        pickerHelper.onActivityResult(
            requestCode, resultCode, data
        ) {
            // The trailing lambda goes to pickerHelper; on its first run it hides the avatar
            // frame, shows the picture list and rewrites the title and subtitle.
            if (firstResult) {
                requireView().findViewById<FrameLayout>(R.id.layAvatar).visibility = View.GONE
                requireView().findViewById<ImagePickerRvLayout>(R.id.imagePickerLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvTitle).run {
                    text = "试试添加更多照片"
                    // Ties the title's end to the parent and drops its start margin; the subtitle
                    // below gets both start and end tied to the parent, which ConstraintLayout
                    // centres by default.
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = 0
                    }
                }
                requireView().findViewById<TextView>(R.id.tvSubtitle).run {
                    text = "只需几秒，100%提升你的匹配成功率"
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
                firstResult = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
