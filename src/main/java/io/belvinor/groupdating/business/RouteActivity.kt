/*
 * Routes an incoming intent: on creation and on each new intent, the intent's data Uri is wrapped
 * in a RouteInfo and passed to Router.instance.navigate, and an intent without data just finishes
 * the activity.
 */
package io.belvinor.groupdating.business

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.belvinor.android.router.core.RouteCallback
import io.belvinor.android.router.core.Router
import io.belvinor.android.router.model.RouteInfo

class RouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeFromIntent()
    }

    /** Once the opened screen covers it, this invisible screen leaves the back stack. */
    override fun onStop() {
        super.onStop()
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so routeFromIntent, which reads intent.data, sees the new Uri
        // rather than the one that first launched the activity.
        setIntent(intent)
        routeFromIntent()
    }

    fun routeFromIntent() {
        val data = intent.data
        if (data == null) {
            finish()
            return
        }
        val routeInfo = RouteInfo(this, data)
        Router.instance.navigate(routeInfo, RouteCallback(null, routeInfo))
    }
}
