/*
 * Checks that TypeCasts refuses a reader or writer of another format: the require and check calls
 * all throw IllegalStateException, and the require messages end with the class that was refused.
 */
package app.protocol

import app.serial.ValueReader
import app.serial.ValueWriter
import kotlin.test.Test
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class TypeCastsTest {

    /**
     * These objects implement only the base interfaces, so they are neither a RouteReader nor a
     * RouteWriter.
     */
    private object OtherReader : ValueReader

    private object OtherWriter : ValueWriter

    @Test
    fun refusesOtherFormats() {
        val reader = assertFailsWith<IllegalStateException> { TypeCasts.requireReader(OtherReader) }
        assertTrue(reader.message!!.endsWith(OtherReader::class.toString()))
        val writer = assertFailsWith<IllegalStateException> { TypeCasts.requireWriter(OtherWriter) }
        assertTrue(writer.message!!.endsWith(OtherWriter::class.toString()))
        assertFailsWith<IllegalStateException> { TypeCasts.checkReader(OtherReader) }
        assertFailsWith<IllegalStateException> { TypeCasts.checkWriter(OtherWriter) }
    }
}
