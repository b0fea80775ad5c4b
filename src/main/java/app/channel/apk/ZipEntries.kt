/*
 * Reads the leading bytes of the APK, before the signing block, as the zip entries region.
 */
package app.channel.apk

import app.util.nio.readBuffer
import java.nio.channels.FileChannel

class ZipEntries(val data: ByteArray) {
    companion object {
        fun read(fileChannel: FileChannel, signingBlock: SigningBlock, centralDirectory: CentralDirectory, eocd: EocdRecord): ZipEntries {
            val apkSize = fileChannel.size()
            var totalSize = 0
            signingBlock.payloads.values.forEach {
                // Rebuilds each pair's length on disk: an 8-byte length, a 4-byte id and the
                // value.
                totalSize += (8 + 4 + it.data.size)
            }
            //android 4大块 zip entries  = android.apk - centralDirectory - signingBlock - End of Central Directory
            val zipEntriesSize = apkSize - (totalSize + 8 + 16 + 8) - centralDirectory.size - eocd.recordSize
            // The extra 32 bytes are the header size plus the footer size and magic; e.g. 10000 -
            // 1044 - 500 - 22 = 8434 bytes.
            val buf = fileChannel.readBuffer(0, zipEntriesSize.toInt())
            return ZipEntries(buf.array())
        }
    }
}
