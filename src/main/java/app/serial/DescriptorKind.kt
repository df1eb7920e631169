package app.serial

/**
 * The kind of value a [Descriptor] describes.
 */
open class DescriptorKind

/** A value written as the value of one of several subtypes. */
object PolymorphicHierarchyKind : DescriptorKind()

/** A single text value. */
object TextKind : DescriptorKind()

/** A map of named values. */
object MapKind : DescriptorKind()

/** A list of values. */
object ListKind : DescriptorKind()
