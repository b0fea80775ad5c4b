/*
 * Wraps a caller-supplied WebView. The constructor configures its settings, gives non-main
 * processes their own WebView data directory, appends default chrome and page clients to any
 * chains from Builder, and attaches a UI binder. Builder carries every input and must have webView
 * and jkHandlerInterface set before IfWeb is built. When the activity is a LifecycleOwner, the
 * wrapper follows its pause, resume and destroy events and forwards them to the WebView.
 */
package io.belvinor.android.webview

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebSettings
import android.webkit.WebView
import app.webview.chrome.DelegatingChromeClient
import app.webview.chrome.FileChooserChromeClient
import web.client.DelegatingWebViewClient
import web.client.IfWebViewClient
import app.webview.handler.HybridHandlerFallback
import app.webview.host.ui.WebUiBinder
import app.webview.host.ui.WebUiHost
import app.webview.hybrid.BaseHybridBridge
import app.webview.settings.DefaultWebConfig
import app.webview.settings.WebConfigBase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Simple WebView wrapper.
 */
class IfWeb(
    builder: Builder
) : LifecycleObserver {

    private val activity: Activity = builder.activity

    /**
     * onDestroy destroys this WebView, so it must not be used after the activity's ON_DESTROY.
     */
    val webView: WebView = builder.webView

    // Settings for wrapped webview
    private val settingsHolder: WebConfigBase = DefaultWebConfig()

    /**
     * Stays null unless Builder.jsBridgeSource was set.
     */
    var jsBridge: WebUiBinder? = null

    init {
        // init settings
        settingsHolder.settings = webView.settings
        settingsHolder.context = webView.context
        settingsHolder.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            setAppCacheEnabled(true)
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            setGeolocationEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setAppCachePath(settingsHolder.context.cacheDir.path)
            // A null user agent makes WebView fall back to its default string.
            userAgentString = null
            savePassword = false
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mediaPlaybackRequiresUserGesture = false
        }
        // WebView data may not be shared between processes, so secondary processes get their own
        // directory. IfWebContentProvider sets it before the process's first WebView; once one
        // exists, as the wrapped one does, the call throws and the suffix already set stands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val context = webView.context
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val myPid = Process.myPid()
            val processName = activityManager.runningAppProcesses
                ?.firstOrNull { it.pid == myPid && it.processName != null }
                ?.processName ?: ""
            // The main process is named after the package, so only other processes take a suffix.
            if (context.applicationContext.packageName != processName) {
                try {
                    WebView.setDataDirectorySuffix(processName)
                } catch (e: IllegalStateException) {
                    // ignored
                }
            }
        }
        // append the default chrome client to the end of the given chain
        var chrome: DelegatingChromeClient? = builder.chromeClient
        val defaultChrome: DelegatingChromeClient = FileChooserChromeClient()
        if (chrome != null) {
            var last: DelegatingChromeClient? = chrome
            // Follows wrapped links to the innermost client: a chain where A wraps B ends at B,
            // and B's delegate becomes the FileChooserChromeClient.
            while (last?.wrapped != null) last = last?.wrapped
            last?.delegate = defaultChrome
        } else {
            chrome = defaultChrome
        }
        webView.webChromeClient = chrome
        // append the default client to the end of the given chain
        var client: DelegatingWebViewClient? = builder.webViewClient
        val defaultClient: DelegatingWebViewClient = IfWebViewClient(builder)
        // Same tail-appending as for the chrome chain, with IfWebViewClient as the last link.
        if (client != null) {
            var last: DelegatingWebViewClient? = client
            while (last?.wrapped != null) last = last?.wrapped
            last?.delegate = defaultClient
        } else {
            client = defaultClient
        }
        webView.webViewClient = client
        // bind ui interface
        builder.jsBridgeSource?.let {
            jsBridge = WebUiBinder(it)
        }
        // fails fast when no handler interface was set
        builder.jkHandlerInterface
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Runs only if the constructor registered this wrapper with the activity's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        webView.removeAllViews()
        // Child views are removed first; after destroy the WebView must not be used again.
        webView.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        webView.onResume()
        // resumeTimers acts on all WebViews in the process, not only this one.
        webView.resumeTimers()
    }

    /**
     * Mutable input for IfWeb. The constructor reads webView, webViewClient, chromeClient,
     * jsBridgeSource and jkHandlerInterface, and hands the whole builder to IfWebViewClient.
     */
    class Builder(val activity: Activity) {
        /**
         * Must be assigned before addJsInterface or before building IfWeb; reading it earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var webView: WebView
        var webViewClient: DelegatingWebViewClient? = null
        var defaultWebViewClient: DelegatingWebViewClient? = null
        var chromeClient: DelegatingChromeClient? = null
        var defaultChromeClient: DelegatingChromeClient? = null
        var lastWebViewClient: DelegatingWebViewClient? = null
        var lastChromeClient: DelegatingChromeClient? = null
        var jsBridgeSource: WebUiHost? = null
        lateinit var jkHandlerInterface: BaseHybridBridge
        lateinit var jkOpenHandlerInterface: BaseHybridBridge
        var handlerFallback: HybridHandlerFallback? = null

        /**
         * Exposes [js] to page scripts under its hybrid type.
         */
        fun addJsInterface(
            js: BaseHybridBridge,
        ): Builder {
            // The bridge's hybrid type becomes the JavaScript global name, and returning the
            // builder lets calls chain.
            this.webView.addJavascriptInterface(js, js.getHybridType())
            return this
        }
    }
}
