/*
 * Takes the location picker's result Bundle and, only when its "data" is a Location, stores that
 * name and id on the current user and refreshes the edit screen.
 */
package app.profile.edit

import android.os.Bundle
import app.settings.store.UserStore
import io.reactivex.functions.Consumer
import belvinor.android.data.bean.Location

class HometownConsumer(private val outer: HometownSelector) : Consumer<Any> {
    override fun accept(it: Any) {
        val data = (it as Bundle).getSerializable("data")
        if (data is Location) {
            UserStore.currentUser.hometown = data.name
            UserStore.currentUser.hometownId = data.id
            EditProfileFragment.refreshUser(outer.fragment)
        }
    }

}
