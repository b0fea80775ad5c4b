package io.belvinor.android.push.huawei

import com.huawei.hms.push.HmsMessageService

import lib.common.android.push.core.AppRuntime

class HwMessageService : HmsMessageService() {

    override fun onNewToken(token: String?) {
        // Null tokens are dropped.
        token ?: return
        // Deferred via AppRuntime.schedule: stored under reg_id_huawei, then reported as HMS.
        AppRuntime.schedule {
            AppRuntime.putString("reg_id_huawei", token)
            AppRuntime.updateToken("HMS", token)
        }
    }
}
