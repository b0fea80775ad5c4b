/*
 * Lets the user pick one of another user's activity types and start a group match with them.
 * onResume loads the user by the id taken in setArguments and selects the first type. Item clicks
 * keep at most one type selected, and the confirm button and label follow that selection. Confirm
 * may go through showCapacityDialog, then posts the start request, broadcasts PayEvent and closes.
 */
package app.invite.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewFragment
import app.common.core.AppEventBus
import app.group.dialog.DialogHelper
import app.group.dialog.GroupIntroBinder
import app.group.dialog.NextButtonState
import app.group.dialog.NotificationPermissionPrefs
import app.http.Http
import image.transform.CenterCropTransform
import app.event.PayEvent
import app.settings.store.PushSettings
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.getColorCompat
import app.ext.dpToPx
import app.ext.setImmersive
import app.ext.loadImage
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import belvinor.android.data.bean.Movement
import belvinor.android.data.bean.User

class InviteFragment : BaseViewFragment() {

    /**
     * Null when the arguments lack "id", and then the !! reads in onResume and in the confirm
     * action throw.
     */
    private var userId: String? = null
    private val adapter = MovementAdapter()

    /**
     * Added as the list header, so each item's adapter position is its data index plus
     * headerLayoutCount.
     */
    private val emptyView: View by lazy {
        TextView(requireContext()).also {
            it.text = "选择一个Ta感兴趣的局"
            it.setTextColor(requireContext().getColorCompat(com.netease.nim.uikit.R.color.text_color_31))
            it.textSize = 18f
            it.setPadding(it.context.dpToPx(20), it.paddingTop, it.paddingRight, it.paddingBottom)
        }
    }

    /**
     * Lazy because it needs the fragment's view; it is first used from onResume or click handlers,
     * after the view exists.
     */
    private val confirmButton: NextButtonState by lazy {
        NextButtonState(requireView().findViewById<TextView>(R.id.tvConfirm))
    }

    override fun getLayoutRes(): Int = R.layout.fragment_invite

    override fun getCurrentPageName() = PageName.INVITE_ACTIVITIES

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back refetches the user and replaces any earlier
        // selection.
        Http
            .buildCall("/users/${userId!!}", User::class)
            .toObservable()
            .withLoading()
            .bindLifecycle(this)
            .subscribe {
                requireView().findViewById<ImageView>(R.id.ivAvatar).loadImage(
                    it.avatar.small(),
                    CenterCropTransform()
                )
                requireView().findViewById<TextView>(R.id.tvName).text = it.username
                val activityTypes = it.activityTypes
                activityTypes.forEachIndexed { index, movement ->
                    movement.hasPreferred = index == 0 // 默认选择第一个
                }
                adapter.setNewData(activityTypes)
                confirmButton.update(activityTypes.isNotEmpty())
                updateConfirmText(activityTypes.firstOrNull())
            }
    }

    override fun setupViews() {
        requireActivity().setImmersive()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@InviteFragment.adapter
        }
        // Example: A is selected and B is clicked, so lastIndex is A's index, B becomes true and A
        // false. Click B again and lastIndex is B's own index, so B ends false and nothing is
        // selected.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            val old = item.hasPreferred
            val hasPreferred = !old
            // Read before the clicked item's new value is stored, so it finds the previous
            // selection.
            val lastIndex = adapter.data.indexOfFirst { it.hasPreferred }
            item.hasPreferred = hasPreferred
            if (lastIndex != -1) {
                adapter.data[lastIndex].hasPreferred = false
                // A payload makes the adapter rebind through getPayloadBinder, which only swaps
                // the check icon.
                adapter.notifyItemChanged(lastIndex + adapter.headerLayoutCount, Any())
            }
            adapter.notifyItemChanged(position + adapter.headerLayoutCount, Any())
            confirmButton.update(hasPreferred)
            if (hasPreferred) {
                // May show the intro dialog with an empty continuation, which sets the flag, so a
                // later confirm skips the dialog.
                showCapacityDialog(item) {}
                updateConfirmText(item)
            } else {
                updateConfirmText(null)
            }
        }
        adapter.addHeaderView(emptyView)

        requireView().findViewById<TextView>(R.id.tvConfirm).apply {
            setOnTouchListener(PressTouchListener(ScaleEffect(), this))
        }.clicks()
            .bindLifecycle(this)
            .subscribe {
                if (confirmButton.enabled == false) {
                    showMessage("需要选择一个活动")
                    return@subscribe
                }
                // Both update calls pass whether some item is selected, so when the button is
                // enabled, first finds one.
                val movement = adapter.data.first { it.hasPreferred }

                val action: () -> Unit = {
                    if (!NotificationPermissionPrefs.shouldShow(requireContext())) {
                        val movementName = movement.name
                        val partnerId = userId!!
                        val request = Http.buildRequest("/match/groups/start", Any::class)
                        request.params.values.put("activityTypeName", movementName)
                        request.params.values.put("partnerId", partnerId)
                        request
                            .toObservable()
                            .withLoading()
                            .bindLifecycle(this)
                            .subscribe {
                                // Reached only after the request succeeds.
                                AppEventBus.post(PayEvent())
                                closeActivity()
                            }
                    }
                }
                // A shown dialog runs action only when the user continues; otherwise it runs at
                // once.
                if (!showCapacityDialog(movement, action)) {
                    action()
                }
            }

        requireView().findViewById<ImageView>(R.id.ivBack).clicks()
            .bindLifecycle(this)
            .subscribe {
                closeActivity()
            }
    }

    /**
     * Returns true only when the dialog was shown, and then the dialog calls onContinue. Capacity ≤ 2
     * or an already-set flag returns false, so the caller must act itself.
     */
    fun showCapacityDialog(movement: Movement, onContinue: () -> Unit): Boolean {
        if (movement.capacity <= 2) return false
        if (!PushSettings.dialogMultiGroup) {
            DialogHelper.showCustomDialog(
                requireContext(),
                GroupIntroBinder {
                    onContinue.invoke()
                }
            )
            // Set when the dialog opens, not when the user continues, so later calls return false
            // even if it was dismissed.
            PushSettings.dialogMultiGroup = true
        } else {
            return false
        }
        return true
    }

    /**
     * A movement adds its capacity to the label, e.g. capacity 4 gives the 4-person text; null
     * gives the plain label.
     */
    fun updateConfirmText(movement: Movement?) {
        requireView().findViewById<TextView>(R.id.tvConfirm).text =
            if (movement == null) {
                "确定组局"
            } else {
                "确定组建${movement.capacity}人局"
            }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        userId = args?.getString("id")
    }
}
