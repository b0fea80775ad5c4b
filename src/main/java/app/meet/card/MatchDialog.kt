/*
 * Dialog that hosts a ProfileCardFragment for one user and closes itself on bus events.
 * setArguments reads the serialized User under "data" and the "match_action" flag, then creates
 * the child fragment. onViewCreated adds that child to layContainer, and onStart restyles its
 * container into a narrower white card. The dialog listens on AppEventBus only between onStart and
 * onStop.
 */
package app.meet.card

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import app.common.core.AppEventBus
import app.event.RefreshEvent
import app.event.RelationChangedEvent
import app.ext.dpToPx
import app.ext.getCachedView
import app.ext.getColorCompat
import app.util.DisplayUtils
import app.util.GradientFactory
import com.lihang.ShadowLayout
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import org.greenrobot.eventbus.Subscribe

class MatchDialog : DialogFragment() {

    private var user: User? = null
    private var matchAction = false

    override fun setArguments(extras: Bundle?) {
        super.setArguments(extras)
        // Without a User under "data" the fragment is never assigned, so the lateinit reads in
        // onStart and onViewCreated would throw.
        user = extras?.getSerializable("data") as? User
        matchAction = extras?.getBoolean("match_action") ?: false
        user?.let { fragment = ProfileCardFragment.create(it, matchAction) }
    }

    private lateinit var fragment: ProfileCardFragment

    override fun onStart() {
        super.onStart()
        AppEventBus.register(this)
        val view = fragment.getCachedView(R.id.layContainer) as NestedScrollView
        view.setPadding(0, 0, 0, 0)

        val color = requireContext().getColorCompat(R.color.white)
        view.background = GradientFactory.createSolidDrawable(color, 22)

        val layoutParams = view.layoutParams
        // The card is 60dp narrower than the screen; for example, a 1080 px screen at density 3
        // gives 1080 − 180 = 900 px.
        layoutParams.width = DisplayUtils.getScreenWidth() - view.context.dpToPx(60)
        view.layoutParams = layoutParams

        // The left, right and bottom shadow sides are switched off; the top side keeps the
        // layout's own setting.
        val container = view.findViewById(R.id.layShadow) as ShadowLayout
        container.apply {
            setLeftShow(false)
            setRightShow(false)
            setBottomShow(false)
        }
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background replaces the default dialog frame, so only the card's
        // own background is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_match_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager.beginTransaction().add(R.id.layContainer, fragment).commit()
    }

    /**
     * Any RelationChangedEvent on the bus closes the dialog, whatever user it names, and so does a
     * RefreshEvent below.
     */
    @Subscribe
    fun onEvent(event: RelationChangedEvent) {
        dismiss()
    }

    @Subscribe
    fun onEvent(event: RefreshEvent) {
        dismiss()
    }
}
