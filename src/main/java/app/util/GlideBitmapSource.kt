/*
 * Loads a URL as a Bitmap through Glide with the application context, emits it once to an
 * Observable and completes; a failed load becomes onError.
 */
package app.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import app.common.core.AppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import image.glide.listener.TargetListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class GlideBitmapSource(private val url: String) : ObservableOnSubscribe<Bitmap> {

  @SuppressLint("CheckResult")
  override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
    // submit() starts the load asynchronously, so subscribe returns before either listener
    // callback runs.
    Glide.with(AppContext.context)
        .asBitmap()
        .load(url)
        .listener(object : TargetListener<Bitmap>() {
          override fun onLoadFailed(
              e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
          ): Boolean {
            // Glide may pass a null exception, so a generic Throwable is emitted instead.
            emitter.onError(e ?: Throwable("compress image failed"))
            // Returning false lets Glide go on with its usual handling of the target.
            return false
          }

          override fun onResourceReady(
              resource: Bitmap,
              model: Any?,
              target: Target<Bitmap>?,
              dataSource: DataSource?,
              isFirstResource: Boolean
          ): Boolean {
            emitter.onNext(resource)
            emitter.onComplete()
            return false
          }
        })
        .submit()
  }
}
