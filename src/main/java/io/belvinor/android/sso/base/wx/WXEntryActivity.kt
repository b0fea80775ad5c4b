/*
 * Invisible entry activity for WeChat callbacks: reads the WX_APPID manifest meta-data, stores it
 * and a newly created WeChat API in the shared WxSession, registers the app, hands the launching
 * intent to WxEventHandler, then finishes at once.
 */
package io.belvinor.android.sso.base.wx

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

import com.tencent.mm.opensdk.openapi.WXAPIFactory

import lib.common.android.sso.core.wx.WxEventHandler
import lib.common.android.sso.core.wx.WxSession

class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero animations on open and close keep this pass-through activity from showing a
        // transition.
        overridePendingTransition(0, 0)
        val packageName = packageName
        val applicationInfo: ApplicationInfo = packageManager
            .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // A missing WX_APPID entry yields an empty app id here instead of a null.
        val appId = applicationInfo.metaData.getString("WX_APPID") ?: ""
        WxSession.openId = appId
        WxSession.wxApi = WXAPIFactory.createWXAPI(this.applicationContext, WxSession.openId, true)
        WxSession.wxApi.registerApp(WxSession.openId)
        WxSession.wxApi.handleIntent(intent, WxEventHandler)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        overridePendingTransition(0, 0)
    }
}
