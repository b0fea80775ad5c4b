/*
 * Base board panel that shows captured HTTP entries in an animated list with dividers. Set context
 * before createView, and run createView before getView, because createView fills rootView,
 * recyclerView and adapter. Becoming active calls the subclass's start. Becoming inactive disposes
 * a subscription through a cast that assumes the instance is an HttpListPage.
 */
package app.debug.http

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.belvinor.android.sdk.watcher.core.R

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import io.belvinor.android.sdk.watcher.core.view.BaseFloatAdapter
import io.belvinor.android.sdk.watcher.http.ui.HttpCaptureAdapter

import app.http.list.HttpListPage

abstract class FloatListPage<DATA> : BoardPanel {

  lateinit var context: Context
  lateinit var rootView: View

  lateinit var recyclerView: RecyclerView

  lateinit var adapter: BaseFloatAdapter<*, DATA>

  override fun createView(parent: ViewGroup) {
    // Passing false for attachToRoot inflates the view without adding it to parent.
    rootView = LayoutInflater.from(context)
      .inflate(R.layout.float_list_http, parent, false)
    recyclerView = rootView.findViewById(R.id.recyclerView)
    recyclerView.itemAnimator = DefaultItemAnimator()
    recyclerView.addItemDecoration(
      DividerItemDecoration(recyclerView.context, RecyclerView.VERTICAL).apply {
        // Opaque white divider in ARGB form.
        setDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
      },
    )
    // The cast is unchecked; DATA has to match the item type HttpCaptureAdapter holds.
    adapter = HttpCaptureAdapter() as BaseFloatAdapter<*, DATA>
    recyclerView.adapter = adapter
  }

  abstract override fun start()

  override fun getView(): View = rootView

  override fun setActive(active: Boolean) {
    if (active) {
      start()
    } else {
      (this as HttpListPage).subscription?.dispose()
    }
  }
}
