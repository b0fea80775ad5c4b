/*
 * Implements PayUiKit for group matching and deposit payment. Several methods build an Http
 * request, fill its params map and turn it into an Observable, which is then returned after
 * mapping or subscribed with an empty error handler. The other methods open web pages, dialogs or
 * the photo picker from a Context, or send tracking events. renameGroup and showConfirm report
 * outcomes by posting events on AppEventBus, and UserStore.currentUser supplies the support URL
 * fields and the first payer.
 */
package app.lorbevan

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.http.Http
import app.settings.store.UserStore
import app.meet.card.MatchDialog
import app.web.page.WebPageFragment
import app.group.dialog.DialogHelper
import app.group.dialog.PhotoPicker
import app.group.dialog.QuitGroupBinder
import app.track.Tracker
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import app.ext.activityOf
import com.ralrero.lorbevan.proto.ContentInfo
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.bean.GroupDetail
import belvinor.android.data.bean.Pay
import belvinor.android.data.bean.TeamUser
import belvinor.android.data.bean.User
import belvinor.android.data.response.PayResponse
import belvinor.android.uikitmidway.event.GroupDataChange
import io.reactivex.Observable
import app.pay.PayUiKit
import kit.bridge.api.event.GroupDataChangeEvent
import kit.bridge.api.event.GroupIdEvent
import app.common.core.AppEventBus
import app.ext.bindLifecycle
import androidx.core.os.bundleOf

internal class GroupManager : PayUiKit {
    override var appKey: String = ""

    override fun getEnvironment(): String {
        return if (ApiConfig.isBetaHost) {
            "beta"
        } else {
            "prod"
        }
    }

    override fun getSupportUrl(): String {
        // The username and the avatar's middle() URL go through Uri.encode, so characters such as
        // & or spaces cannot break the query string.
        val currentUser = UserStore.currentUser
        return "https://support.example/PRODUCT_ID?displayHeader=false&nickname=" +
            Uri.encode(currentUser.username) +
            "&avatarUrl=" + Uri.encode(currentUser.avatar.middle())
    }

    override fun confirmAction(groupId: String, callback: () -> Unit) {
        // The callback runs only after the reject request succeeds. The error handler is empty, so
        // on failure the callback never runs.
        Http.post("/match/groups/reject", Any::class)
            .apply { params.map["groupId"] = groupId }
            .toObservable()
            .subscribe({ callback() }, {})
    }

    override fun fetchPay(groupId: String): Observable<Pay> {
        // The remaining time is expireAtMs minus the current time, so an expiry 10000 ms from now
        // gives 10000, and it turns negative once the expiry has passed.
        return Http.get("/match/groups/details", GroupDetail::class)
            .apply {
                params.map["groupChatId"] = null
                params.map["groupId"] = groupId
            }
            .toObservable().map { detail ->
                Pay(
                    detail.activityType.deposit,
                    detail.groupId,
                    detail.expireAtMs - System.currentTimeMillis(),
                    detail.groupStatusStr,
                    detail.groupStatus,
                    detail.groupType,
                    detail.hasSelfPaidDeposit,
                    mutableListOf<TeamUser>().also { list ->
                        list.add(TeamUser(UserStore.currentUser, detail.hasSelfPaidDeposit))
                        // The payer list starts with the current user, flagged by
                        // hasSelfPaidDeposit. It is followed by a copy of others with the partner
                        // inserted at index 0. For example, partner P and others [B, C] give [me,
                        // P, B, C].
                        val users = detail.others.toMutableList().apply {
                            add(0, detail.partner)
                        }
                        // Each member's paid flag is looked up in memberStats by user id. A member
                        // missing from that map counts as not paid.
                        list.addAll(users.map { user ->
                            TeamUser(user, detail.memberStats[user.id]?.paidDeposit ?: false)
                        })
                    }
                )
            }
    }

    override fun renameGroup(groupChatId: String, name: String) {
        // Only on success does this post a GroupDataChangeEvent carrying the chat id and the new
        // name. A failed request posts nothing.
        Http.post("/match/groups/update", Any::class)
            .apply {
                params.map["groupChatId"] = groupChatId
                params.map["name"] = name
            }
            .toObservable()
            .subscribe({ AppEventBus.post(GroupDataChangeEvent(GroupDataChange(groupChatId, name))) }, {})
    }

    override fun loadGroupId(id: String): Observable<String> {
        // Asks for deposit payment parameters for the group with a fixed payment method and emits
        // orderInfo. If aliPaymentParameters or its orderInfo is null, it emits an empty string
        // instead.
        return Http.post("/payment/deposit/request_parameters", PayResponse::class)
            .apply {
                params.map["groupId"] = id
                params.map["paymentMethod"] = "ALIPAY_APP"
            }
            .toObservable().map { response ->
                response.aliPaymentParameters?.orderInfo ?: ""
            }
    }

    override fun showConfirm(context: Context, callback: () -> Unit) {
        DialogHelper.showCustomDialog(context, QuitGroupBinder {
            // This runs only when QuitGroupBinder invokes its lambda: the caller's callback first,
            // then a GroupIdEvent with no id.
            callback()
            AppEventBus.post(GroupIdEvent())
        })
    }

    override fun showDialog(context: Context, account: String, flag: Boolean) {
        // When flag is true, this opens the contact web page and ignores account. Otherwise it
        // loads the user matching account and shows it in a MatchDialog.
        if (flag) {
            Navigator.openFragment(
                context,
                WebPageFragment::class.java,
                bundleOf("urlString" to "https://app.example/contact")
            )
        } else {
            // The context must resolve through activityOf to an AppCompatActivity, or the cast
            // throws. The request is bound to that activity with bindLifecycle, and the dialog
            // opens with match_action false under the tag playmate.
            Http.get("/users", User::class)
                .apply { params.map["netease_id"] = account }
                .toObservable().bindLifecycle(activityOf(context) as AppCompatActivity)
                .subscribe({ user ->
                    MatchDialog().apply {
                        arguments = bundleOf("data" to user, "match_action" to false)
                    }.show((activityOf(context) as AppCompatActivity).supportFragmentManager, "playmate")
                }, {})
        }
    }

    override fun openWebPage(context: Context, url: String) {
        Navigator.openFragment(
            context,
            WebPageFragment::class.java,
            bundleOf("urlString" to url)
        )
    }

    override fun sendMessageWithFlag(title: String, content: String?, flag: Boolean) {
        // The initializer sets the content only when it is non-null and always sets the title. The
        // same initializer is passed to both tracking calls below.
        val contentInit: (ContentInfo.Builder) -> Unit = { builder ->
            content?.let { text -> builder.setContent(text) }
            builder.setTitle(title)
        }
        // flag selects a click event, group_status_click, over a view event, group_status_view;
        // both are recorded on the GROUP_CHAT page.
        if (flag) {
            Tracker.trackClick(
                event = "group_status_click",
                currentPageName = PageName.GROUP_CHAT
            ) { this.contentInit = contentInit }
        } else {
            Tracker.trackView(
                event = "group_status_view",
                currentPageName = PageName.GROUP_CHAT
            ) { this.contentInit = contentInit }
        }
    }

    override fun pickPhoto(context: Context, requestCode: Int) {
        // The Context's activity is cast to AppCompatActivity, so any other context throws, and
        // the middle argument is passed as null.
        PhotoPicker.launch(activityOf(context) as AppCompatActivity, null, requestCode)
    }

    override fun attachView(view: View) {
        view.run {
            // Setting this listener replaces any touch listener the view already had; it is a
            // PressTouchListener built with a ScaleEffect and this same view.
            setOnTouchListener(PressTouchListener(ScaleEffect(), this))
        }
    }
}
