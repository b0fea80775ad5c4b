/*
 * Base adapter that keeps its own item list and diffs each submitted list against it, so rows get
 * fine-grained change notifications. The diff casts items to HttpCapture, matching rows by id and
 * treating an equal status as unchanged content, so DATA must be HttpCapture or the casts fail.
 * Results flow through an AdapterUpdateCallback that this adapter binds to itself at construction.
 */
package app.debug.http

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

import app.util.HybridHelper

abstract class DiffListAdapter<VH : RecyclerView.ViewHolder, DATA> : RecyclerView.Adapter<VH>() {

  val items: MutableList<DATA> = mutableListOf()

  override fun getItemCount() = items.size

  private val updateCallback = AdapterUpdateCallback()

  init {
    updateCallback.adapter = this
  }

  fun submitList(list: List<DATA>) {
    val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      override fun getOldListSize(): Int {
        return items.size
      }

      override fun getNewListSize(): Int {
        return list.size
      }

      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (items[oldItemPosition] as HttpCapture).id == (list[newItemPosition] as HttpCapture).id
      }

      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (items[oldItemPosition] as HttpCapture).getStatus() == (list[newItemPosition] as HttpCapture).getStatus()
      }
    })
    result.dispatchUpdatesTo(updateCallback)
    HybridHelper.addAll(items, list)
    // The first insert position is cleared here without being read, so each submit starts the
    // tracking from -1.
    if (updateCallback.getFirstInsertPosition() >= 0) {
      updateCallback.resetFirstInsertPosition()
    }
  }
}
