/*
 * Opens a single-image picker after a storage permission request and gives the picker a
 * Glide-based image loader. launch asks for read and write storage access, then builds the picker
 * from the fragment when one is given and from the activity otherwise, and starts it with the
 * caller's request code. GlideEngine answers the picker's load calls by handing a small
 * request-options function to the load extension on the target ImageView. Each nested class sets
 * size, crop and priority for one kind of load.
 */
package app.group.dialog

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ext.load
import app.permission.PermissionRequester
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.ImageEngine

object PhotoPicker {

    /**
     * The chosen image comes back through the result callback of whichever of fragment or act
     * started the picker, keyed by requestCode.
     */
    fun launch(act: AppCompatActivity, fragment: Fragment?, requestCode: Int) {
        PermissionRequester(act)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .doFinally {
                // The picker is opened whatever the permission result is
                val matisse = fragment?.let { Matisse.from(it) } ?: Matisse.from(act)
                // Only JPEG, BMP, PNG and WEBP are offered, capture(false) hides the camera entry,
                // maxSelectable(1) allows a single image, and the unspecified orientation lets the
                // picker rotate freely.
                matisse.choose(
                    mutableSetOf(
                        MimeType.JPEG,
                        MimeType.BMP,
                        MimeType.PNG,
                        MimeType.WEBP
                    )
                ).capture(false)
                    .maxSelectable(1)
                    .originalEnable(false)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(engineLazy.value)
                    .forResult(requestCode)
            }.subscribe()
    }

    /**
     * Created on the first launch and then shared by every later picker.
     */
    private val engineLazy = lazy { GlideEngine() }

    /**
     * The picker calls these methods; a null imageView makes a call do nothing, and context is
     * never read.
     */
    class GlideEngine : ImageEngine {
        override fun loadThumbnail(
            context: Context?,
            resize: Int,
            placeholder: Drawable?,
            imageView: ImageView?,
            uri: Uri?
        ) {
            imageView?.load(
                uri, ThumbnailRequest(resize, placeholder)
            )
        }

        override fun loadImage(
            context: Context?,
            resizeX: Int,
            resizeY: Int,
            imageView: ImageView?,
            uri: Uri?
        ) {
            imageView?.load(
                uri, ImageRequest(resizeX, resizeY)
            )
        }

        override fun loadGifThumbnail(
            context: Context?,
            resize: Int,
            placeholder: Drawable?,
            imageView: ImageView?,
            uri: Uri?
        ) {
            imageView?.load(
                uri, PlaceholderThumbnailRequest(resize, placeholder)
            )
        }

        override fun loadGifImage(
            context: Context?,
            resizeX: Int,
            resizeY: Int,
            imageView: ImageView?,
            uri: Uri?
        ) {
            imageView?.load(
                uri, GifImageRequest(resizeX, resizeY)
            )
        }

        /**
         * Tells the picker that this engine can show animated GIFs.
         */
        override fun supportAnimatedGif(): Boolean {
            return true
        }

        /**
         * Gives square thumbnails: a resize of 300 asks Glide for 300 by 300, cropped from the
         * centre, with the placeholder shown while loading.
         */
        private class ThumbnailRequest(private val size: Int, private val placeholder: Drawable?) :
            Function1<RequestBuilder<*>, Unit> {
            override fun invoke(builder: RequestBuilder<*>) {
                builder.apply(
                    RequestOptions().override(size, size)
                        .placeholder(placeholder)
                        .centerCrop()
                )
            }
        }

        /**
         * Scales full previews to fit inside resizeX by resizeY without cropping, at high
         * priority.
         */
        private class ImageRequest(private val width: Int, private val height: Int) :
            Function1<RequestBuilder<*>, Unit> {
            override fun invoke(builder: RequestBuilder<*>) {
                builder.apply(
                    RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
            }
        }

        /**
         * Uses the same fit as ImageRequest for animated GIFs, at default priority.
         */
        private class GifImageRequest(private val width: Int, private val height: Int) :
            Function1<RequestBuilder<*>, Unit> {
            override fun invoke(builder: RequestBuilder<*>) {
                builder.apply(
                    RequestOptions().override(
                        width,
                        height
                    ).fitCenter()
                )
            }
        }

        /**
         * Uses the same options as ThumbnailRequest, applied to GIF thumbnails.
         */
        private class PlaceholderThumbnailRequest(private val size: Int, private val placeholder: Drawable?) :
            Function1<RequestBuilder<*>, Unit> {
            override fun invoke(builder: RequestBuilder<*>) {
                builder.apply(
                    RequestOptions().override(size, size)
                        .placeholder(placeholder)
                        .centerCrop()
                )
            }
        }
    }
}
