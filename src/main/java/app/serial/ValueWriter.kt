package app.serial

/**
 * Writer of values in some format; codecs cast it to the writer of their format.
 */
interface ValueWriter {

    /** Write [value] with [codec]. */
    fun <T> writeWith(codec: Codec<T>, value: T) {
        codec.serialize(this, value)
    }
}
