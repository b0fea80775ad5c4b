package app.capture.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

@Dao
interface CaptureStore {

    @Insert
    fun insert(vararg captures: HttpCapture)

    @Query("DELETE FROM HttpCapture WHERE id = :id")
    fun deleteById(id: Long)
}
