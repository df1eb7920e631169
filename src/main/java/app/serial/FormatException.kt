package app.serial

/**
 * Base exception for errors in reading or writing a format.
 *
 * @param message Error details
 */
open class FormatException(message: String) : RuntimeException(message)
