/*
 * Tests IqCodec over the route text format. A map tree with escaped quotes and backslashes, a null
 * and nested empty containers is written, compared with its exact compact text, and read back both
 * compact and spaced. Parse errors are checked for their offsets, the route codecs refuse the
 * wrong kind, and patch and the descriptor kind are checked.
 */
package app.protocol

import app.serial.PolymorphicHierarchyKind
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue

class IqCodecTest {

    @Test
    fun writesAndReadsTreeBack() {
        val list = RouteList(listOf(RouteMap(emptyMap()), RouteList(emptyList())))
        val tree = RouteMap(linkedMapOf("q\"" to StringRoute("a\\b\"c"), "n" to NullRoute, "l" to list))
        val out = StringBuilder()
        IqCodec.serialize(RouteTextWriter(out), tree)
        assertEquals("""{"q\"":"a\\b\"c","n":null,"l":[{},[]]}""", out.toString())
        assertEquals(tree, IqCodec.deserialize(RouteTextReader(out.toString())))
        val spaced = """ {
            "q\"" : "a\\b\"c" ,	"n":null, "l" : [ { } , [ ] ] }
        """
        assertEquals(tree, IqCodec.deserialize(RouteTextReader(spaced)))
    }

    @Test
    fun reportsOffsetOfEachError() {
        // Each offset is where reading stops: {"a" null} fails at 5, the n where a colon was
        // expected, and two spaces fail at 2, the end of the text.
        val cases = mapOf(
            "[\"a\", x]" to 6,
            "[\"a\", \"b" to 6,
            "{\"a\" null}" to 5,
            "[null null]" to 6,
            "{\"a\":null" to 9,
            "{null:null}" to 1,
            "null null" to 5,
            "  " to 2,
        )
        for ((text, offset) in cases) {
            val error = assertFailsWith<PositionedException>(text) { IqCodec.deserialize(RouteTextReader(text)) }
            // Only the prefix made with empty text is compared, so any wording after the offset
            // passes.
            val prefix = PositionedException(offset, "").message!!
            assertTrue(error.message!!.startsWith(prefix), "$text: ${error.message}")
        }
    }

    @Test
    fun routeCodecRefusesAnotherKind() {
        assertFailsWith<ValidationException> { RouteMapCodec.deserialize(RouteTextReader("[\"a\"]")) }
        assertFailsWith<ValidationException> { RouteTableCodec.deserialize(RouteTextReader("{}")) }
        assertEquals(RouteList(listOf(NullRoute)), RouteListCodec.deserialize(RouteTextReader("[null]")))
    }

    @Test
    fun patchReturnsRouteRead() {
        // The value read replaces the old instance rather than being merged with it.
        assertEquals(StringRoute("new"), IqCodec.patch(RouteTextReader("\"new\""), StringRoute("old")))
    }

    @Test
    fun descriptorIsPolymorphic() {
        assertSame(PolymorphicHierarchyKind, IqCodec.descriptor.kind)
    }
}
