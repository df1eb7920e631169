/*
 * Serializes a Route by picking the codec for its concrete subtype (RouteTableCodec, RouteMapCodec
 * or RouteListCodec), and deserializes it by passing the reader to RouteReader.readRoute. Both
 * directions go through TypeCasts first, so a reader or writer that is not route-aware makes them
 * throw IllegalStateException. The descriptor's name comes from a label table that is built once,
 * when the object initializes.
 */
package app.protocol

import app.serial.Codec
import app.serial.Descriptor
import app.serial.PolymorphicHierarchyKind
import app.serial.SerializerFor
import app.serial.ValueReader
import app.serial.ValueWriter
import app.serial.buildDescriptor

/**
 * Codec for [Route].
 *
 * Writes each value with the codec of its concrete subtype
 * ([RouteTable], [RouteMap], [RouteList]).
 */
@SerializerFor(Route::class)
object IqCodec : Codec<Route> {

    private val labels: Array<String> = decodeLabels()

    override val descriptor: Descriptor =
        buildDescriptor(labels[2], PolymorphicHierarchyKind) {}

    override fun serialize(encoder: ValueWriter, value: Route) {
        // The cast result is discarded; the call only makes a writer that is not a RouteWriter
        // fail before any subtype codec writes.
        TypeCasts.checkWriter(encoder)
        when (value) {
            is RouteTable -> encoder.writeWith(RouteTableCodec, value)
            is RouteMap -> encoder.writeWith(RouteMapCodec, value)
            is RouteList -> encoder.writeWith(RouteListCodec, value)
        }
    }

    override fun deserialize(decoder: ValueReader): Route {
        return TypeCasts.requireReader(decoder).readRoute()
    }

    override fun patch(decoder: ValueReader, instance: Route): Route {
        // Delegates to the interface's default patch behaviour, adding no route-specific merging.
        return super.patch(decoder, instance)
    }

    // The string table is stored encoded in two parts and decoded once on initialization.
    private fun decodeLabels(): Array<String> {
        val table = Array(6) { "" }
        var count = 0
        var encoded = ""
        if (encoded.isEmpty()) return table
        var length = 5
        var key = 127
        var secondPart = false
        var index = -1
        while (true) {
            index++
            table[count++] = decode(key, prepare(encoded.substring(index, index + length)))
            index += length
            if (index < encoded.length) {
                // The char after each segment holds the next segment's length as its code, so the
                // segments are length-prefixed.
                length = encoded[index].code
            } else if (!secondPart) {
                encoded = ""
                length = 7
                key = 29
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
        // Only single-char segments get this extra XOR with 0x15 before decode runs.
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x15).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 46
                1 -> 104
                2 -> 91
                3 -> 35
                4 -> 44
                5 -> 45
                else -> 21
            }
            // Each char is XORed with the key combined with a mask chosen by its position modulo
            // 7, so the masks repeat every seven chars; with key 29, the first char uses 29 xor 46
            // = 51.
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        // Interning makes equal labels share one pooled String instance.
        return String(chars).intern()
    }
}
