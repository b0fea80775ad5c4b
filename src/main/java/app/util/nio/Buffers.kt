/*
 * Extensions for binary reads through NIO: one fills a buffer from a file at an absolute offset,
 * the other copies bytes out of a buffer.
 */
package app.util.nio

import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Reads [size] bytes from [position] into a little-endian heap buffer, rewound to its start.
 */
fun FileChannel.readBuffer(position: Long, size: Int): ByteBuffer {
    val buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
    while (buffer.hasRemaining()) {
        // Positional reads leave the channel's own position alone. The loop repeats because one
        // read may return fewer bytes than asked.
        if (read(buffer, position + buffer.position()) < 0) throw EOFException("Read past end of file at $position")
    }
    buffer.rewind()
    return buffer
}

/**
 * Copies [length] bytes from absolute index [start] into a new buffer, leaving this buffer's position as it is.
 */
fun ByteBuffer.copy(start: Int, length: Int): ByteBuffer {
    val bytes = ByteArray(length)
    (duplicate().position(start) as ByteBuffer).get(bytes)
    // Backed by its own array, so later writes to either buffer do not show in the other; its byte
    // order is the default big-endian.
    return ByteBuffer.wrap(bytes)
}
