/*
 * Splits an APK into its trailing ZIP and signing regions, reading the file read-only and closing
 * both file and channel afterwards. The EOCD record is found first because its central directory
 * offset drives the central directory and signing block reads, and the zip entries are then sized
 * from all three. With onlySignal set, the central directory and entries become empty arrays and
 * only the signing block is parsed, which still throws when no v2 block exists.
 */
package app.channel.apk

import java.io.File
import java.io.RandomAccessFile

class ApkParser private constructor(zipEntries: ZipEntries, val signingBlock: SigningBlock, centralDirectory: CentralDirectory, eocdRecord: EocdRecord, onlySignal: Boolean) {
    companion object {
        fun parse(apkFile: File, onlySignal: Boolean): ApkParser {
            return RandomAccessFile(apkFile, "r").use {
                it.channel.use { channel ->
                    val eocdRecord = EocdRecord.find(channel)

                    val centralDirectory = if (onlySignal) {
                        CentralDirectory(byteArrayOf())
                    } else {
                        CentralDirectory.read(channel, eocdRecord)
                    }

                    val signingBlock = SigningBlock.read(channel, eocdRecord)

                    val zipEntries = if (onlySignal) {
                        ZipEntries(byteArrayOf())
                    } else {
                        ZipEntries.read(channel, signingBlock, centralDirectory, eocdRecord)
                    }

                    ApkParser(zipEntries, signingBlock, centralDirectory, eocdRecord, onlySignal)
                }
            }
        }
    }
}
