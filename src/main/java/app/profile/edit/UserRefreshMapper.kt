package app.profile.edit

import app.media.upload.UserApi
import io.reactivex.functions.Function

internal object UserRefreshMapper : Function<Any?, Any?> {
    override fun apply(obj: Any?): Any? {
        return UserApi.fetchUser()
    }
}
