/*
 * Reads and writes a RouteList through the route format: writing hands the list to the route
 * writer's writeList, and reading parses one whole route and keeps it only if it is a list.
 */
package app.protocol

import app.serial.Codec
import app.serial.Descriptor
import app.serial.ListKind
import app.serial.ValueReader
import app.serial.ValueWriter
import app.serial.buildDescriptor

/**
 * Codec for [RouteList].
 */
object RouteListCodec : Codec<RouteList> {

    override val descriptor: Descriptor = buildDescriptor("app.protocol.RouteList", ListKind) {}

    override fun serialize(encoder: ValueWriter, value: RouteList) {
        TypeCasts.requireWriter(encoder).writeList(value)
    }

    override fun deserialize(decoder: ValueReader): RouteList {
        val route = TypeCasts.requireReader(decoder).readRoute()
        // A map or a single value read here throws ValidationException rather than being
        // converted.
        return route as? RouteList ?: throw ValidationException("Expected a route list, got $route")
    }
}
