/*
 * Decides where the app goes at launch. The launch intent may carry a url, which cuts the splash
 * wait from one second to none. After the wait, the agreement dialog is shown if no local
 * agreement version is stored, and its answer goes to ConsentResultHandler. Otherwise jumpNext
 * routes to login, to the main screen with that url, or through a fetch of the current user.
 */
package io.belvinor.groupdating.business

import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.analytics.SensorsFacade
import app.lorbevan.Navigator
import app.media.upload.UserApi
import app.launch.ConsentResultHandler
import app.launch.UserFetchErrorHandler
import app.launch.UserLoadedHandler
import app.agreement.ui.AgreementDialog
import app.settings.store.AgreementSettings
import app.settings.store.UserStore
import app.ext.bindLifecycle
import app.ext.setImmersive
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    /**
     * Set from the "urlString" extra in isIntentValid before initView reads it. It is null when
     * the extra is absent.
     */
    var url: String? = null

    /**
     * Records the url, then calls the base check but ignores its result, so this override always
     * reports the intent as valid.
     */
    override fun isIntentValid(intent: Intent): Boolean {
        url = intent.getStringExtra("urlString")
        super.isIntentValid(intent)
        return true
    }

    override fun getLayoutId() = R.layout.activity_splash

    override fun initView() {
        this.setImmersive()

        // With a url the subscriber runs with no wait (0 seconds); without one it waits 1 second.
        val delay: Long = if (url != null) 0L else 1L
        // The emitted value only carries the timer. The delay is scheduled on the main thread, so
        // the dialog and navigation run there. AutoDispose ends the subscription at ON_DESTROY, so
        // a splash destroyed during the wait does not go on.
        Single.just("")
                .delay(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<String>(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe { _ ->
                    // no local agreement version recorded yet: show the agreement dialog first
                    if (AgreementSettings.localAgreeVer == 0) {
                        // Accept and decline both go to this one handler, as true and false.
                        val consent = ConsentResultHandler(ConsentCallback(this@SplashActivity))
                        val dialog = AgreementDialog(this@SplashActivity, "local", { consent(true) }, { consent(false) })
                        dialog.title = ""
                        // The dialog body is a page bundled in the app's assets.
                        dialog.content = Single.just("file:///android_asset/info/info.htm")
                        dialog.show()
                    } else {
                        jumpNext(this@SplashActivity)
                    }
                }
    }

    /**
     * Holds the activity for ConsentResultHandler.
     */
    class ConsentCallback(val activity: SplashActivity)

    companion object {
        /**
         * The branch order matters: an empty user id sends the user to login even when a url is
         * present.
         */
        fun jumpNext(activity: SplashActivity) {
            SensorsFacade.setFlushPolicy(true)
            when {
                UserStore.currentUser.id.isEmpty() -> {
                    Navigator.openLogin(activity)
                    activity.finishWithoutAnimation()
                }
                // A logged-in user with a non-empty url gets a fresh session and opens main with
                // that url.
                !activity.url.isNullOrEmpty() -> {
                    UserStore.initSession()
                    Navigator.openMain(activity, activity.url)
                }
                else -> {
                    // Otherwise the current user is refreshed, and errors and results go to their
                    // handlers. doFinally closes the splash on success, on error, or on disposal
                    // through bindLifecycle.
                    UserApi.me()
                            .doOnError(UserFetchErrorHandler(activity))
                            .doOnNext(UserLoadedHandler(activity))
                            .doFinally { activity.finishWithoutAnimation() }
                            .bindLifecycle(activity)
                            .subscribe()
                }
            }
        }
    }
}
