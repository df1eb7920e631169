package app.protocol

import app.serial.ValueReader

/**
 * Reader of routes from a message.
 */
interface RouteReader : ValueReader {

    /** Read the whole route of the message. */
    fun readRoute(): Route
}
