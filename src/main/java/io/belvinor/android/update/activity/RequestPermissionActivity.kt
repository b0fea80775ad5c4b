package io.belvinor.android.update.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.update.Updater

class RequestPermissionActivity : Activity() {

    companion object {
        private const val REQUEST_CODE = 233
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // This reads the activity's own launch intent, not the result data.
        val isForceUpdate = intent.getBooleanExtra("key_is_force_update", false)
        // The APK is installed only when the user came back with the install permission granted;
        // the settings screen answers RESULT_CANCELED either way, so only the permission tells.
        if (requestCode == REQUEST_CODE &&
            packageManager.canRequestPackageInstalls()
        ) {
            intent.getParcelableExtra<Uri>("key_apk_uri")?.let { uri ->
                Updater.installApk(this, uri, isForceUpdate)
            }
        }
        // Finishes on every result, so this activity never stays on screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        val packageUri = Uri.parse("package:${packageName}")
        intent.setData(packageUri)
        startActivityForResult(intent, REQUEST_CODE)
    }
}
