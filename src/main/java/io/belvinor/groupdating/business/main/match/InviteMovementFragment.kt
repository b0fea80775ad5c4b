/*
 * Shows a partner's header above a two-column grid of movements, then sends a group-match start
 * request for the chosen movement. The partner id arrives through the "id" argument. It is used on
 * every resume to reload the partner's user record, and again when confirming, along with the name
 * of the preferred movement. The header view is inflated once, added to the adapter in onInitView
 * and later filled by bindUser.
 */
package io.belvinor.groupdating.business.main.match

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.uikit.R.color
import com.ralrero.lorbevan.proto.PageName
import core.common.android.ext.bindLifecycle
import core.common.android.ext.clicks
import core.common.android.ext.colorOf
import core.common.android.ext.dp
import core.common.android.ext.loadImage
import core.common.android.ext.makeImmersive
import belvinor.android.data.bean.User
import io.belvinor.android.image.transform.AvatarTransform
import io.belvinor.android.network.ApiRequests
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.belvinor.groupdating.util.LoginChecker
import io.belvinor.groupdating.util.LoginViewModel
import io.belvinor.groupdating.widget.touch.TouchFeedbackListener
import io.belvinor.groupdating.widget.touch.TouchScale
import kotlinx.android.synthetic.main.act_invite_movement.*
import kotlinx.android.synthetic.main.header_invite_movement.*
import lib.android.ui.util.Drawables
import lib.android.ui.util.inflate

class InviteMovementFragment : BaseFragment() {

    private val adapter = InviteMovementAdapter()
    /**
     * Set from the arguments; the confirm request and onResume both require it to be non-null.
     */
    private var partnerId: String? = null

    /**
     * Lazy so that tvConfirm is looked up only after the layout exists; it supplies
     * hasSelectedActivity for the confirm check.
     */
    private val confirmHelper by lazy { LoginViewModel(tvConfirm) }

    /**
     * Header created once; addHeaderView and bindUser both use this same instance.
     */
    private val contentView by lazy { inflate(requireContext(), R.layout.header_invite_movement) }

    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        partnerId = bundle?.getString("id")
    }

    override fun getParentPageName() = PageName.INVITE_ACTIVITIES

    override fun getLayoutId(): Int = R.layout.act_invite_movement

    override fun onInitView() {
        requireActivity().makeImmersive()
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = requireActivity().dp(15)
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                // Despite its name, this holds the child's adapter position, which counts header
                // rows.
                val childCount = parent.getChildLayoutPosition(view)
                if (childCount < adapter.headerLayoutCount) {
                    return
                }
                // 从首个数据开始
                val realPosition = childCount - adapter.headerLayoutCount
                // Even data positions sit in the left column and odd ones in the right, each
                // taking half the gap. With a spacing of 45 px, each side gets 22 px, leaving a 44
                // px gap between columns.
                if (realPosition % 2 == 0) {
                    outRect.right = spacing / 2
                } else {
                    outRect.left = spacing / 2
                }
                outRect.bottom = spacing
            }
        })
        adapter.setOnItemClickListener(MovementItemClickListener(this))

        adapter.addHeaderView(contentView)

        viewBackground.background = Drawables.roundRect(requireContext().colorOf(color.grey_f1), 16)
        tvConfirm.setOnTouchListener(TouchFeedbackListener(TouchScale(), tvConfirm))
        tvConfirm.clicks().bindLifecycle(this).subscribe {
            when {
                // Only an explicit false shows the toast; a null value falls through to the login
                // check.
                confirmHelper.hasSelectedActivity == false -> showToast("\u9700\u8981\u9009\u62e9\u4e00\u4e2a\u6d3b\u52a8")
                // The request is sent only when LoginChecker.check returns false; otherwise the
                // click does nothing more here.
                !LoginChecker.check(requireContext()) -> {
                    // The first item flagged hasPreferred supplies the activity type name.
                    val activityName = adapter.data.first { it.hasPreferred }.name
                    val request = ApiRequests.createRequest<Any>("/match/groups/start")
                    request.body.params["activityTypeName"] = activityName
                    request.body.params["partnerId"] = partnerId!!
                    request.build()
                        .bindLoading()
                        .bindLifecycle(this)
                        .subscribe(InvitePostConsumer(this))
                }
            }
        }

        ivBack.clicks().bindLifecycle(this).subscribe {
            finishActivity()
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloads the partner each time the page resumes, so the header is refreshed after
        // returning from other screens.
        ApiRequests.get<User>("/users/" + partnerId!!)
            .build()
            .bindLoading()
            .bindLifecycle(this)
            .subscribe(UserInfoConsumer(this))
    }

    fun bindUser(user: User) {
        contentView.run {
            ivAvatar.loadImage(user.avatar.small(), AvatarTransform())
            tvName.text = user.username
        }
    }

}
