package io.belvinor.android.webview.page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

class FileValueCallbackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent.getParcelableExtra<Intent>("data")
        if (intent != null) {
            intent.action = Intent.ACTION_OPEN_DOCUMENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)// Allow read permission
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)// Persist read access to this URI
            }
            // A recreated activity still waits for the picker it opened before.
            if (savedInstanceState == null) startActivityForResult(intent, 1011)
        } else {
            // With no wrapped intent under "data" there is nothing to open, and the callback is
            // left unanswered.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = fileCallback
        if (callback != null) {
            // parseResult gives null on cancel or failure, and the callback still receives it.
            val uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            callback.onReceiveValue(uris)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放回调
        // Only once finished: a recreated activity still delivers the pick.
        if (isFinishing) fileCallback = null
    }

    companion object {
        /**
         * Set before this activity starts. Cleared once it finishes, so it serves one pick at a time.
         */
        var fileCallback: ValueCallback<Array<Uri>>? = null
    }
}
