/*
 * Locates the APK signing block just before the central directory and splits its body into
 * id-keyed payloads. It throws SignatureNotFoundException when a size, offset or magic check
 * fails, or when the v2 entry is missing. The block is found through the EOCD's central directory
 * offset and checked by its footer. It is then read whole and checked again by its header before
 * the id-value pairs are walked.
 */
package app.channel.apk

import app.util.nio.copy
import app.util.nio.readBuffer
import io.belvinor.android.packaging.SignatureNotFoundException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

//通过APK的四大块 尾部数据区域解析 return apk文件的SigningBlock信息
class SigningBlock(val payloads: HashMap<Int, SigningPayload>)  {
    companion object {
        /**
         * Id of the APK Signature Scheme v2 entry; read requires a payload with this id.
         */
        const val SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a

        fun read(fileChannel: FileChannel, eocd: EocdRecord): SigningBlock {
            val cdStartOffset = ByteBuffer.wrap(eocd.data) //中央目录数据的起始偏移量
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt(16)
                .toLong()

            // Below 32 there is no room for an 8-byte header plus a 24-byte footer.
            if (cdStartOffset < 32) {
                throw SignatureNotFoundException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: $cdStartOffset"
                )
            }

            //4.1 查找APK Signing数据库尾部的前24个字节,并检查其是否包含用APK Signing Block Magic。
            val footer = fileChannel.readBuffer(cdStartOffset - 24, 24) //APK Signing Block 尾部数据区域 大小为24
            // APK Signing Block Magic (16 bytes)
            if (
                footer.getLong(8) != 0x20676953204B5041 ||
                footer.getLong(16) != 0x3234206B636F6C42
            ) {
                throw SignatureNotFoundException("No APK Signing Block before ZIP Central Directory")
            }
            //4.2检查footer中剩余的 8个字节包含了APK Signing Block Size
            var apkPos = cdStartOffset
            // The size field excludes its own 8 bytes; it must be at least the 24-byte footer and
            // small enough that adding 8 still fits an Int.
            val blockSizeWithoutMe: Long = footer.getLong(0)
            if ((blockSizeWithoutMe < footer.capacity()) || (blockSizeWithoutMe > Int.MAX_VALUE - 8)) {
                throw SignatureNotFoundException("APK Signing Block size out of range: $blockSizeWithoutMe")
            }
            val totalBlockSize = blockSizeWithoutMe + 8

            // Block start is the central directory offset minus the full size, e.g. 5000 - (1000 +
            // 8) = 3992.
            apkPos -= totalBlockSize
            if (apkPos < 0) {
                throw SignatureNotFoundException("APK Signing Block offset out of range: $apkPos")
            }

            //5.通过文件开始偏移量 获取 APK Signing Block全部值
            val apkSigningBlock = fileChannel.readBuffer(apkPos, totalBlockSize.toInt())
            //6.获取APK Signing Block首部8个字节
            val blockSizeField1: Long = apkSigningBlock.getLong(0)
            // Header and footer size fields must agree, otherwise the computed start is rejected.
            if (blockSizeField1 != blockSizeWithoutMe) { //检查APK Signing Block的size 在尾部数据区域中的尾部数据区域的信息与APK Signing Block首部8个字节里的信息是否相等
                throw SignatureNotFoundException(
                    "APK Signing Block sizes in header and footer do not match: $blockSizeField1 vs $blockSizeWithoutMe"
                )
            }
            //7.获取第8个字节 到 APK Signing Block size - 24 的数据
            val pairs: ByteBuffer = apkSigningBlock.copy(8, apkSigningBlock.capacity() - 24 - 8).order(ByteOrder.LITTLE_ENDIAN)

            // Duplicate ids keep the last payload read.
            val signingPayloads = HashMap<Int, SigningPayload>()
            var entryCount = 0

            //8.读取信息集合
            while (pairs.hasRemaining()) {
                entryCount++

                if (pairs.remaining() < 8) {
                    throw SignatureNotFoundException(
                        "Insufficient data to read size of APK Signing Block entry #$entryCount"
                    )
                }
                // Each entry is an 8-byte length covering a 4-byte id plus its value, so a length
                // under 4 cannot hold the id.
                val lenLong: Long = pairs.getLong() //(该信息长度 = key + value)
                if ((lenLong < 4) || (lenLong > Int.MAX_VALUE)) {
                    throw SignatureNotFoundException(
                        "APK Signing Block entry #$entryCount size out of range: $lenLong"
                    )
                }
                // Computed right after the length field, so the position skips exactly len bytes;
                // e.g. a length of 12 means a 4-byte id and 8 value bytes.
                val nextEntryPos: Int = (lenLong + pairs.position()).toInt()
                val len: Int = lenLong.toInt() //(该信息长度 = key + value)
                if (len > pairs.remaining()) {
                    throw SignatureNotFoundException(
                        "APK Signing Block entry #" + entryCount
                                + " size out of range: " + len + " , available: " + pairs.remaining())
                }
                val id = pairs.getInt()  //获取 key
                // The value spans len - 4 bytes starting right after the id.
                val payloadBuf: ByteBuffer = pairs.copy(pairs.position(), len - 4)
                payloadBuf.order(ByteOrder.LITTLE_ENDIAN)
                signingPayloads[id] = SigningPayload(id, payloadBuf.array())
                pairs.position(nextEntryPos)
            }

            if (signingPayloads[SIGNATURE_SCHEME_V2_BLOCK_ID] == null) {
                throw SignatureNotFoundException(
                    "No APK Signature Scheme v2 block in APK Signing Block"
                )
            }
            return SigningBlock(signingPayloads)
        }
    }
}
