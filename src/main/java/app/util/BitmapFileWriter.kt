/*
 * Compresses a bitmap as JPEG at quality 80 into a new temporary image file and emits that file's
 * absolute path to a Single subscriber.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class BitmapFileWriter(private val bitmap: Bitmap) : SingleOnSubscribe<String> {

  @Throws(Exception::class)
  override fun subscribe(emitter: SingleEmitter<String>) {
    val mime = "jpeg"
    val file = ImageFileFactory.createImageFile(mime, true)
    ByteArrayOutputStream()
        .use {
          // mime is fixed to jpeg, so only the JPEG branch runs here; PNG and WEBP apply only for
          // those other values.
          val format = when (mime) {
            "png" -> CompressFormat.PNG
            "webp" -> CompressFormat.WEBP
            else -> CompressFormat.JPEG
          }
          bitmap.compress(format, 80, it)
          val byteArray = it.toByteArray()
          IoUtils.copyStreamToFile(ByteArrayInputStream(byteArray), file)
        }
    emitter.onSuccess(file.absolutePath)
  }
}
