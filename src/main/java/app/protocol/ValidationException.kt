package app.protocol

/**
 * Exception for validation errors.
 *
 * @param message Error details
 */
class ValidationException(message: String) : ProtocolException(message)
