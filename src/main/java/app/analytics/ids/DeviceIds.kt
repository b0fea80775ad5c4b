/*
 * Collects device identifiers: a UUID kept in shared preferences, the Android ID, and the OAID,
 * AAID and VAID that the identifier SDK reports later through its listener. init must run first,
 * since it installs the preferences in PrefsStore that getIds and CrashLibraryHandler read. Until
 * the listener fires, the three SDK ids stay empty strings. When the listener fires, every
 * registered callback receives the full id map.
 */
package app.analytics.ids

import android.content.Context
import android.provider.Settings
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IIdentifierListener
import com.bun.supplier.IdSupplier
import java.util.UUID

internal object DeviceIds {
    /**
     * This is also passed to the identifier SDK as its own debug flag, so set it before init.
     */
    var debugLogging: Boolean = false

    // Names of the identifier SDK's init error codes
    val initErrors: Map<Int, String> = mapOf(
        1008611 to "INIT_ERROR_MANUFACTURER_NOSUPPORT",
        1008612 to "INIT_ERROR_DEVICE_NOSUPPORT",
        1008613 to "INIT_ERROR_LOAD_CONFIGFILE",
        1008614 to "INIT_ERROR_RESULT_DELAY",
        1008615 to "INIT_HELPER_CALL_ERROR"
    )

    val identifierListener: IIdentifierListener = IdentifierSupportListener

    /**
     * Each entry is called with getIds() every time the SDK listener reports, whether or not ids
     * were supported.
     */
    val callbacks = ArrayList<IdsCallback>()

    /**
     * Empty when the platform returns null or the read throws.
     */
    var androidId: String = ""

    var oaid: String = ""
        private set

    var aaid: String = ""
        private set

    var vaid: String = ""
        private set

    /**
     * At process start: the stored uuid (made on the first start), the android id, the crash
     * handler for the identifier SDK in front of the previous handler, then the SDK itself.
     */
    fun init(context: Context) {
        val prefs = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE)
        PrefsStore.prefs = prefs
        // A null or empty stored value is replaced, so once written the uuid persists across
        // starts.
        if (prefs.getString(PrefsStore.KEY_UUID, null).isNullOrEmpty()) {
            prefs.edit().putString(PrefsStore.KEY_UUID, UUID.randomUUID().toString()).apply()
        }
        androidId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        } catch (error: Throwable) {
            logDebug(AndroidIdErrorMessage(error))
            ""
        }
        // The previous handler is saved first so CrashLibraryHandler can forward to it.
        CrashLibraryHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashLibraryHandler)
        val code = MdidSdkHelper.InitSdk(context, debugLogging, identifierListener)
        // Only the listed init error codes get a log message; any other code is ignored here.
        initErrors[code]?.let { name -> logDebug { name } }
    }

    fun getIds(): Map<String, String> {
        // Empty until init has set the preferences.
        val uuid = PrefsStore.prefs?.getString(PrefsStore.KEY_UUID, null).orEmpty()
        return mapOf(
            "uuid" to uuid,
            "android_id" to androidId,
            "oaid" to oaid,
            "vaid" to vaid,
            "aaid" to aaid
        )
    }

    private fun logDebug(message: () -> String) {
        if (debugLogging) {
            message()
        }
    }

    private object IdentifierSupportListener : IIdentifierListener {
        private sealed class IdentifierStatusMessage(private val id: Int) : () -> String {
            override fun invoke(): String {
                return when (id) {
                    0 -> "OAID=$oaid, AAID=$aaid, VAID=$vaid"
                    1 -> "identifier unsupported"
                    else -> throw NullPointerException()
                }
            }

            object supported : IdentifierStatusMessage(0)
            object unsupported : IdentifierStatusMessage(1)
        }

        override fun OnSupport(support: Boolean, supplier: IdSupplier?) {
            if (support && supplier != null) {
                // Each getter is guarded separately, so a throw or a null leaves that one id empty
                // without affecting the others.
                oaid = kotlin.runCatching { supplier.getOAID() }.getOrNull().orEmpty()
                aaid = kotlin.runCatching { supplier.getAAID() }.getOrNull().orEmpty()
                vaid = kotlin.runCatching { supplier.getVAID() }.getOrNull().orEmpty()
                logDebug(IdentifierStatusMessage.supported)
            } else {
                logDebug(IdentifierStatusMessage.unsupported)
            }
            callbacks.forEach {
                try {
                    it.onIdsReady(getIds())
                } catch (error: Throwable) {
                    // a failing callback does not stop the others
                }
            }
        }
    }

    interface IdsCallback {
        fun onIdsReady(ids: Map<String, String>)
    }
}
