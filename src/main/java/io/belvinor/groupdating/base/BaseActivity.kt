/*
 * Base activity that checks the launching intent before building any UI, then optionally joins the
 * app event bus, inflates the subclass layout and calls initView. Subclasses shape this through
 * overridable hooks for intent checks, layout, view setup, event bus use and login checks.
 * bindLoading shows a lazily created loading dialog for the life of an Observable subscription.
 */
package io.belvinor.groupdating.base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.ralrero.lorbevan.proto.PageName
import app.common.core.AppEventBus
import app.util.HybridHelper
import app.track.PageNameProvider
import app.ui.dialog.RoundedBackgroundDialog
import io.reactivex.Observable

abstract class BaseActivity : AppCompatActivity(), PageNameProvider {
  /**
   * Built on first access, so activities that never load data never create the dialog.
   */
  val loadingDialog by lazy { RoundedBackgroundDialog(this) }

  /**
   * The isShowing guard makes a repeated show a no-op.
   */
  private val BaseActivity.showLoading: () -> Unit
    get() = {
      if (!loadingDialog.isShowing) {
        loadingDialog.show()
      }
    }

  private val BaseActivity.dismissLoading: () -> Unit
    get() = {
      if (loadingDialog.isShowing) {
        loadingDialog.dismiss()
      }
    }

  open fun isIntentValid(intent: Intent) = true

  override fun getCurrentPageName(): PageName? = null
  override fun getSourcePageName(): PageName? = null

  /**
   * Calls super.finish, so any subclass finish override is skipped; zero animation ids suppress
   * the exit transition.
   */
  fun finishWithoutAnimation() {
    super.finish()
    overridePendingTransition(0, 0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Checked before setContentView, so an invalid intent finishes without inflating a layout or
    // running initView.
    if (!isIntentValid(intent)) {
      super.finish()
      return
    }

    if (needsEventBus()) {
      AppEventBus.register(this)
    }
    setContentView(getLayoutId())
    initView()
  }

  override fun onDestroy() {
    super.onDestroy()

    // Unregisters on every destroy, even when needsEventBus was false or onCreate returned early.
    AppEventBus.unregister(this)
  }

  @CallSuper
  override fun onStart() {
    super.onStart()

    // Runs on every start, including returns from the background.
    if (shouldCheckLogin()) {
      HybridHelper.checkLogin(this)
    }
  }

  open fun shouldCheckLogin(): Boolean {
    return true
  }

  open fun initView() {
  }

  // Shows the loading dialog while subscribed and hides it once the stream ends or is disposed
  fun <T : Any> Observable<T>.bindLoading(): Observable<T> {
    return doOnSubscribe { showLoading() }
        .doFinally { dismissLoading() }
  }

  @LayoutRes
  abstract fun getLayoutId(): Int
  open fun needsEventBus() = false
}
