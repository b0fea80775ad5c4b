package app.media.upload

import app.http.Http
import belvinor.android.data.response.QiniuUptokenResponse
import io.reactivex.Observable
import java.io.File
import java.util.UUID

/**
 * Uploads picked images: an upload token first, then each file as a form upload under a new key.
 */
object ImageUploadService {
  val instance get() = this

  /** The stored key of each uploaded file, by its local path, in the order given. */
  fun uploadImages(paths: List<String>): Observable<Map<String, String>> =
    Http.buildCall("/upload/token", QiniuUptokenResponse::class).toObservable()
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

  class UploadResult {
    var key = ""
    var hash = ""
  }
}
