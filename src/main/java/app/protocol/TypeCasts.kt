package app.protocol

import app.serial.ValueReader
import app.serial.ValueWriter

/**
 * Helper object for casting value readers and writers
 * to the route reader and writer interfaces.
 */
object TypeCasts {

    private val labels: Array<String> = decodeLabels()

    fun checkReader(decoder: ValueReader) { requireReader(decoder) }

    fun checkWriter(encoder: ValueWriter) { requireWriter(encoder) }

    /**
     * Cast a value reader to the route reader interface.
     * Throws [IllegalStateException] if the reader is not a route reader.
     */
    fun requireReader(decoder: ValueReader): RouteReader {
        return decoder as? RouteReader
            ?: throw IllegalStateException(
                "${labels[0]}${labels[4]}${decoder::class}"
            )
    }

    /**
     * Cast a value writer to the route writer interface.
     * Throws [IllegalStateException] if the writer is not a route writer.
     */
    fun requireWriter(encoder: ValueWriter): RouteWriter {
        return encoder as? RouteWriter
            ?: throw IllegalStateException(
                "${labels[3]}${labels[5]}${encoder::class}"
            )
    }

    // The string table is stored encoded in two parts and decoded once on initialization.
    private fun decodeLabels(): Array<String> {
        val table = Array(6) { "" }
        var count = 0
        var encoded = ""
        if (encoded.isEmpty()) return table
        var length = 50
        var key = 97
        var secondPart = false
        var index = -1
        while (true) {
            index++
            table[count++] = decode(key, prepare(encoded.substring(index, index + length)))
            index += length
            if (index < encoded.length) {
                length = encoded[index].code
            } else if (!secondPart) {
                encoded = ""
                length = 38
                key = 83
                secondPart = true
                index = -1
            } else {
                break
            }
        }
        return table
    }

    private fun prepare(encoded: String): CharArray {
        val chars = encoded.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x49).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 105
                1 -> 94
                2 -> 49
                3 -> 103
                4 -> 42
                5 -> 26
                else -> 73
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }
}
