package app.update.prefs

/**
 * Carries an app id, ROM info string and timestamp; Builder holds nullable drafts of these.
 */
class AppInfo(val appId: String,
              val romInfo: String,
              val timestamp: Long) {

    class Builder {

        var appId: String? = null
        var romInfo: String? = null
        var timestamp: Long? = null

    }
}
