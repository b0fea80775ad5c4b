/*
 * Hosts a WebView inside a toolbar screen. setArguments captures the page address, and onInitView
 * attaches and configures the WebView, loads that address and shows the loading indicator. A
 * chrome client dismisses the indicator and copies the page title into the toolbar, and back
 * presses walk the WebView history before finishing the activity.
 */
package io.belvinor.groupdating.business

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.ToolbarFragment
import io.belvinor.groupdating.page.PageEvent

class WebFragment : ToolbarFragment() {

    /**
     * Created lazily on first access, which normally happens in onInitView; the back handler then
     * reuses the same instance.
     */
    val webView: WebView by lazy { WebView(requireContext()) }

    var url: String = ""

    override fun getParentPageName(): PageName = PageName.WEB

    override val titleText: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onInitView() {
        super.onInitView()
        webView.run {
            // Both -1 values are MATCH_PARENT, so the WebView fills the container.
            requireView().findViewById<FrameLayout>(R.id.layContainer)
                .addView(this, ViewGroup.LayoutParams(-1, -1))

            WebView.setWebContentsDebuggingEnabled(false)
            settings.run {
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
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                savePassword = false
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                mediaPlaybackRequiresUserGesture = false
            }
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // The indicator is dismissed once progress passes 90, so 91 closes it while
                    // exactly 90 does not.
                    if (newProgress > 90) {
                        if (loading.isShowing) {
                            loading.dismiss()
                        }
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // A null page title sets the toolbar title to an empty string.
                    requireView().findViewById<Toolbar>(R.id.toolbar).title = title ?: ""
                }

            }
            loadUrl(url)

            // Shown after loadUrl is issued; the guard avoids calling show on an indicator that is
            // already visible.
            if (!loading.isShowing) {
                loading.show()
            }
        }
    }

    override val immersiveAction: (PageEvent.() -> Unit) get() = {
        onBackClick = {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Arguments set before onInitView runs decide what loadUrl receives; a missing "urlString"
        // key leaves url empty.
        url = args?.getString("urlString").orEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
