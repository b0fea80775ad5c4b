/*
 * Gives fragments a shared lifecycle: it inflates layoutId, reapplies immersive setup on each
 * start, and registers with the event bus before onInitView runs. On view destruction it
 * unregisters from the bus before clearViews runs. Subclasses switch these steps on or off through
 * the open flags. A lazily created loading dialog stays visible from the moment an Observable is
 * subscribed until it ends.
 */
package io.belvinor.groupdating.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.ralrero.lorbevan.proto.PageName
import com.ui.kit.immersive.setupImmersive
import com.util.android.ext.toast
import io.common.app.page.PageEvent
import io.common.app.page.PageProvider
import io.common.app.widget.dialog.LoadingDialog
import io.reactivex.Observable
import lib.event.bus.registerEventBus
import lib.event.bus.unregisterEventBus

abstract class BaseFragment : Fragment(), PageProvider {

    open val isEventBusEnabled: Boolean
        get() = false

    open val isSwipeBackEnabled: Boolean
        get() = false

    open val isImmersiveEnabled: Boolean
        get() = true

    override fun getPageName(): PageName? = null

    override fun getParentPageName(): PageName? = null

    abstract val layoutId: Int

    open val immersiveAction: PageEvent.() -> Unit
        get() = {}

    open fun onPageHidden() {
    }

    open fun onInitView() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout params.
        return LayoutInflater
            .from(requireContext())
            .inflate(layoutId, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so immersive setup is reapplied each time the fragment becomes
        // visible again.
        if (isImmersiveEnabled) setupImmersive(immersiveAction)
    }

    /**
     * Overrides must call super, or the bus registration and the onInitView call are skipped.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEventBusEnabled) {
            registerEventBus(this)
        }
        onInitView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is read again here, so it must return the same value it had at registration.
        if (isEventBusEnabled) {
            unregisterEventBus(this)
        }
        clearViews()
    }

    open fun clearViews() {
    }

    fun showToast(msg: String) {
        msg.toast()
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * Created on first access, which needs an attached context; every loadingDialog chain in this
     * fragment shares this one instance.
     */
    val dialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * doFinally fires on complete, error or dispose, so the dialog closes in each case; with
     * isLoading false the source is returned untouched.
     */
    fun <T> Observable<T>.loadingDialog(isLoading: Boolean = true): Observable<T> =
        if (isLoading) {
            doOnSubscribe {
                if (dialog.isShowing.not()) dialog.show()
            }.doFinally {
                if (dialog.isShowing) dialog.dismiss()
            }
        } else this
}
