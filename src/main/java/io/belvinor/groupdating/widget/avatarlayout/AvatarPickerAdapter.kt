/*
 * Backs a six-slot avatar editor in which each entry of pictures is a URL or null. Null slots bind
 * as insert cells with a visible icon, and filled slots load their image. A tap records the slot.
 * It then calls onAddClick for an empty slot, or opens a two-choice dialog for a filled one.
 * Deleting moves the URL into deletedPictures and rebinds the slot as empty.
 */
package io.belvinor.groupdating.widget.avatarlayout

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.android.util.clicks
import io.belvinor.android.util.loadUrl
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.RoundedImageView

class AvatarPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set on every tap before any callback runs, so callbacks can read which slot was tapped.
     */
    var selectedPosition: Int = 0
    var selectedHasPicture:Boolean=false
    val pictures:ArrayList<String?> = ArrayList()
    val deletedPictures:ArrayList<String> = ArrayList()
    var onAddClick:()->Unit = {}
    var onItemClick:(Int)->Unit = {}
    var onMove:(Pair<Int,Int>)->Unit = {}
    var onEmptyClick:()->Unit = {}

    init {
        // Starts with six empty slots, so six insert cells show until URLs are written into
        // pictures.
        repeat(6) {
            pictures.add(null)
        }
    }

    override fun getItemCount() = pictures.size

    /**
     * 0 means an empty slot and 1 a filled one; onCreateViewHolder picks the holder from these
     * values.
     */
    override fun getItemViewType(position: Int): Int =
        if (pictures.getOrNull(position) != null) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val picture = pictures[position]

        picture?.let {
            (holder as ImageAvatarViewHolder).itemView.findViewById<RoundedImageView>(R.id.ivPic).loadUrl(it)
        }

        val isInsert = getItemViewType(position) == 0

        holder.itemView.context.let { ctx ->
            holder.itemView.clicks()
                .subscribe {
                    val pictureUrl = pictures.getOrNull(position)
                    selectedPosition = position
                    selectedHasPicture=pictureUrl != null
                    if (isInsert) {
                        onAddClick()
                    } else {

                        AlertDialog.Builder(ctx)
                            .setItems(arrayOf("相册", "删除")) { _, which ->
                                when (which) {
                                    0 -> onItemClick(position)
                                    1 -> {
                                        pictures[position]?.let { deletedPictures.add(it) }
                                        pictures[position] = null
                                        // Rebinding turns the slot into view type 0, which shows
                                        // the insert cell and its icon.
                                        notifyItemChanged(position)
                                    }
                                }
                            }
                            .show()
                    }
                }
        }

        holder.itemView.findViewById<ImageView>(R.id.ivIcon).isVisible = isInsert
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 0) ImageInsertViewHolder(parent) else ImageAvatarViewHolder(parent)
    }

}
