/*
 * Ignores the incoming item and replaces the stream with a fresh fetch of the current user, as
 * used after a picture upload.
 */
package app.profile.edit

import app.media.upload.UserApi
import io.reactivex.functions.Function
import io.reactivex.Observable
import belvinor.android.data.bean.User

internal object UserRefreshMapper : Function<Any, Observable<User>> {
    override fun apply(obj: Any): Observable<User> {
        return UserApi.fetchUser()
    }
}
