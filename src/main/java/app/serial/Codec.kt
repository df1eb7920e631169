package app.serial

/**
 * Writes values of type [T] to a [ValueWriter] and reads them back from a [ValueReader].
 */
interface Codec<T> {

    /** Describes the values this codec handles. */
    val descriptor: Descriptor

    /** Write [value] through [encoder]. */
    fun serialize(encoder: ValueWriter, value: T)

    /** Read a value from [decoder]. */
    fun deserialize(decoder: ValueReader): T

    /**
     * Update [instance] from [decoder]. By default the value read replaces the instance.
     */
    fun patch(decoder: ValueReader, instance: T): T {
        return deserialize(decoder)
    }
}
