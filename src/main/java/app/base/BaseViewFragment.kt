/*
 * Base fragment that inflates the layout from getLayoutRes, then in onViewCreated optionally
 * registers with AppEventBus, calls setupViews, and installs a back handler when onBackPressed
 * returns a lambda. Event-bus registration in onViewCreated is paired with unregistration in
 * onDestroyView, and both depend on isEventBusEnabled, so that method should return the same value
 * for the whole life of the view. onStart shows a hybrid loading progress unless shouldShowLoading
 * is overridden to return false. The withLoading extension ties a lazily created dialog to an
 * Observable's subscription, showing it on subscribe and dismissing it when the stream ends or is
 * disposed.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.common.core.AppEventBus
import app.util.HybridHelper
import com.blankj.utilcode.util.ToastUtils
import app.track.EventReport
import app.track.PageNameProvider
import app.ui.dialog.RoundedBackgroundDialog
import com.ralrero.lorbevan.proto.PageName
import io.reactivex.Observable

abstract class BaseViewFragment : Fragment(), PageNameProvider {
  /**
   * The dialog is built on first access only, because requireContext throws before the fragment is
   * attached.
   */
  private val dialogLazy = lazy { RoundedBackgroundDialog(requireContext()) }

  val loadingDialog: RoundedBackgroundDialog
    get() = dialogLazy.value

  @CallSuper
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (isEventBusEnabled()) AppEventBus.register(this)
    setupViews()
    onBackPressed()?.let {
      // Passing this fragment as lifecycle owner removes the callback automatically when the
      // fragment is destroyed; it is enabled from the start.
      requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback(it, true))
    }
  }

  override fun getSourcePageName(): PageName? = null
  override fun getCurrentPageName(): PageName? = null

  /**
   * Default `true`.
   */
  open fun shouldShowLoading(): Boolean = true

  @LayoutRes
  abstract fun getLayoutRes(): Int

  open fun onInit() {
  }

  /**
   * Initialize views, called from [onViewCreated].
   */
  open fun setupViews() {
  }

  /**
   * By default returns `false`.
   */
  open fun isEventBusEnabled(): Boolean {
    return false
  }

  open fun onBackPressed(): (() -> Unit)? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val ctx = requireContext()
    return LayoutInflater.from(ctx).inflate(getLayoutRes(), container, false)
  }

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    if (isEventBusEnabled()) {
      AppEventBus.unregister(this)
    }
  }

  open val loadingCallback: EventReport.() -> Unit
    get() = {}

  override fun onStart() {
    super.onStart()
    if (shouldShowLoading()) {
      HybridHelper.showLoadingProgress(this, callback = loadingCallback)
    }
  }

  fun closeActivity() = requireActivity().finish()

  fun showMessage(msg: String) = ToastUtils.showShort(msg)

  fun <T> Observable<T>.withLoading(loading: Boolean = true) = if (loading) {
    doOnSubscribe {
      if (!loadingDialog.isShowing) {
        loadingDialog.show()
      }
    }.doFinally {
      if (loadingDialog.isShowing) {
        loadingDialog.dismiss()
      }
    }
  } else this
}
