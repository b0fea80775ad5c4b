/*
 * Copies the integer "data" from the industry picker's result Bundle into the current user's
 * industry id and refreshes the edit screen. A missing key gives 0.
 */
package app.profile.edit

import android.os.Bundle
import app.settings.store.UserStore
import io.reactivex.functions.Consumer

class IndustryIdConsumer(private val outer: IndustrySelector) : Consumer<Any> {
    override fun accept(it: Any) {
        val ind = (it as Bundle).getInt("data")
        UserStore.currentUser.industryId = ind
        EditProfileFragment.refreshUser(outer.fragment)
    }
}
