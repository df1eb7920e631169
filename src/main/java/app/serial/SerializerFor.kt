package app.serial

import kotlin.reflect.KClass

/**
 * Marks a [Codec] as the codec for [forClass].
 */
annotation class SerializerFor(val forClass: KClass<*>)
