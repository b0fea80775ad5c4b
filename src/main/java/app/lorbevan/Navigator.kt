/*
 * Builds intents and starts screens. The main and login screens replace the whole task, while the
 * movement screen is pushed on top. Fragments are hosted in a generic activity through a
 * FRAGMENT_HUB extra, and system screens such as app settings and the browser open as new tasks.
 * Every launch except openFragment goes through startActivitySafely.
 */
package app.lorbevan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.ext.activityOf
import belvinor.android.data.bean.User
import io.belvinor.groupdating.base.FragHubActivity
import io.belvinor.groupdating.business.MainActivity
import io.belvinor.groupdating.business.login.LoginActivity
import io.belvinor.groupdating.business.movement.MovementActivity

object Navigator {
    fun openMain(context: Context, urlString: String? = null, index: String? = null) {
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, leaving MainActivity as
        // the task's only activity; both extras are put even when null.
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("urlString", urlString)
            .putExtra("index", index)
        startActivitySafely(context, intent)
    }

    /**
     * canGoHome is checked first, so a user who passes both checks goes to main. The guide path
     * finishes the current activity itself because openMovement adds no task-clearing flags.
     */
    fun routeByUser(context: Context, user: User, elseAction: () -> Unit) = when {
        user.canGoHome() -> openMain(context)
        user.canSkipGuide() -> {
            openMovement(context, false)
            // activityOf must resolve the context to an activity for this finish to work.
            activityOf(context).finish()
        }
        else -> elseAction()
    }

    fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivitySafely(context, intent)
    }

    fun openMovement(context: Context, showBack: Boolean) {
        val intent = Intent(context, MovementActivity::class.java).apply {
            putExtra("SHOW_BACK", showBack)
        }
        startActivitySafely(context, intent)
    }

    fun startActivitySafely(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    @JvmStatic
    fun openFragment(context: Context, clazz: Class<out Fragment>, bundle: Bundle? = null) {
        val intent: Intent = buildFragmentIntent(context, clazz, bundle);
        context.startActivity(intent)
    }

    @JvmStatic
    fun buildFragmentIntent(context: Context, clazz: Class<out Fragment>, bundle: Bundle? = null, activityClazz: Class<*> = FragHubActivity::class.java): Intent {
        val intent = Intent(context, activityClazz)
        val extras = bundleOf("FRAGMENT_HUB" to clazz)
        bundle?.run { extras.putAll(this) }
        intent.putExtras(extras)
        return intent
    }

    fun openAppSettings(context: Context, packageName: String = context.packageName) {
        val intent = Intent()
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Targets the system details page of the app named by packageName, which defaults to this
        // app.
        intent.data = Uri.parse("package:$packageName")
        startActivitySafely(context, intent)
    }
}

/** Opens [url] in the phone's browser. */
fun Navigator.openUrlInBrowser(context: Context, url: String) {
    startActivitySafely(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
