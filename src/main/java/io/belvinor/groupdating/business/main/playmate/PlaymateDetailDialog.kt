/*
 * Shows a user's profile card as a floating dialog that hosts a PlaymateDetailFragment built from
 * the same argument bundle. setArguments reads the user and match flag and creates the child
 * fragment. onViewCreated places that fragment into the container view, and onStart restyles the
 * child's layContainer as a rounded white card of fixed width. While started, the dialog listens
 * on the event bus and dismisses itself on a close or dismiss event.
 */
package io.belvinor.groupdating.business.main.playmate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import io.belvinor.groupdating.R
import belvinor.android.data.bean.User
import kit.core.android.extensions.dp2px
import kit.core.android.extensions.resToColor
import kotlinx.android.synthetic.main.fragment_playmate_detail.*
import lib.base.event.type.CloseDetailEvent
import lib.base.event.type.DismissDialogEvent
import lib.base.util.EventBusUtil
import lib.base.util.view.DrawableUtil
import lib.base.util.view.ScreenUtil
import org.greenrobot.eventbus.Subscribe

class PlaymateDetailDialog : DialogFragment() {

    companion object {
        private const val KEY_DATA = "data"
        private const val KEY_MATCH_ACTION = "match_action"
    }

    private var user: User? = null
    private lateinit var fragment: PlaymateDetailFragment

    private var matchAction = false

    /**
     * The child fragment is created here only when the bundle holds a User. onViewCreated and
     * onStart use it afterwards, so arguments must be set before the dialog is shown.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        user = (args?.getSerializable(KEY_DATA)) as? User
        matchAction = args?.getBoolean(KEY_MATCH_ACTION) ?: false
        user?.let {
            fragment = PlaymateDetailFragment.newInstance(it, matchAction)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A transparent window background lets the card's rounded corners show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater.inflate(R.layout.dialog_contact_card, container, false)
    }

    @Subscribe
    fun onEvent(event: CloseDetailEvent) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregister in onStop, so events are received only while
        // the dialog is started.
        EventBusUtil.register(this)

        // The container lives in the child fragment's layout
        fragment.layContainer.run {
            setPadding(0, 0, 0, 0)
            background = DrawableUtil.roundRectDrawable(
                requireContext().resToColor(R.color.white),
                22
            )
            layoutParams = layoutParams.also {
                // The card width is the screen width minus 60dp. For example, on a 1080px-wide
                // screen at density 3 that is 1080 - 180 = 900px.
                it.width = ScreenUtil.screenWidth() - context.dp2px(60)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        EventBusUtil.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }


    @Subscribe
    fun onEvent(event: DismissDialogEvent) {
        dismiss()
    }
}
