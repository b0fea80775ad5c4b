/*
 * Builds a path for a new image file, under getPicturesDir() with a tmp_ prefix when isTemp is
 * true and under getJikeDir() otherwise. A nanosecond stamp keeps the names apart, and an empty
 * extension becomes png. The File is returned without being created on disk.
 */
package app.util

import android.text.TextUtils
import java.io.File

object ImageFileFactory {

  private var lastNanoTime: Long = 0
  private val lock = Any()

  fun createImageFile(extension: String?, isTemp: Boolean): File {
    val dir = if (isTemp) getPicturesDir() else getJikeDir()
    val path = StringBuilder()
        .append(dir.path)
        .append(File.separator)
        .run {
          if (isTemp) append("tmp_") else this
        }
        .append("bugu_")
        .append(
            synchronized(lock) {
              var nanoTime = System.nanoTime()
              // Bumps a repeated stamp by one so the two calls get different names.
              if (nanoTime == lastNanoTime) nanoTime += 1
              lastNanoTime = nanoTime
              nanoTime
            }.toString()
        )
        .append("_pic.")
        .append(
            if (TextUtils.isEmpty(extension)) "png" else extension
        )
        .toString()
    return File(path)
  }
}
