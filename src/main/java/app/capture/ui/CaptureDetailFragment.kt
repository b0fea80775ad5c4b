/*
 * Shows one HTTP capture taken from the hosting activity's intent. The argument is_request picks
 * whether the request side or the response side supplies the headers and body. The body is
 * rendered by a bundled HTML page through CaptureWebViewClient. The options menu copies or shares
 * a curl command built from the same capture. The views and curlText are set in onCreateView, and
 * the menu listeners read them at click time.
 */
package app.capture.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import io.belvinor.android.sdk.watcher.http.R
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import app.http.export.CurlBuilder
import app.http.export.GsonProvider

class CaptureDetailFragment : Fragment() {

    /**
     * These are set in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var tvHeader: TextView
    lateinit var tvQuery: TextView

    /**
     * Stays null when no capture came with the intent.
     */
    private var curlText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the curl items never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Action 0 copies curlText to the clipboard and 1 opens a share chooser. curlText is only
        // set in onCreateView once a capture is found.
        menu.add("复制Curl").setOnMenuItemClickListener(CurlMenuClickListener(0))
        menu.add("分享Curl").setOnMenuItemClickListener(CurlMenuClickListener(1))
    }

    /**
     * The listener is an inner class, so each click reads the fragment's current curlText rather
     * than a value captured when the menu was built.
     */
    private inner class CurlMenuClickListener(private val action: Int) : MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (action) {
                0 -> {
                    // With no context or no ClipboardManager, the copy is skipped but the toast is
                    // still shown.
                    val clipboard = getContext()?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText("examplecorp", curlText))
                    Toast.makeText(context, "已复制\n$curlText", Toast.LENGTH_SHORT).show()
                    return true
                }
                1 -> {
                    // With no activity attached the share is skipped, but the click still counts
                    // as handled.
                    activity?.let {
                        ShareCompat.IntentBuilder.from(it).setText(curlText).setType("text/plain").startChooser()
                    }
                    return true
                }
            }
            // Reached only for an action code other than 0 or 1.
            throw NullPointerException()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_http_detail, container, false)
        webView = v.findViewById(R.id.webView)
        tvHeader = v.findViewById(R.id.tvHeader)
        tvQuery = v.findViewById(R.id.tvQuery)
        // getData
        val capture = activity?.intent?.getParcelableExtra<HttpCapture>("data")
        // The capture comes from the activity's intent under the key data. is_request comes from
        // this fragment's arguments and defaults to false, which means the response side.
        val isRequest = arguments?.getBoolean("is_request") ?: false
        if (capture == null) {
            // With no capture there is nothing to show, so the activity is closed and the unfilled
            // view is returned.
            activity?.finish()
        } else {
            curlText = CurlBuilder.toCurl(capture)
            val headerText = GsonProvider.toHeaderString(if (isRequest) capture.listRequestHeaders() else capture.listResponseHeaders())
            // The header string is parsed as HTML, so its markup is rendered rather than shown as
            // text.
            tvHeader.text = Html.fromHtml(headerText)
            val uri = Uri.parse(capture.url)
            // Query parameters go one per line, e.g. "a=1&b=2" shows as "a=1" and "b=2". A URL
            // without a query shows an empty string.
            tvQuery.text = uri.query?.replace("&", "\n") ?: ""
            val settings = webView.settings
            // JavaScript is needed because the client calls the page's show function to put the
            // body in.
            settings.javaScriptEnabled = true
            settings.setSupportZoom(true)
            WebView.setWebContentsDebuggingEnabled(true)
            webView.setBackgroundColor(Color.TRANSPARENT)
            // The page is a fixed asset, so the capture and isRequest go to the client instead.
            webView.webViewClient = CaptureWebViewClient(webView, this, isRequest, capture)
            webView.loadUrl("file:///android_asset/json.html")
        }

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
