/*
 * Base fragment for a searchable list. It inflates the shared query layout, binds recyclerView in
 * onViewCreated and then calls setupRecyclerView, which subclasses may extend. Subclasses
 * implement search, which the search listeners call with the submitted text, or with an empty
 * string on close.
 */
package app.debug.query

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import io.belvinor.android.sdk.watcher.core.R

abstract class QueryFragment : Fragment() {

  /**
   * Only set in onViewCreated, so reading it earlier throws.
   */
  lateinit var recyclerView: RecyclerView

  protected open fun setupRecyclerView(view: View) {
    recyclerView.itemAnimator = DefaultItemAnimator()
    recyclerView.addItemDecoration(
      DividerItemDecoration(recyclerView.context, RecyclerView.VERTICAL).apply {
        setDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
      },
    )
  }

  abstract fun search(query: String)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.debug_fragment_query, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    recyclerView = view.findViewById(R.id.recyclerView)
    setupRecyclerView(view)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
