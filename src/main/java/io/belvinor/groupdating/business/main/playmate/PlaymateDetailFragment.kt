/*
 * Renders one user's profile: a swipeable photo pager with a page indicator, name and bio, rounded
 * tag chips, icon-labelled detail lines, activity types and a more-options menu. Arguments arrive
 * through the bundle built by the Factory's newInstance and are unpacked in setArguments.
 * onInitView then fills the views from that User and does nothing when no User was supplied. The
 * first entry of the more menu leads to showConfirm with the user's id, and the hosting dialog
 * restyles this layout's layContainer.
 */
package io.belvinor.groupdating.business.main.playmate

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.viewpager.widget.ViewPager
import app.common.core.account.manager.AccountManager
import app.common.core.dialog.DialogUtil
import app.common.core.widget.touch.PressEffect
import app.common.core.widget.touch.PressTouchListener
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.belvinor.groupdating.simple.SimpleViewPagerAdapter
import io.belvinor.groupdating.widget.RatioRoundImageView
import belvinor.android.data.bean.User
import kit.core.android.extensions.bindLife
import kit.core.android.extensions.bundleOf
import kit.core.android.extensions.clicks
import kit.core.android.extensions.dp2px
import kit.core.android.extensions.dp2pxFloat
import kit.core.android.extensions.load
import kit.core.android.extensions.resToColor
import kit.core.android.extensions.visibleIf
import kotlinx.android.synthetic.main.fragment_playmate_detail.*
import lib.base.util.view.DrawableUtil
import java.util.Locale

class PlaymateDetailFragment : BaseFragment() {

    private var user: User? = null
    private var matchAction = false

    override fun getLayoutId(): Int = R.layout.fragment_playmate_detail


    /**
     * Reads the same keys that newInstance writes. A missing or non-User value leaves user null,
     * and a missing flag reads as false.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        user = (args?.getSerializable(KEY_DATA)) as? User
        matchAction = args?.getBoolean(KEY_MATCH_ACTION) ?: false
    }

    @SuppressLint("")
    override fun onInitView() {
        user?.let { user ->

            val pictures = user.displayList
            val adapter = SimpleViewPagerAdapter().apply {
                // Adds one image view per picture, each loading that picture's middle() value, so
                // the pager has as many pages as displayList has entries.
                pictures.map { it.middle() }.forEach {
                    views.add(RatioRoundImageView(requireContext()).apply {
                        // Only the top corners are rounded
                        topLeftRadius = context.dp2pxFloat(20)
                        topRightRadius = topLeftRadius
                        bottomLeftRadius = 0f
                        bottomRightRadius = 0f
                        invalidate()
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        load(it)
                    })
                }
            }
            vp.adapter = adapter

            // The indicator size and the page listener are set up only when there is more than one
            // page. With a single picture there is nothing to swipe between.
            layIndicator.visibleIf { adapter.count > 1 }?.also {
                layIndicator.setSize(adapter.count)
                vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        layIndicator.select(position)
                    }
                })
            }

            tvName.text = user.username.orEmpty().let {
                // Names longer than 12 characters are cut. A 15-character name passes only its
                // characters 0 to 11 to String.format.
                if (it.length > 12) String.format(Locale.US, "", it.substring(0, 12)) else it
            }
            tvBio.text = user.bio.orEmpty().let {
                if (it.isNotEmpty()) user.bio.orEmpty() else ""
            }

            // This is a lambda rather than a single drawable, so each chip calls roundRectDrawable
            // again and gets its own background object.
            val shapeTag: () -> GradientDrawable = {
                DrawableUtil.roundRectDrawable(
                    requireContext().resToColor(com.netease.nim.uikit.R.color.grey_f1),
                    15
                )
            }
            tvAge.apply {
                text = user.age().toString()
                background = shapeTag()
            }

            // Each optional chip and detail line checks the same value it then displays, which
            // keeps the visibility condition and the text in step.
            tvHeight.visibleIf { user.heightStr().isNotEmpty() }?.apply {
                text = user.heightStr()
                background = shapeTag()
            }
            tvConstellation.visibleIf { user.constellationName.isNotEmpty() }?.apply {
                text = user.constellationName
                background = shapeTag()
            }
            tvHome.visibleIf { !user.hometown.isNullOrEmpty() }?.apply {
                text = "${user.hometown}"
                background = shapeTag()
            }

            tvJob.visibleIf { user.jobDescription().isNotEmpty() }?.apply {
                text = user.jobDescription()
                setLeftIcon(this, R.drawable.ic_user_job)
            }
            tvSchool.visibleIf { !user.school.isNullOrEmpty() }?.apply {
                text = user.school
                setLeftIcon(this, R.drawable.ic_user_school)
            }
            tvArea.visibleIf { !user.address.isNullOrEmpty() }?.apply {
                text = "${user.address}"
                setLeftIcon(this, R.drawable.ic_user_area)
            }

            // The icon and the text share the same condition, so the icon is not shown without its
            // activity list.
            ivMovement.visibleIf { user.activityTypes.isNotEmpty() }
            tvMovement.visibleIf { user.activityTypes.isNotEmpty() }?.apply {
                text = "${user.activityTypes.joinToString("") { it.name }}"
            }

            // The button is hidden on the signed-in user's own profile, compared by user id.
            ivMore.visibility = if (AccountManager.currentUser().id == user.id) View.GONE else View.VISIBLE
            ivMore.clicks()
                .bindLife(this)
                .subscribe {
                    // The menu has two entries in match mode and one otherwise. In both cases only
                    // index 0 is handled; it passes the user id, or an empty string when the id is
                    // null.
                    val items = if (matchAction)
                        arrayOf("", "")
                    else
                        arrayOf("")

                    AlertDialog.Builder(context)
                        .setItems(items) { _, which ->
                            when (which) {
                                0 -> showConfirm(user.id.orEmpty())
                            }
                        }
                        .show()
                }

            // Adds a pressed-state effect on touch, while taps still arrive through the clicks()
            // stream bound to this fragment's lifecycle.
            ivMore.setOnTouchListener(PressTouchListener(PressEffect(), ivMore))
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are first set to a 16dp
     * square. A resource that resolves to null leaves the view unchanged.
     */
    fun setLeftIcon(view: TextView, @DrawableRes drawId: Int) {
        val drawable = requireContext().getDrawable(drawId)
        drawable?.run {
            setBounds(0, 0, requireActivity().dp2px(16), requireActivity().dp2px(16))
            view.setCompoundDrawables(drawable, null, null, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun showConfirm(id: String) {
        DialogUtil.showConfirm(
            requireContext(),
            "",
            "",
            ""
        ) {
        }
    }

    companion object Factory {
        private const val KEY_DATA = "data"
        private const val KEY_MATCH_ACTION = "match_action"

        /**
         * Packs the user and match flag under the keys that setArguments reads back with
         * getSerializable and getBoolean.
         */
        fun newInstance(user: User, matchAction: Boolean) =
            PlaymateDetailFragment().apply {
                arguments = bundleOf(KEY_DATA to user, KEY_MATCH_ACTION to matchAction)
            }
    }
}
