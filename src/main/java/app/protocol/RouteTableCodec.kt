/*
 * Reads and writes a text-or-null RouteTable by handing it to writeTable, and reads one whole
 * route back.
 */
package app.protocol

import app.serial.Codec
import app.serial.Descriptor
import app.serial.TextKind
import app.serial.ValueReader
import app.serial.ValueWriter
import app.serial.buildDescriptor

/**
 * Codec for [RouteTable].
 */
object RouteTableCodec : Codec<RouteTable> {

    override val descriptor: Descriptor = buildDescriptor("app.protocol.RouteTable", TextKind) {}

    override fun serialize(encoder: ValueWriter, value: RouteTable) {
        TypeCasts.requireWriter(encoder).writeTable(value)
    }

    override fun deserialize(decoder: ValueReader): RouteTable {
        // Route.table throws ValidationException when the route read is a map or a list.
        return TypeCasts.requireReader(decoder).readRoute().table
    }
}
