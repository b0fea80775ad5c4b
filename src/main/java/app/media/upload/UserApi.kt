package app.media.upload

import app.http.Http
import app.settings.store.UserStore
import belvinor.android.data.bean.User
import app.ext.toJson
import io.reactivex.Observable

/** The signed-in user on the server. */
object UserApi {
  val instance get() = this

  /** The signed-in user as the server has it. */
  fun me(): Observable<User> = Http.buildCall("/users/me", User::class).toObservable()
    .doOnNext { UserStore.saveUser(it) }

  /** Saves the locally edited user and stores the user the server answers with. */
  fun updateProfile(): Observable<User> = Http.buildRequest("/users", User::class)
    .json(UserStore.currentUser.toJson()).toObservable()
    .doOnNext { UserStore.saveUser(it) }

  fun fetchUser(): Observable<User> = updateProfile()

  fun fetchCurrentUser(): Observable<User> = updateProfile()
}
