/*
 * Wraps subclass content in a shared toolbar layout. layoutId is fixed to fragment_toolbar, and
 * the optional layoutResId is inflated into its layContainer during onInitView. onInitView also
 * makes the toolbar the activity's support action bar and pads the container's top by the action
 * bar height so content starts below it. It then applies immersive mode. The options menu is
 * enabled in onCreate from shouldShowMenu, inflated with the base menu, then handed to
 * onCreateMenuItems. The item with id action is routed to onActionClicked.
 */
package io.belvinor.groupdating.base

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ui.kit.immersive.setImmersive
import io.common.app.toolbar.ToolbarNavigationListener
import io.belvinor.groupdating.R

/**
 * With layoutResId null the container stays empty.
 */
abstract class ToolbarFragment(@LayoutRes val layoutResId: Int? = null) : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_toolbar

    /**
     * Fragment 标题
     */
    open val titleText: String
        get() = ""

    open val shouldShowMenu: Boolean
        get() = false

    open fun onCreateMenuItems(menu: Menu) {
        // no-op
    }

    open fun onActionClicked() {
        // no-op
    }

    @CallSuper
    override fun onInitView() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = titleText
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))

        // attachToRoot is true, so the inflated content becomes a child of layContainer directly.
        layoutResId?.let {
            LayoutInflater
                .from(requireContext())
                .inflate(
                    it,
                    requireView().findViewById<FrameLayout>(R.id.layContainer),
                    true
                )
        }

        // 动态设置内容区域顶部间距，避免内容被 ActionBar 遮盖
        val actionBarHeight = (activity)?.run {
            // The measured height is 0 when the container is absent or not yet measured. In that
            // case the theme's actionBarSize is used instead: for example, 56dp at density 3 gives
            // 168 px.
            var height =
                window.findViewById<View>(io.belvinor.android.immersive.R.id.action_bar_container)?.measuredHeight
                    ?: 0
            if (height == 0) {
                val typed = TypedValue()
                theme.resolveAttribute(android.R.attr.actionBarSize, typed, true)
                height = TypedValue.complexToDimensionPixelSize(
                    typed.data, resources.displayMetrics
                )
            }
            height
        } ?: 0
        requireView().findViewById<FrameLayout>(R.id.layContainer).let {
            // Only the top padding is replaced; the left, right and bottom values are kept.
            it.setPadding(it.paddingLeft, actionBarHeight, it.paddingRight, it.paddingBottom)
        }

        requireActivity().setImmersive()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read during onCreate, so an override must give its value without relying on views.
        setHasOptionsMenu(shouldShowMenu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (shouldShowMenu) {
            inflater.inflate(R.menu.menu_base_fragment, menu)
            onCreateMenuItems(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Other items, such as navigation, fall through to the default handling.
            R.id.action -> {
                onActionClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // BaseFragment.onDestroyView already calls clearViews, so it runs twice here and
        // implementations must tolerate a repeated call.
        clearViews()
    }
}
