/*
 * Reads the central directory bytes, from the offset stored at byte 16 of the EOCD record up to
 * where that record starts.
 */
package app.channel.apk

import app.util.nio.readBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

class CentralDirectory(val data: ByteArray) {
    val size = data.size.toLong()
    companion object {
        fun read(fileChannel: FileChannel, eocd: EocdRecord): CentralDirectory {
            //centralDirptr
            val offset = ByteBuffer.wrap(eocd.data) //android apk 4大数据块  central directory
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt(16) // central directory offset
                .toLong()
            // Length is file size minus offset minus EOCD size, e.g. 1000 - 700 - 22 = 278 bytes.
            val buf = fileChannel.readBuffer(offset, (fileChannel.size() - offset - eocd.recordSize).toInt())
            return CentralDirectory(buf.array())
        }
    }
}
