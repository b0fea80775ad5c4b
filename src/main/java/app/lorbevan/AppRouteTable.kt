package app.lorbevan

import android.net.Uri
import router.handler.AbstractUriHandler
import router.handler.PathHandler

class AppRouteTable : AbstractUriHandler(Uri.parse("appscheme://route.example")) {

    class RouteTargetAction : (PathHandler) -> Unit {

        /**
         * These instances serve as route keys. Each is its own object with default equality, so
         * invoke matches only these exact references.
         */
        companion object {

            val userAgreement = RouteTargetAction()

            val privacyPolicy = RouteTargetAction()

            val web = RouteTargetAction()

            val developerMode = RouteTargetAction()

            val home = RouteTargetAction()

            val userProfile = RouteTargetAction()

            val myMatchList = RouteTargetAction()

            val discover = RouteTargetAction()

            val groupList = RouteTargetAction()

            val profileEditing = RouteTargetAction()

            val chat = RouteTargetAction()

            val activitySelection = RouteTargetAction()

            val selectMatchUserActivity = RouteTargetAction()
        }

        override fun invoke(handler: PathHandler) {
            // when compares the receiver against each companion value by identity; for example,
            // RouteTargetAction.chat assigns OpenGroupChatAction. An instance built anywhere else
            // matches no branch and throws.
            handler.intentHandler = when (this) {
                userAgreement -> OpenUserAgreementAction
                privacyPolicy -> OpenPrivacyPolicyAction
                web -> OpenWebUrlAction
                developerMode -> OpenPageWithoutExtrasAction
                home -> RouteToDefaultPageAction
                userProfile -> OpenNotificationSettingsAction
                myMatchList -> OpenMatchPageAction
                discover -> OpenDiscoverPageAction
                profileEditing -> OpenAccountSettingsAction
                groupList -> OpenPageFromTargetAction
                chat -> OpenGroupChatAction
                activitySelection -> EnableNotificationsAction
                selectMatchUserActivity -> OpenUserProfileAction
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Adding a route needs a companion value, a matching when branch and an addPath call here. The
     * handler chosen depends on the action value passed, not on the path string.
     */
    init {
        addPath("home", RouteTargetAction.home)
        addPath("userProfile", RouteTargetAction.userProfile)
        addPath("myMatchList", RouteTargetAction.myMatchList)
        addPath("discover", RouteTargetAction.discover)
        addPath("groupList", RouteTargetAction.groupList)
        addPath("profileEditing", RouteTargetAction.profileEditing)
        addPath("chat", RouteTargetAction.chat)
        addPath("activitySelection", RouteTargetAction.activitySelection)
        addPath("selectMatchUserActivity", RouteTargetAction.selectMatchUserActivity)
        addPath("userAgreement", RouteTargetAction.userAgreement)
        addPath("privacyPolicy", RouteTargetAction.privacyPolicy)
        addPath("web", RouteTargetAction.web)
        addPath("developerMode", RouteTargetAction.developerMode)
    }
}
