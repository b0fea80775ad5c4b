/*
 * Maps a bitmap to a cold Single that writes it to a file through BitmapFileWriter on subscription
 * and emits the resulting path.
 */
package app.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.single.SingleCreate

object BitmapToObservable : Function<Bitmap, Single<String>> {

  @SuppressLint("CheckResult")
  @Throws(Exception::class)
  override fun apply(bitmap: Bitmap): Single<String> {
    val source = BitmapFileWriter(bitmap)
    ObjectHelper.requireNonNull(source, "source is null")
    return SingleCreate(source)
  }

}
