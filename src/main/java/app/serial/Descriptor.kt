package app.serial

/**
 * Describes the values a [Codec] handles: their name and their [kind].
 */
class Descriptor(val serialName: String, val kind: DescriptorKind)

/**
 * Make a [Descriptor] named [serialName] of [kind], and apply [builder] to it.
 */
fun buildDescriptor(serialName: String, kind: DescriptorKind, builder: Descriptor.() -> Unit): Descriptor {
    return Descriptor(serialName, kind).apply(builder)
}
