/*
 * Drives a group-pay panel. loadPay fetches a group's pay and switches the panel between two
 * layouts: an action layout (avatars, pay and reject buttons, countdown) when the status ordinal
 * is 0, and a status layout otherwise. The click handlers created here call back into this
 * object's pay, dialog, adapter and loadPay, so a successful load must come first. A keyboard
 * observer animates the action controls away while the keyboard is shown. The first successful
 * load also sends the shown title or status text through the ui kit.
 */
package app.pay

import android.content.Context
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.pay.decoration.SpaceItemDecoration
import app.pay.event.GroupEvent
import app.common.core.AppEventBus
import app.common.core.ScopedSubscriber
import app.util.GradientFactory
import app.ext.activityOf
import com.jakewharton.rxbinding3.view.clicks
import belvinor.android.data.bean.GroupStatus
import belvinor.android.data.bean.Pay
import belvinor.android.uikitmidway.R
import org.greenrobot.eventbus.Subscribe

/**
 * Inflates layout_team_pin into the container, hidden until the first successful loadPay. It
 * registers on the app event bus until its activity is destroyed, so a GroupEvent with the loaded
 * group's id reloads the pay.
 */
class TeamPinView(pinContainer: ViewGroup) : ScopedSubscriber {

    /**
     * The container's context is also the scope that ScopedSubscriber ties the event-bus
     * registration to.
     */
    private val context: Context = pinContainer.context

    override fun scope(): Context = context

    /**
     * Shared with PayDialogConsumer and PayConfirmCallback, which fill it in and dismiss it.
     */
    val dialog = PayDialog(context)

    /**
     * Inflated with attachToRoot false so it gets the container's layout params, then added by
     * hand.
     */
    val pinView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_team_pin, pinContainer, false).also { pinContainer.addView(it) }

    /**
     * The holder is built only on the first keyboard change that gets past the layAction check.
     */
    private val viewHolderLazy = lazy { TeamPinViewHolder(pinContainer) }

    /**
     * Set only by a successful loadPay. Reading it earlier throws, which is why onEvent checks
     * isInitialized.
     */
    lateinit var pay: Pay
    val adapter = TeamBadgeAdapter()

    /**
     * The first child of the container's parent. Its top padding follows the status in loadPay.
     */
    private val topView = (pinContainer.parent as ViewGroup).getChildAt(0)

    private var countDownTimer: CountDownTimer? = null

    private var firstLoad = true

    /**
     * Remembers the last keyboard state so the animations run only when it actually changes.
     */
    private var keyboardVisible: Boolean = false

    init {
        pinView.visibility = View.GONE
        AppEventBus.register(this)

        val activity = activityOf(context)
        // animates the avatars and buttons when the soft keyboard shows or hides
        KeyboardObserver.observe(activity.window, object : KeyboardObserver.Listener {
            override fun onKeyBoardEvent(visible: Boolean, height: Int) {
                val layAction = pinView.findViewById<ConstraintLayout>(R.id.layAction)
                // The non-zero-status branch of loadPay disables layAction, which stops these
                // animations.
                if (!layAction.isEnabled) {
                    return
                }
                if (keyboardVisible != visible) {
                    val holder = viewHolderLazy.value
                    holder.animateVisibility(holder.view.findViewById<RecyclerView>(R.id.layAvatar), visible)
                    holder.animateVisibility(holder.view.findViewById<TextView>(R.id.tvReject), visible)
                    holder.animateVisibility(holder.view.findViewById<TextView>(R.id.tvPay), visible)

                    // start on show and reverse on hide return the same animator to its initial
                    // state.
                    if (visible) {
                        holder.animator.value.start()
                    } else {
                        holder.animator.value.reverse()
                    }
                    keyboardVisible = visible
                }
            }
        })

        // The adapter is attached once here; each load replaces its data with setNewData.
        pinView.findViewById<RecyclerView>(R.id.layAvatar).adapter = adapter
        pinView.findViewById<RecyclerView>(R.id.layAvatar).addItemDecoration(
            SpaceItemDecoration(
                right = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, pinView.context.resources.displayMetrics
                ).toInt()
            )
        )
        pinView.findViewById<TextView>(R.id.tvReject).background = GradientFactory.createDrawable(
            radius = 21, strokeWidth = 1, strokeColor = context.getColor(R.color.purple_7e)
        )
    }

    /**
     * Fetches the group's pay. On error, doOnError finishes the activity with no transition
     * animation, and the empty error consumer keeps the error from being rethrown as unhandled.
     */
    fun loadPay(groupId: String) {
        PayUiKitHolder.uiKit.fetchPay(groupId)
            .doOnError {
                val activity = activityOf(context)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
            .subscribe({
                pay = it

                pinView.visibility = View.VISIBLE
                // Each branch ends with the text it shows (title or status), which becomes imMsgId
                // for the first-load message.
                val imMsgId = when (pay.status.ordinal) {
                    0 -> {
                        pinView.findViewById<ConstraintLayout>(R.id.layAction).visibility = View.VISIBLE
                        pinView.findViewById<RelativeLayout>(R.id.layStatus).visibility = View.GONE

                        adapter.setNewData(pay.teamUsers.toMutableList())
                        adapter.setOnItemClickListener(AvatarClickListener(pinView, this))

                        pinView.findViewById<TextView>(R.id.tvTitle).text = pay.statusStr

                        // Cancels the previous countdown so that repeated loads never leave two
                        // timers running.
                        countDownTimer?.cancel()
                        countDownTimer = CountDownToPay(pinView, pay.restTime, 1000, this).start()

                        // Once the user has paid the deposit, the reject button is hidden and the
                        // pay button is greyed out.
                        if (pay.hasSelfPaidDeposit) {
                            pinView.findViewById<TextView>(R.id.tvReject).visibility = View.GONE

                            pinView.findViewById<TextView>(R.id.tvPay).background =
                                GradientFactory.createDrawable(context.getColor(R.color.grey_f1), 21)
                            pinView.findViewById<TextView>(R.id.tvPay).setTextColor(context.getColor(R.color.text_color_ab))
                            pinView.findViewById<TextView>(R.id.tvPay).text = "你已确认组局"
                            // an empty subscription replaces the earlier pay click handler
                            pinView.findViewById<TextView>(R.id.tvPay).clicks().subscribe()
                        } else {
                            pinView.findViewById<TextView>(R.id.tvPay).background =
                                GradientFactory.createDrawable(context.getColor(R.color.purple_af), 21)
                            pinView.findViewById<TextView>(R.id.tvPay).setTextColor(context.getColor(R.color.white))
                            // Each load re-subscribes, so these handlers replace the ones set by
                            // any earlier load.
                            pinView.findViewById<TextView>(R.id.tvPay).clicks().subscribe(PayDialogConsumer(pinView, this))
                            pinView.findViewById<TextView>(R.id.tvReject).clicks().subscribe(RejectConsumer(pinView, this))

                            PayUiKitHolder.uiKit.attachView(pinView.findViewById<TextView>(R.id.tvPay))
                            PayUiKitHolder.uiKit.attachView(pinView.findViewById<TextView>(R.id.tvReject))
                        }

                        // Reject stays disabled whenever the user has paid the deposit, even in
                        // the visible case.
                        pinView.findViewById<TextView>(R.id.tvReject).isEnabled = !pay.hasSelfPaidDeposit

                        pinView.isEnabled = true
                        pinView.findViewById<TextView>(R.id.tvTitle).text.toString()
                    }
                    else -> {
                        pinView.findViewById<ConstraintLayout>(R.id.layAction).isEnabled = false

                        pinView.findViewById<ConstraintLayout>(R.id.layAction).visibility = View.GONE
                        pinView.findViewById<RelativeLayout>(R.id.layStatus).visibility = View.VISIBLE
                        pinView.findViewById<TextView>(R.id.tvStatus).text = pay.statusStr

                        pinView.isEnabled = false
                        // The status layout is enabled only for FINALIZED.
                        pinView.findViewById<RelativeLayout>(R.id.layStatus).isEnabled = pay.status == GroupStatus.FINALIZED
                        pinView.findViewById<TextView>(R.id.tvStatus).text.toString()
                    }
                }

                // Sets the top view's padding to 140dp while in the action layout and 10dp
                // otherwise. At density 2 these are 280px and 20px.
                topView.updatePadding(
                    top = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        if (pay.status.ordinal == 0) 140f else 10f,
                        pinView.context.resources.displayMetrics
                    ).toInt()
                )

                // The flag limits this message to the first successful load; reloads from
                // GroupEvent or a payment do not resend it.
                if (firstLoad) {
                    firstLoad = false
                    PayUiKitHolder.uiKit.sendMessageWithFlag(imMsgId, null, false)
                }
            }, {})
    }

    @Subscribe
    fun onEvent(groupEvent: GroupEvent) {
        // Events without a groupId, before the first load, or of another group are ignored.
        groupEvent.groupId?.takeIf { ::pay.isInitialized && it == pay.groupId }?.let { loadPay(it) }
    }
}
