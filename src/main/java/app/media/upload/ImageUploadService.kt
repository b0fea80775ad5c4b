package app.media.upload

import app.http.Http
import belvinor.android.data.response.QiniuUptokenResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID

/**
 * Uploads picked images: an upload token first, then each file as a form upload under a new key.
 */
object ImageUploadService {
  val instance get() = this

  /**
   * The stored key of each uploaded file, by its local path, in the order given. The files go up
   * one by one on the io scheduler; the keys reach the main thread.
   */
  fun uploadImages(paths: List<String>): Observable<Map<String, String>> =
    Http.buildCall("/upload/token", QiniuUptokenResponse::class).toObservable()
      .observeOn(Schedulers.io())
      .map { token ->
        paths.associateWith { path ->
          val file = File(path)
          val request = Http.buildRequest("/upload", UploadResult::class)
            .addParam("token", token.token)
            .addParam("key", "${UUID.randomUUID()}.${file.extension.ifEmpty { "jpg" }}")
          request.params.files["file"] = file
          request.execute().data?.key ?: throw IllegalStateException("upload of $path failed")
        }
      }
      .observeOn(AndroidSchedulers.mainThread())

  class UploadResult {
    var key = ""
    var hash = ""
  }
}
