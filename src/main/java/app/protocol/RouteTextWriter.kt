package app.protocol

/**
 * Writes routes as message text into [out]: `null`, `"text"`, `{"name":route,...}` and `[route,...]`,
 * with no spaces. In quoted text, each `\` and `"` is preceded by `\`.
 */
class RouteTextWriter(private val out: StringBuilder) : RouteWriter {

    override fun writeTable(value: RouteTable) {
        when (value) {
            is NullRoute -> out.append("null")
            is StringRoute -> writeQuoted(value.text)
        }
    }

    override fun writeMap(value: RouteMap) {
        out.append('{')
        value.content.entries.forEachIndexed { index, (name, route) ->
            if (index > 0) out.append(',')
            writeQuoted(name)
            out.append(':')
            writeWith(IqCodec, route)
        }
        out.append('}')
    }

    override fun writeList(value: RouteList) {
        out.append('[')
        value.content.forEachIndexed { index, route ->
            if (index > 0) out.append(',')
            writeWith(IqCodec, route)
        }
        out.append(']')
    }

    private fun writeQuoted(text: String) {
        out.append('"')
        for (char in text) {
            if (char == '\\' || char == '"') out.append('\\')
            out.append(char)
        }
        out.append('"')
    }
}
