package app.lorbevan

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.ext.activityOf
import app.http.Http
import app.launch.EnvDebugFragment
import app.meet.card.MatchDialog
import app.profile.edit.SettingsFragment
import app.util.openAppNotification
import app.web.page.WebPageFragment
import belvinor.android.data.bean.User
import com.netease.nim.uikit.api.NimUIKit
import io.reactivex.android.schedulers.AndroidSchedulers

// The targets of AppRouteTable's paths. Each runs on the link's Context with the link's intent:
// the trailing path segment as extra "id", the query parameters as extras of their own names.

/** The main screen as it opens by default: the recommended people. */
object RouteToDefaultPageAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = Navigator.openMain(context)
}

/** The recommended people (the main screen's front page). */
object OpenDiscoverPageAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = Navigator.openMain(context)
}

/** The main screen with the match list tab shown. */
object OpenMatchPageAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = Navigator.openMain(context, index = "0")
}

/** The main screen with the tab the link names (`index`), else the group list tab. */
object OpenPageFromTargetAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) =
    Navigator.openMain(context, index = intent.getStringExtra("index") ?: "1")
}

/** The group chat whose id ends the link. */
object OpenGroupChatAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) {
    intent.getStringExtra("id")?.let { NimUIKit.startTeamSession(context, it) }
  }
}

/** The profile of the user whose id ends the link. */
object OpenUserProfileAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) {
    val id = intent.getStringExtra("id") ?: return
    val activity = activityOf(context) as AppCompatActivity
    Http.buildCall("/users/$id", User::class).toObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ user ->
        if (!activity.isFinishing) {
          MatchDialog().apply { arguments = bundleOf("data" to user) }.show(activity.supportFragmentManager, "playmate")
        }
      }, {})
  }
}

/** The system's notification settings of this app. */
object OpenNotificationSettingsAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = context.openAppNotification()
}

/** Where the user turns this app's notifications on: its system notification settings. */
object EnableNotificationsAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = context.openAppNotification()
}

/** The user agreement page. */
object OpenUserAgreementAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = Navigator.openFragment(
    context, WebPageFragment::class.java, bundleOf("urlString" to "https://docs.example/user-agreement")
  )
}

/** The privacy policy page. */
object OpenPrivacyPolicyAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = Navigator.openFragment(
    context, WebPageFragment::class.java, bundleOf("urlString" to "https://docs.example/privacy-policy")
  )
}

/** The web page the link names (`url`). */
object OpenWebUrlAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) {
    intent.getStringExtra("url")?.let {
      Navigator.openFragment(context, WebPageFragment::class.java, bundleOf("urlString" to it))
    }
  }
}

/** The account settings (logout, agreements). */
object OpenAccountSettingsAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = Navigator.openFragment(context, SettingsFragment::class.java)
}

/** The developer page (server switch), opened with no extras. */
object OpenPageWithoutExtrasAction : (Context, Intent) -> Unit {
  override fun invoke(context: Context, intent: Intent) = Navigator.openFragment(context, EnvDebugFragment::class.java)
}
