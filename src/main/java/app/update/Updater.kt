/*
 * Runs the update flow as one process-wide object. init stores the application context and starts
 * tracking activities. checkUpdate queries the server on an IO thread and returns the result on
 * the main thread. onChecked decides from stored preferences whether to make an offer, and an
 * accepted offer goes through download, checksum and install. init must run first, because every
 * other step reads the lateinit context.
 */
package app.update

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.http.Http
import app.update.dialog.UpdateDialogPresenter
import app.update.dialog.UpdateNotifier
import app.update.dialog.UserChoice
import app.update.download.ActivityTrackerHolder
import app.update.download.DownloadObservable
import app.update.prefs.UpdatePrefs
import io.belvinor.android.update.activity.RequestPermissionActivity
import io.belvinor.android.update.exception.CheckFailException
import io.belvinor.android.update.exception.MD5VerifyException
import io.belvinor.android.update.model.Upgrade
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.security.MessageDigest

/**
 * App update: asks the server (`GET /update/check` with this build's versionCode) for a newer
 * build, offers it through [notifier], downloads it with the system DownloadManager, checks its
 * MD5 and hands it to the package installer.
 */
object Updater {

    /**
     * Holds the application context, not an activity, so it outlives screens; only init sets it.
     */
    private lateinit var context: Context

    /**
     * Can be replaced before any check runs; every dialog and message of the flow goes through it.
     */
    var notifier: UpdateNotifier = UpdateDialogPresenter()

    /** Call once from Application.onCreate: the dialogs need the resumed activity. */
    fun init(app: Application) {
        context = app
        app.registerActivityLifecycleCallbacks(ActivityTrackerHolder.activityTracker)
    }

    /**
     * Android 9 and later report the full long version code; earlier systems have only the int
     * field, which is widened to Long.
     */
    private fun versionCode(): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    /**
     * [isFromUser]: the user asked (settings row), so "up to date" and failures are told, and an
     * ignored version is offered again.
     */
    fun checkUpdate(isFromUser: Boolean) {
        // Errors of automatic checks are dropped silently; only a check the user started reports
        // them.
        Http.get("/update/check", Upgrade::class)
            .addParam("versionCode", versionCode())
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ upgrade -> onChecked(isFromUser, upgrade) }, { error ->
                if (isFromUser) notifier.notifyCheckFail(isFromUser, CheckFailException(error))
            })
    }

    private fun onChecked(isFromUser: Boolean, upgrade: Upgrade) {
        if (!upgrade.hasUpdate) {
            if (isFromUser) notifier.notifyUpToDate()
            return
        }
        // Read afresh: the offered version and the user's ignore are kept across starts.
        val prefs = UpdatePrefs(context)
        // A new version clears the ignore flag, so ignoring version 5 does not hide version 6; the
        // same version keeps the user's earlier choice.
        if (upgrade.availableVersion != prefs.currentUpdateVersion) {
            prefs.currentUpdateVersion = upgrade.availableVersion
            prefs.ignoreCurrentUpdate = false
        }
        // The dialog is skipped only for an automatic check of a non-forced version the user
        // ignored; a forced update or a check the user started always shows it.
        if (!isFromUser && !upgrade.forceUpdate && prefs.ignoreCurrentUpdate) return
        notifier.showUpdateDialog(isFromUser, upgrade) { choice ->
            when (choice) {
                UserChoice.Update -> download(upgrade)
                UserChoice.Ignore -> prefs.ignoreCurrentUpdate = true
                UserChoice.Cancel -> Unit
            }
        }
    }

    /**
     * Uses external app storage when it is available, else internal files. The version in the name
     * keeps builds apart, e.g. update-5.apk.
     */
    private fun apkFile(upgrade: Upgrade): File {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "update").apply { mkdirs() }
        return File(dir, "update-${upgrade.availableVersion}.apk")
    }

    fun download(upgrade: Upgrade) {
        // Deletes any earlier file of the same name first, so the checksum covers only this
        // download.
        val file = apkFile(upgrade).apply { delete() }
        Completable.create(DownloadObservable(context, Uri.fromFile(file), upgrade.downloadUrl ?: "", "${context.applicationInfo.loadLabel(context.packageManager)} ${upgrade.availableVersion}"))
            .observeOn(Schedulers.io())
            .andThen(Completable.fromAction {
                // Runs on an IO thread after the download completes. A mismatch fails the chain,
                // so the file goes to notifyMd5Invalid and never reaches the installer.
                if (!md5(file).equals(upgrade.md5, ignoreCase = true)) throw MD5VerifyException("md5 of ${file.name} does not match")
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The file is shared through the FileProvider authority named after the package,
                // because the installer cannot read a plain file URI from another app.
                installApk(context, FileProvider.getUriForFile(context, "${context.packageName}.update.fileprovider", file), upgrade.forceUpdate)
            }, { error ->
                if (error is MD5VerifyException) notifier.notifyMd5Invalid(error) else notifier.notifyDownloadFail(error)
            })
    }

    private fun md5(file: File): String = MessageDigest.getInstance("MD5").digest(file.readBytes())
        .joinToString("") { "%02x".format(it) }

    /**
     * Opens the package installer on [uri]; on Android 8+ without the permission to install
     * packages, RequestPermissionActivity asks for it first and comes back here.
     */
    fun installApk(context: Context, uri: Uri, isForceUpdate: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            context.startActivity(Intent(context, RequestPermissionActivity::class.java)
                .putExtra("key_apk_uri", uri)
                .putExtra("key_is_force_update", isForceUpdate)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // NEW_TASK is set because the context may be the application; the read grant lets the
        // installer open the content URI.
        context.startActivity(Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
