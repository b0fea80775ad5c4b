/*
 * A callable wrapper: invoking it asks Navigator to open the app's settings for the stored
 * context.
 */
package app.group.dialog

import android.content.Context
import app.lorbevan.Navigator

/**
 * Success action that opens this app's system settings page.
 */
class OpenAppSettingsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        Navigator.openAppSettings(context)
    }
}
