/*
 * Base fragment for debug query screens. It inflates a layout holding a RecyclerView, binds that
 * view in onViewCreated and then configures it. Subclasses supply applyQuery and may extend
 * setupRecyclerView.
 */
package io.belvinor.android.sdk.watcher.core.notification

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import io.belvinor.android.sdk.watcher.core.R

abstract class DebugQueryFragment : Fragment() {

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    abstract fun applyQuery(query: String)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.debug_fragment_query,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        setupRecyclerView(view)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Subclasses that override this must call super to keep the default item animator and the
     * white vertical divider.
     */
    @CallSuper
    open fun setupRecyclerView(view: View) {
        recyclerView.itemAnimator = DefaultItemAnimator()
        val decoration = DividerItemDecoration(
            recyclerView.context,
            DividerItemDecoration.VERTICAL
        )
        decoration.setDrawable(ColorDrawable(Color.WHITE))
        recyclerView.addItemDecoration(decoration)
    }
}
