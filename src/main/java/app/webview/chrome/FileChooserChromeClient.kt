/*
 * Replaces the page's file chooser with a separate activity, handing it the intent built from the
 * chooser parameters under the "data" extra. The delegate is never asked. A new request overwrites
 * the stored callback, so only one chooser can be pending at a time.
 */
package app.webview.chrome

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import io.belvinor.android.webview.page.FileValueCallbackActivity

class FileChooserChromeClient : DelegatingChromeClient() {

  override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                 fileChooserParams: FileChooserParams): Boolean {
    val context = webView.context
    val chooserIntent = fileChooserParams.createIntent()
    // the picker activity delivers its result through this shared callback
    FileValueCallbackActivity.fileCallback = filePathCallback
    context.startActivity(Intent(context, FileValueCallbackActivity::class.java).putExtra("data", chooserIntent))
    return true
  }
}
