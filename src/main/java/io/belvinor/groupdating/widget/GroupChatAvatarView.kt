/*
 * Shows several avatars as one grid drawable. setPictures resets the grid, then after a post
 * derives cell sizes from the view's smaller side and loads each URL through Glide in order. Once
 * all loads finish, layoutDrawable sets each drawable's bounds and the list goes into the
 * placeholder. The pending load is held in disposable, so cancelLoad, a new picture set or
 * detaching from the window stops it. Six pictures get one double-size cell; other counts use a
 * plain grid.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.nim.uikit.R
import belvinor.android.data.bean.Picture
import belvinor.android.image.glide.IfGlide
import belvinor.android.image.transform.RoundRectTransform
import io.belvinor.android.util.dip
import io.belvinor.android.util.dipF
import io.belvinor.android.util.getActiveColor
import io.belvinor.android.util.setEquals
import io.belvinor.android.util.setTo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.toObservable
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/** 群聊头像，将多张头像拼成网格。 */
class GroupChatAvatarView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    private val defaultSize: Int
    private val padding: Int
    private var spacing: Int
    private var cornerRadius: Float
    // At least 2, otherwise the ceiling of the square root of the picture count; recomputed in
    // setPictures.
    private var columns = 2
    // Pixel side of one cell, set inside the posted block; it stays 0 until that block runs.
    private var cellSize = 0
    private var bigCellSize = 0
    private var disposable: Disposable? = null

    // Shown as the view's image by setPictures; loaded drawables go into its rawDrawables rather
    // than onto the view.
    private val placeholder: AvatarGridDrawable

    private val count: Int get() = pictureUrls.count()

    init {
        defaultSize = dip(context, 60)
        spacing = dip(context, 2)
        padding = dip(context, 5)
        cornerRadius = dipF(context, 8)
        placeholder = AvatarGridDrawable(
            color = context.getActiveColor(R.color.grey_f0),
            radius = cornerRadius
        )

        if (isInEditMode) setImageDrawable(placeholder)
    }

    fun cancelLoad() {
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a load still in progress so its result is not applied after the view leaves the
        // window.
        cancelLoad()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int
        val height: Int

        val specW = MeasureSpec.getSize(widthMeasureSpec)
        width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            // AT_MOST ignores the parent's limit and uses defaultSize; EXACTLY and UNSPECIFIED
            // take the spec size as given.
            MeasureSpec.AT_MOST -> defaultSize
            else -> specW
        }

        val specH = MeasureSpec.getSize(heightMeasureSpec)
        height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> defaultSize
            else -> specH
        }

        setMeasuredDimension(width, height)
    }

    var pictureUrls: MutableList<String> = mutableListOf()

    fun setPictures(list: List<Picture>) {
        val newUrls = list.map(Picture::small)
        // When setEquals reports the new URLs match the current ones, nothing reloads and the
        // current grid stays.
        if (newUrls.setEquals(pictureUrls)) return

        cancelLoad()
        val manager = IfGlide.with(this)
        manager.clear(this)
        pictureUrls.setTo(newUrls)
        // Example: 6 URLs give ceil(sqrt 6) = 3 columns, while 1 to 4 URLs give 2.
        columns = max(2, ceil(sqrt(count.toFloat())).toInt())

        placeholder.rawDrawables.setTo(emptyList())
        placeholder.invalidateSelf()
        setImageDrawable(placeholder)

        // Deferred with post so width and height are read after this call, once layout has
        // normally set them; a zero size yields cellSize 0 through coerceAtLeast.
        post {
            val size = min(width, height)
            // Example: a 180 px side with 15 px padding, 6 px spacing and 3 columns gives (180 -
            // 30 - 12) / 3 = 46, and bigCellSize = 46 * 2 + 6 = 98.
            cellSize = ((size - padding * 2 - spacing * (columns - 1)) / columns)
                .coerceAtLeast(0)
            bigCellSize = cellSize * 2 + spacing

            // concatMapSingle keeps URL order, so each drawable's index matches its grid slot.
            // toList draws nothing until every picture has loaded or failed.
            disposable = pictureUrls
                .toObservable()
                .concatMapSingle { url ->
                    val request = IfGlide.with(context)
                        .load(url)
                        .override(cellSize, cellSize)
                        .transform(RoundRectTransform(dipF(context, 2)))
                    // Wraps Glide's callback target in a Single; subscribeOn issues the into call
                    // on the main thread.
                    Single.create<Drawable> { emitter ->
                        request.into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                emitter.onSuccess(resource)
                            }

                            // A picture that fails to load leaves its cell empty.
                            override fun onLoadFailed(errorDrawable: Drawable?) =
                                emitter.onSuccess(errorDrawable ?: ColorDrawable())

                            override fun onLoadCleared(cleared: Drawable?) = Unit
                        })
                    }.subscribeOn(AndroidSchedulers.mainThread())
                }
                .toList()
                .doOnSuccess { drawables ->
                    drawables.forEachIndexed { index, drawable ->
                        layoutDrawable(index, drawable)
                    }
                    placeholder.rawDrawables.setTo(drawables)
                    placeholder.invalidateSelf()
                }
                .subscribe()
        }
    }

    private fun layoutDrawable(
        index: Int,
        drawable: Drawable
    ) {
        val row = index / columns
        val col = index % columns
        val cols = count / columns

        // With six pictures, index 0 fills a 2x2 area at the top left, indices 1 and 2 stack to
        // its right, and 3 to 5 fill the bottom row. With cellSize 46, spacing 6 and padding 15,
        // index 2 lands at (119, 67) and index 4 at (67, 119).
        if (pictureUrls.size == 6) {
            if (index == 0) {
                val rect = Rect(0, 0, bigCellSize, bigCellSize)
                rect.offset(padding, padding)
                drawable.bounds = rect
            } else {
                val rect = Rect(0, 0, cellSize, cellSize)
                when {
                    index < 3 -> rect.offset(
                        padding + bigCellSize + spacing,
                        (cellSize + spacing) * (index - 1) + padding
                    )
                    else -> rect.offset(
                        (col) * (cellSize + spacing) + padding,
                        padding + bigCellSize + spacing
                    )
                }
                drawable.bounds = rect
            }
        } else {
            // Other counts fill the grid row by row; with 2 columns, index 3 is in row 1, column
            // 1.
            val rect = Rect(0, 0, cellSize, cellSize)
            rect.offset(
                col * (cellSize + spacing) + padding,
                row * (cellSize + spacing) + padding
            )
            drawable.bounds = rect
        }
    }
}
