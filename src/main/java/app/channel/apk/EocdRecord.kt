/*
 * Finds the ZIP end-of-central-directory record by scanning backward from the file end, and keeps
 * its bytes with the comment.
 */
package app.channel.apk

import app.util.nio.readBuffer
import java.io.IOException
import java.nio.channels.FileChannel

class EocdRecord(val data: ByteArray, commentLength: Int) {
    val recordSize = 22 + commentLength.toLong()

    companion object {
        fun find(fileChannel: FileChannel): EocdRecord {
            val fileSize: Long = fileChannel.size()
            if (fileSize < 22) {
                throw IOException("APK too small for ZIP End of Central Directory (EOCD) record")
            }
            // This is the last position where a 22-byte record fits; for a 100-byte file the scan
            // runs from 78 down to 0, never more than 65535 back.
            val archiveContentLength= fileSize - 22
            // Scan back at most 65535 bytes (the longest ZIP comment), looking for all End Of Central Directory field values to match.

            archiveContentLength.downTo(archiveContentLength - minOf(archiveContentLength, 65535L)).forEach { startPos ->
                if (fileChannel.readBuffer(startPos,4).getInt(0) == 0x06054b50) {
                    val commentLength = (fileChannel.readBuffer(startPos + 20,2)
                        .getShort(0)) //2bytes [comment len]
                    // A match counts only when its comment ends exactly at end of file, which
                    // rejects signature bytes found inside a comment.
                    if (startPos + commentLength == archiveContentLength) {
                        val array =
                            fileChannel.readBuffer(fileChannel.size() - (22 + commentLength), 22 + commentLength).array()
                        return EocdRecord(array, commentLength.toInt())
                    }
                }
            }
            throw IOException("ZIP End of Central Directory (EOCD) record not found")
        }
    }
}
