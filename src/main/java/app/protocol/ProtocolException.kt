package app.protocol

import app.serial.FormatException

/**
 * Base exception for protocol errors.
 *
 * @param message Error details
 */
open class ProtocolException(message: String) : FormatException(message)
