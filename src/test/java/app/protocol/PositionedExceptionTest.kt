/*
 * Checks that PositionedException is both a FormatException and a ProtocolException, and that its
 * message carries both the offset and the given text.
 */
package app.protocol

import app.serial.FormatException
import kotlin.test.Test
import kotlin.test.assertIs
import kotlin.test.assertTrue

class PositionedExceptionTest {

    @Test
    fun messageHoldsOffsetAndMessage() {
        val error: FormatException = PositionedException(42, "bad token")
        assertIs<ProtocolException>(error)
        assertTrue(error.message!!.contains("42"))
        assertTrue(error.message!!.contains("bad token"))
    }
}
