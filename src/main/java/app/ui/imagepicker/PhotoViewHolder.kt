/*
 * Plain holder for a filled photo slot; it inflates the shared item layout, and the adapter loads
 * the image into ivPic on bind.
 */
package app.ui.imagepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.groupdating.R

internal class PhotoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stuff_photo_center_item, parent, false))
