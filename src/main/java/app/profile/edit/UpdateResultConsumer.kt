/*
 * When the update emits a User, sends the edited text back as the "data" extra with RESULT_OK and
 * closes the screen.
 */
package app.profile.edit

import android.app.Activity
import android.content.Intent
import io.reactivex.functions.Consumer
import belvinor.android.data.bean.User
import kotlin.jvm.internal.Ref

class UpdateResultConsumer(private val fragment: EditProfileFieldFragment, private val value: Ref.ObjectRef<CharSequence>) : Consumer<Any> {
    override fun accept(it: Any) {
        (it as User)
        val resultIntent = Intent()
        // value.element must hold a String at this point, because the cast fails for any other
        // CharSequence.
        resultIntent.putExtra("data", value.element as String)
        fragment.requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        fragment.closeActivity()
    }

}
