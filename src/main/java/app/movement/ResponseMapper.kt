package app.movement

import app.media.upload.UserApi
import d.b.f0.f_2

/**
 * Ignores the upstream value and emits the current user from UserApi.
 */
object ResponseMapper : f_2<Any, Any> {
    override fun apply(it: Any): Any = UserApi.instance.fetchCurrentUser()
}
