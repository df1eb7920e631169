package app.protocol

import app.serial.ValueWriter

/**
 * Writer of routes into a message.
 */
interface RouteWriter : ValueWriter {

    /** Write a text or null value. */
    fun writeTable(value: RouteTable)

    /** Write a map of named routes. */
    fun writeMap(value: RouteMap)

    /** Write a list of routes. */
    fun writeList(value: RouteList)
}
