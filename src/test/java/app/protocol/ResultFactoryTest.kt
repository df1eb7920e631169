/*
 * Checks ResultFactory's conversions between nullable text and RouteTable values: fromNullable
 * turns null into NullRoute, getDescriptorName gives the text ("null" for NullRoute),
 * getDescriptorAlias gives null there, and a list is refused with ValidationException.
 */
package app.protocol

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class ResultFactoryTest {

    @Test
    fun makesValueFromNullable() {
        assertEquals(StringRoute("a"), ResultFactory.fromNullable("a"))
        assertEquals(NullRoute, ResultFactory.fromNullable(null))
    }

    @Test
    fun givesTextOfValue() {
        assertEquals("a", ResultFactory.getDescriptorName(StringRoute("a")))
        assertEquals("null", ResultFactory.getDescriptorName(NullRoute))
        assertEquals("a", ResultFactory.getDescriptorAlias(StringRoute("a")))
        assertNull(ResultFactory.getDescriptorAlias(NullRoute))
        assertFailsWith<ValidationException> { ResultFactory.getDescriptorName(RouteList(emptyList())) }
    }
}
