/*
 * Maps any incoming value to a fresh current-user request, ignoring the value itself.
 */
package app.movement

import app.media.upload.UserApi
import belvinor.android.data.bean.User
import io.reactivex.Observable
import io.reactivex.functions.Function

object ResponseMapper : Function<Any, Observable<User>> {
    override fun apply(it: Any): Observable<User> = UserApi.instance.fetchCurrentUser()
}
