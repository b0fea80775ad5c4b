/*
 * Builds a modal dialog that reads its title, slices and content only in show(), so callers must
 * set them before showing it. show() subscribes to content and loads the emitted address into the
 * WebView, and dismiss() disposes that subscription. Both buttons dismiss first and then run their
 * callback.
 */
package app.agreement.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import io.belvinor.groupdating.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import slicetext.TextSlice

/**
 * The agreement a user accepts before first use: a title, the agreement page, optional text
 * slices under it, and the agree and decline buttons. It cannot be dismissed any other way.
 */
class AgreementDialog(
  activity: Activity,
  val type: String,
  private val onAgree: () -> Unit,
  private val onDecline: (() -> Unit)?
) : Dialog(activity) {

  /**
   * An empty title hides the title view.
   */
  var title: String = ""

  /** The address of the agreement page. */
  var content: Single<String> = Single.just("")

  val slices = ArrayList<TextSlice>()

  private var loading: Disposable? = null

  init {
    setContentView(R.layout.dialog_agreement)
    setCancelable(false)
    setCanceledOnTouchOutside(false)
    // Dismissing before onAgree means the callback runs with the dialog already closed and the
    // page load disposed.
    findViewById<View>(R.id.tvAgree).setOnClickListener {
      dismiss()
      onAgree()
    }
    findViewById<View>(R.id.tvDecline).setOnClickListener {
      dismiss()
      onDecline?.invoke()
    }
  }

  override fun show() {
    findViewById<TextView>(R.id.tvTitle).apply {
      text = title
      visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }
    findViewById<TextView>(R.id.tvSlices).apply {
      text = slices.joinToString("") { it.str }
      visibility = if (slices.isEmpty()) View.GONE else View.VISIBLE
    }
    // A Single that has not emitted by the time of dismiss never loads its address, because
    // dismiss disposes the subscription.
    loading = content.subscribe { url -> findViewById<WebView>(R.id.webView).loadUrl(url) }
    super.show()
  }

  override fun dismiss() {
    loading?.dispose()
    super.dismiss()
  }
}
