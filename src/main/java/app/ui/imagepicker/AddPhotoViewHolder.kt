/*
 * Holder for empty photo slots. It inflates the same item layout as PhotoViewHolder, gives it a
 * rounded grey background with radius 12, and loads the add icon into ivIcon once at construction.
 * The adapter shows or hides that icon on each bind.
 */
package app.ui.imagepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.GradientFactory
import app.ext.getColor
import app.ext.loadImage
import io.belvinor.groupdating.R

internal class AddPhotoViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stuff_photo_center_item, parent, false)) {
  init {
    itemView.background = GradientFactory.createRoundedDrawable(getColor(parent.context, R.color.grey_33), 12)
    itemView.findViewById<ImageView>(R.id.ivIcon).loadImage(R.drawable.photo_add_ic)
  }
}
