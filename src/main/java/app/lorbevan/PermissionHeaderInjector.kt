package app.lorbevan

import androidx.core.app.NotificationManagerCompat
import io.belvinor.android.network.model.Headers
import io.belvinor.android.network.model.RequestParams
import io.belvinor.android.location.IfLoc
import app.common.core.AppContext

/**
 * Adds the App-Permissions header to every request it is given. Request params are left untouched.
 */
internal object PermissionHeaderInjector : (Headers, RequestParams) -> Unit {

    override fun invoke(headers: Headers, params: RequestParams) {
        // 上报权限信息，权限信息以 int 值代表，当有对应权限时，Header 中放进 App-Permissions 的结果就为：
        // * 通知栏权限：1
        // * 定位权限：2
        // * 以上都有：3
        // 无法读取通知栏权限时按已开启处理
        var result = 1

        try {
            result = if (NotificationManagerCompat.from(AppContext.context).areNotificationsEnabled()) 1 else 0
        } catch (e: SecurityException) {
        }

        // The value ranges from 0 to 3. For example, notifications off with location permission granted sends
        // "2".
        headers.map["App-Permissions"] = (if (IfLoc.hasLocationPermission()) result + 2 else result).toString()
    }
}
