/*
 * Inflates one list_http_item row with the parent's layout params but does not attach it, which
 * RecyclerView requires.
 */
package io.belvinor.android.sdk.watcher.http.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.android.sdk.watcher.http.R

class HttpCaptureViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_http_item, parent, false))
