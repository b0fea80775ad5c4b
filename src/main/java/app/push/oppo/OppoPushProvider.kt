package app.push.oppo

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.push.PushClientBase
import app.push.PushManager
import app.util.HybridHelper
import f.m.a.d
import f.m.a.e
import f.m.b.a.a.a
import f.m.b.a.b.c
import java.util.LinkedList

class OppoPushProvider(
  context: Context
) : PushClientBase(context) {

  private val appKey: String
  private val appSecret: String

  /**
   * A missing key gives an empty string; values are trimmed.
   */
  init {
    val metaData = context
      .packageManager
      .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
      .metaData
    appKey = metaData.getString("OPPO_PUSH_APP_KEY").orEmpty().trim()
    appSecret = metaData.getString("OPPO_PUSH_APP_SECRET").orEmpty().trim()
  }

  private class OppoRegisterCallback : a {
    override fun b(responseCode: Int, registerId: String) {
      // Only response code 0 stores or clears the ID, and the write runs through PushManager.post.
      if (responseCode == 0) {
        PushManager.post {
          PushManager.putString("reg_id_oppo", registerId)
          PushManager.onRegId("OPPO", registerId)
        }
      }
    }

    override fun a(responseCode: Int) {
      if (responseCode == 0) {
        PushManager.post {
          PushManager.remove("reg_id_oppo")
        }
      }
    }

    override fun a(responseCode: Int, pushTime: String) = Unit
    override fun b(responseCode: Int, status: Int) = Unit
    override fun a(responseCode: Int, status: Int) = Unit
  }

  private var started = false

  override fun getToken(): String {
    // Same fallback as other providers: an empty live ID returns the stored one, and a non-empty
    // one is saved.
    val regId = e.a.a.g.orEmpty()
    return if (regId.isEmpty()) {
      PushManager.getString("reg_id_oppo")
    } else {
      PushManager.putString("reg_id_oppo", regId)
      regId
    }
  }

  override fun refresh() {
    val manager = e.a.a
    if (manager.d() && manager.g != null) {
      manager.a(12308, "", null)
    } else {
      f.m.a.g.a.a("mcssdk---", "please call the register first!")
    }
  }

  @Suppress("ComplexMethod", "TooGenericExceptionCaught")
  override fun start() {
    val manager = e.a.a
    if (manager.d()) {
      val intent = manager.b(12313, "", null)
      manager.b.bindService(intent, d(manager, intent), Context.BIND_AUTO_CREATE)
    } else {
      f.m.a.g.a.a("mcssdk---", "please call the register first!")
    }

    val callback: a = OppoRegisterCallback()
    // Report the register event to the push service statistics
    val allApp: MutableCollection<c> = LinkedList()
    // The list only ever holds this package, so the intent carries count 1 and a one-name list,
    // e.g. ["app.pkg"].
    allApp.add(c(context.packageName, "push_register", null))
    val destApps: MutableCollection<c> = LinkedList()
    destApps.addAll(allApp)

    HybridHelper.isSupported(context)
    if (destApps.size > 0 && HybridHelper.isSupported(context)) {
      try {
        val intent = Intent()
        intent.action = e.a.a.b()
        intent.setPackage(e.a.a.a())
        intent.putExtra("appPackage", context.packageName)
        intent.putExtra("type", 12291)
        intent.putExtra("count", destApps.size)
        val pkgNames = ArrayList<String>()
        for (info in destApps) {
          pkgNames.add(info.a())
        }
        intent.putStringArrayListExtra("list", pkgNames)
        context.startService(intent)
      } catch (e: Exception) {
        f.m.a.g.a.a("statisticMessage--Exception${e.message}")
      }
    }

    if (e.a.a.c()) {
      e.a.a.e = appKey
      e.a.a.f = appSecret
      e.a.a.b = context.applicationContext
      e.a.a.h = callback
      e.a.a.a(12289, "", null)
    } else {
      // Code -2 is nonzero, so this callback stores nothing.
      callback.b(-2, null)
    }

    // Set even when registration was skipped, so a later stop() still runs.
    started = true
  }

  override fun stop() {
    if (!started) {
      return
    }

    if (e.a.a.d()) {
      e.a.a.a(12290, "", null)
    } else {
      // With the callback set in start(), a nonzero code leaves the stored ID in place.
      e.a.a.h?.a(-2)
    }

    started = false
  }
}
