package app.profile.edit

import android.os.Bundle
import app.settings.store.UserStore
import d.b.f0.e

class IndustryIdConsumer(private val outer: IndustrySelector) : e<Any> {
    override fun accept(it: Any) {
        // getInt yields 0 when "data" is absent, and that 0 is stored as the industry.
        val ind = (it as Bundle).getInt("data")
        UserStore.currentUser.industryId = ind
        EditProfileFragment.refreshUser(outer.fragment)
    }
}
