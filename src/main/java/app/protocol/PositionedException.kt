package app.protocol

/**
 * Protocol exception whose message includes the offset at which it occurred.
 *
 * @param offset Offset in the message where the error occurred
 * @param message Error details
 */
class PositionedException(offset: Int, message: String) :
    ProtocolException("${labels[1]}$offset${labels[0]}$message") {

    private companion object {
        private val labels: Array<String> = decodeLabels()

        // The string table is stored encoded and decoded once on initialization.
        private fun decodeLabels(): Array<String> {
            val table = Array(3) { "" }
            var count = 0
            val encoded = ""
            if (encoded.isEmpty()) return table
            var length = 2
            var index = -1
            while (true) {
                index++
                table[count++] = decode(107, prepare(encoded.substring(index, index + length)))
                index += length
                if (index >= encoded.length) {
                    break
                }
                length = encoded[index].code
            }
            return table
        }

        private fun prepare(encoded: String): CharArray {
            val chars = encoded.toCharArray()
            if (chars.size < 2) {
                chars[0] = (chars[0].code xor 0x40).toChar()
            }
            return chars
        }

        private fun decode(key: Int, chars: CharArray): String {
            for (index in chars.indices) {
                val mask = when (index % 7) {
                    0 -> 7
                    1 -> 53
                    2 -> 14
                    3 -> 17
                    4 -> 52
                    5 -> 14
                    else -> 64
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
            }
            return String(chars).intern()
        }
    }
}
