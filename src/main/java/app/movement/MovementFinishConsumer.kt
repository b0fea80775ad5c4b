/*
 * Finishes the movement screen once a value arrives, opening the main screen first unless the
 * screen was reached from main; the value must be a User.
 */
package app.movement

import app.lorbevan.Navigator
import io.reactivex.functions.Consumer
import belvinor.android.data.bean.User
import io.belvinor.groupdating.business.movement.MovementActivity

class MovementFinishConsumer(private val owner: MovementActivity.UserCallback) : Consumer<Any> {
    override fun accept(t: Any) {
        val user = t as User
        if (!owner.outerActivity.fromMain) {
            Navigator.openMain(owner.outerActivity)
        }
        owner.outerActivity.finish()
    }
}
