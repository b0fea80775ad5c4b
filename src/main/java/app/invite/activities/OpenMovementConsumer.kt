package app.invite.activities

import android.view.View
import android.widget.LinearLayout
import app.lorbevan.Navigator
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

/**
 * Ignores the emitted value; opens the movement screen and tracks the notification layout with
 * true.
 */
class OpenMovementConsumer<T>(private val layout: View, private val owner: MatchFragment) : Consumer<T> {
    override fun accept(t: T) {
        Navigator.openMovement(owner.requireContext(), true)
        owner.trackPopupEvent(layout.findViewById<LinearLayout>(R.id.layNotification), true)
    }
}
