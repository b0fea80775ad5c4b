/*
 * Keeps a RecyclerView adapter's items in step with a new list by running DiffUtil on the old and
 * new lists. The changes go to a BaseUpdateCallback, which turns them into adapter notifications.
 * Items are read as HttpCapture: the same id marks the same item, and an equal status marks
 * unchanged content.
 */
package io.belvinor.android.sdk.watcher.core.view

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ext.replaceAll

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

abstract class BaseFloatAdapter<VH : RecyclerView.ViewHolder, DATA> : RecyclerView.Adapter<VH>() {

    val items: MutableList<DATA> = mutableListOf()

    val updateCallback: BaseUpdateCallback = BaseUpdateCallback().apply {
        adapter = this@BaseFloatAdapter
    }

    fun updateItems(data: List<DATA>) {
        // The diff is computed while items still holds the old list, because the callback reads
        // old positions from it; items is replaced only after the updates are dispatched.
        val diffResult = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = items[oldItemPosition] as HttpCapture
                    val new = data[newItemPosition] as HttpCapture
                    return old.getStatus() == new.getStatus()
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = items[oldItemPosition] as HttpCapture
                    val new = data[newItemPosition] as HttpCapture
                    return old.id == new.id
                }

                override fun getNewListSize(): Int = data.size

                override fun getOldListSize(): Int = items.size
            }
        )
        diffResult.dispatchUpdatesTo(updateCallback)
        items.replaceAll(data)

        // Reset the tracked insert position once the update is applied.
        with(updateCallback) {
            if (firstInsertedPosition >= 0) {
                firstInsertedPosition = -1
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
