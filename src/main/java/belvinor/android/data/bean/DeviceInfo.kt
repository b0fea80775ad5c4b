/*
 * Holds a device id; Chat.deviceId() reads it and gives empty when absent.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class DeviceInfo(var deviceId: String)
