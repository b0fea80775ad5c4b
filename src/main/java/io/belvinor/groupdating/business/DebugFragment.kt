/*
 * Builds a debug screen that fills a group avatar view with the current user's pictures, shows the
 * user id, and offers a confirm dialog whose callback finishes the activity. One
 * CircleProgressDrawable is created in onInitView, set as a view's background and shared with
 * ProgressStepper, which changes it on each debounced tap of that view.
 */
package io.belvinor.groupdating.business

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView
import common.kit.android.ext.clicks
import common.kit.android.ext.debounce
import common.kit.android.ext.dpToPx
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment
import io.belvinor.groupdating.data.UserRepo
import io.belvinor.groupdating.util.DialogUtil
import io.belvinor.groupdating.widget.CircleProgressDrawable
import io.belvinor.groupdating.widget.GroupChatAvatarView
import io.reactivex.functions.Consumer
import java.util.ArrayList

class DebugFragment : ToolbarFragment(R.layout.fragment_debug) {

    override val titleText: String = "测试一下"

    /**
     * The Disposables returned by subscribe are not kept, which is why the unused-result lint
     * check is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onInitView() {
        super.onInitView()
        val avatar = requireView().findViewById<GroupChatAvatarView>(R.id.layAvatar)
        // Copies displayList and appends the current avatar twice, so a user with 3 display
        // pictures yields 5 entries; adding to the copy leaves the user's own list unchanged.
        val picList = ArrayList(UserRepo.currentUser().displayList).apply {
            add(UserRepo.currentUser().avatar)
            add(UserRepo.currentUser().avatar)
        }
        avatar.pictures = picList
        val circleProgressDrawable =
            CircleProgressDrawable(
                requireContext(),
                requireContext().dpToPx(10)
            ).apply {
                totalAngle = 360f
                startAngle = 270f
                // Starts at -1, so with ProgressStepper's 0.1 step it takes ten taps to reach
                // about 0 (float addition may not land exactly on 0).
                progress = -1f
            }
        requireView().findViewById<View>(R.id.layProgress).background =
            circleProgressDrawable
        requireView().findViewById<View>(R.id.layProgress).clicks().debounce(this).subscribe(
            ProgressStepper(
                circleProgressDrawable
            )
        )
        requireView().findViewById<TextView>(R.id.tvUserId).text = "userId: ${
            UserRepo.currentUser().id
        }"
        requireView().findViewById<Button>(R.id.btnChangeHost).clicks().debounce(this).subscribe {
            DialogUtil.showConfirmDialog(requireContext(), "需要更改环境吗？") {
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each accept adds 0.1 to the shared drawable's progress; this class applies no bound of its
     * own.
     */
    private class ProgressStepper(private val drawable: CircleProgressDrawable) :
        Consumer<Unit> {
        override fun accept(t: Unit) {
            drawable.progress += 0.1f
        }

    }

}
