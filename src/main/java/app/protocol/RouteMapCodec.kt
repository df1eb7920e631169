/*
 * Reads and writes a RouteMap through the route format: writing hands the map to writeMap, and
 * reading parses one whole route and keeps it only if it is a map.
 */
package app.protocol

import app.serial.Codec
import app.serial.Descriptor
import app.serial.MapKind
import app.serial.ValueReader
import app.serial.ValueWriter
import app.serial.buildDescriptor

/**
 * Codec for [RouteMap].
 */
object RouteMapCodec : Codec<RouteMap> {

    override val descriptor: Descriptor = buildDescriptor("app.protocol.RouteMap", MapKind) {}

    override fun serialize(encoder: ValueWriter, value: RouteMap) {
        TypeCasts.requireWriter(encoder).writeMap(value)
    }

    override fun deserialize(decoder: ValueReader): RouteMap {
        val route = TypeCasts.requireReader(decoder).readRoute()
        // A list or a single value read here is refused with ValidationException.
        return route as? RouteMap ?: throw ValidationException("Expected a route map, got $route")
    }
}
