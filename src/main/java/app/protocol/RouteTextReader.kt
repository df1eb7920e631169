/*
 * Parses message text into a Route tree by recursive descent over one shared offset. readValue
 * chooses on the first non-space character between quoted text, map, list and the literal null,
 * and maps and lists call readValue again for each element. Each helper moves offset past what it
 * consumed, so every error reports where reading stopped.
 */
package app.protocol

/**
 * Reads the route of a message written as [RouteTextWriter] writes it, with white space
 * allowed between tokens. Errors throw [PositionedException] with their offset in the message.
 */
class RouteTextReader(private val message: String) : RouteReader {

    /**
     * readRoute resets this cursor, so the same reader can parse its message again.
     */
    private var offset = 0

    override fun readRoute(): Route {
        offset = 0
        val route = readValue()
        skipSpace()
        if (offset < message.length) throw PositionedException(offset, "Text after the route")
        return route
    }

    private fun readValue(): Route {
        skipSpace()
        if (offset >= message.length) throw PositionedException(offset, "Expected a route")
        return when {
            message[offset] == '"' -> StringRoute(readQuoted())
            message[offset] == '{' -> readMap()
            message[offset] == '[' -> readList()
            // Only these four letters are matched, so in nullx the x is left for the caller to
            // reject.
            message.startsWith("null", offset) -> NullRoute.also { offset += 4 }
            else -> throw PositionedException(offset, "No route begins with '${message[offset]}'")
        }
    }

    private fun readMap(): RouteMap {
        val content = LinkedHashMap<String, Route>()
        // readEmpty steps over the brace, so {} skips the loop; otherwise each entry is a name, a
        // colon and a value until readSeparator meets the closing brace.
        if (!readEmpty('}')) do {
            skipSpace()
            if (peek() != '"') throw PositionedException(offset, "Expected a quoted name")
            val name = readQuoted()
            skipSpace()
            expect(':')
            // A repeated name keeps its first position in the LinkedHashMap but takes the last
            // value.
            content[name] = readValue()
        } while (readSeparator('}'))
        return RouteMap(content)
    }

    private fun readList(): RouteList {
        val content = ArrayList<Route>()
        if (!readEmpty(']')) do {
            content.add(readValue())
        } while (readSeparator(']'))
        return RouteList(content)
    }

    /** Step over the opening bracket; true when the [closing] one follows at once. */
    private fun readEmpty(closing: Char): Boolean {
        offset++
        skipSpace()
        if (peek() != closing) return false
        offset++
        return true
    }

    /** Read a `,` (true) or the [closing] bracket (false). */
    private fun readSeparator(closing: Char): Boolean {
        skipSpace()
        val char = peek()
        if (char != ',' && char != closing) throw PositionedException(offset, "Expected ',' or '$closing'")
        offset++
        return char == ','
    }

    private fun readQuoted(): String {
        val start = offset++
        val text = StringBuilder()
        while (offset < message.length) {
            val char = message[offset++]
            when {
                char == '"' -> return text.toString()
                // A backslash takes the next character as it is; a backslash at the very end adds
                // nothing, and the loop ends in the error below.
                char == '\\' && offset < message.length -> text.append(message[offset++])
                char != '\\' -> text.append(char)
            }
        }
        // The error points at the opening quote: ["a", "b reports offset 6.
        throw PositionedException(start, "Quoted text is not closed")
    }

    private fun expect(char: Char) {
        if (peek() != char) throw PositionedException(offset, "Expected '$char'")
        offset++
    }

    private fun peek(): Char? = message.getOrNull(offset)

    private fun skipSpace() {
        while (offset < message.length && message[offset].isWhitespace()) offset++
    }
}
