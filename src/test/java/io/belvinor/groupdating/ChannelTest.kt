/*
 * Builds a one-entry zip in memory, splices an APK Signing Block with chosen ID-value pairs before
 * its central directory, and checks that ApkParser.parse returns exactly those pairs in both of
 * its modes.
 */
package io.belvinor.groupdating

import app.channel.apk.ApkParser
import app.channel.apk.SigningBlock
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The channel reader: the APK Signing Block's pairs, read from a zip that carries one. */
class ChannelTest {

  @get:Rule val folder = TemporaryFolder()

  /**
   * Pair layout: an 8-byte length counting the 4-byte ID plus the value, then the ID and the
   * value; a 40-byte value makes 52 bytes.
   */
  private fun pair(id: Int, value: ByteArray): ByteArray =
    ByteBuffer.allocate(12 + value.size).order(ByteOrder.LITTLE_ENDIAN)
      .putLong(4L + value.size).putInt(id).put(value).array()

  /** A zip with one entry and, before its central directory, a signing block holding these pairs. */
  private fun apk(vararg pairs: ByteArray): ByteArray {
    val zip = ByteArrayOutputStream().also { out ->
      ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(ByteArray(100) { 7 }) }
    }.toByteArray()
    val body = pairs.fold(ByteArray(0)) { all, p -> all + p }
    // The size field counts the body, its trailing copy and the 16-byte magic: pairs of 52 and 32
    // bytes give 108, in a 116-byte block.
    val sizeField = body.size + 24L
    val block = ByteBuffer.allocate(body.size + 32).order(ByteOrder.LITTLE_ENDIAN)
      .putLong(sizeField).put(body).putLong(sizeField).put("APK Sig Block 42".toByteArray()).array()
    val eocd = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN)
    val cdOffset = eocd.getInt(zip.size - 22 + 16)
    // With no archive comment the end record is the last 22 bytes; the directory offset stored 16
    // bytes into it grows by the inserted block.
    eocd.putInt(zip.size - 22 + 16, cdOffset + block.size)
    return zip.copyOfRange(0, cdOffset) + block + zip.copyOfRange(cdOffset, zip.size)
  }

  @Test
  fun readsTheChannelPairFromTheSigningBlock() {
    val channel = """{"channel":"huawei"}""".toByteArray()
    val file = folder.newFile("app.apk").apply {
      writeBytes(apk(pair(SigningBlock.SIGNATURE_SCHEME_V2_BLOCK_ID, ByteArray(40) { 1 }), pair(0x71777777, channel)))
    }
    for (onlySignal in listOf(true, false)) {
      val payloads = ApkParser.parse(file, onlySignal).signingBlock.payloads
      assertEquals(setOf(SigningBlock.SIGNATURE_SCHEME_V2_BLOCK_ID, 0x71777777), payloads.keys)
      assertEquals(String(channel), String(payloads.getValue(0x71777777).data))
    }
  }
}
