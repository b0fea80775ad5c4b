/*
 * Room data-access interface for captured HTTP exchanges: insert, delete by id, and Flowable
 * queries listing captures with the newest requestTime first.
 */
package app.capture.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.reactivex.Flowable

@Dao
interface CaptureStore {

    @Insert
    fun insert(vararg captures: HttpCapture)

    @Query("DELETE FROM HttpCapture WHERE id = :id")
    fun deleteById(id: Long)

    @Query("SELECT * FROM http_capture ORDER BY requestTime DESC")
    fun selectAll(): Flowable<List<HttpCapture>>

    /**
     * The argument is bound as the whole LIKE pattern, so the caller adds any % or _ wildcards
     * itself.
     */
    @Query("SELECT * FROM http_capture WHERE url LIKE :url ORDER BY requestTime DESC")
    fun selectByUrl(url: String): Flowable<List<HttpCapture>>
}
