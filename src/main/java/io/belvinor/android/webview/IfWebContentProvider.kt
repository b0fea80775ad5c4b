/*
 * Does its one piece of work in onCreate. Android calls it as the app process starts, before
 * Application.onCreate, so the WebView data directory can be chosen before any WebView is used. On
 * Android 9 (P) and later, it finds the current process name by matching its pid among the running
 * app processes and compares that name with the package name. The query, insert, update, delete
 * and getType methods serve no data.
 */
package io.belvinor.android.webview

import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.webkit.WebView
import app.ext.logW

/**
 * Gives WebView a per-process data directory suffix in processes other than the main one.
 */
class IfWebContentProvider : ContentProvider() {
  override fun onCreate(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // Without a context nothing is configured, but true is still returned so the provider counts
      // as loaded.
      val ctx = context ?: return true
      val processName = with(ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) {
        runningAppProcesses?.run {
          val pid = Process.myPid()
          firstNotNullOfOrNull { info -> info.processName.takeIf { info.pid == pid } }
        }
      }.orEmpty()
      val isMainProcess = context?.applicationContext?.packageName == processName
      if (!isMainProcess) {
        try {
          // setDataDirectorySuffix throws IllegalStateException once WebView is already
          // initialized in the process. The throw is logged rather than allowed to fail provider
          // creation.
          WebView.setDataDirectorySuffix(processName)
        } catch (e: Throwable) {
          e.logW()
        }
      }
    }
    return true
  }

  /**
   * delete and update report -1 rows, and the other methods return null.
   */
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

  override fun getType(uri: Uri): String? = null

  override fun insert(uri: Uri, values: ContentValues?): Uri? = null

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?
  ): Cursor? = null

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int = -1
}
