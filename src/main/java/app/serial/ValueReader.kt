package app.serial

/**
 * Reader of values in some format; codecs cast it to the reader of their format.
 */
interface ValueReader
