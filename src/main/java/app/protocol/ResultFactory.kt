package app.protocol

/**
 * Factory for creating [RouteTable] instances from raw values,
 * and accessors for the text of a [Route].
 */
object ResultFactory {

    /**
     * Create a [StringRoute] wrapping the given string, or [NullRoute]
     * if the string is null.
     */
    fun fromNullable(value: String?): RouteTable {
        return if (value == null) NullRoute else StringRoute(value)
    }

    /**
     * Get the text of the table value of [result].
     */
    fun getDescriptorName(result: Route): String {
        return result.table.text
    }

    /**
     * Get the text of the table value of [result], or null.
     */
    fun getDescriptorAlias(result: Route): String? {
        return result.table.textOrNull
    }
}
