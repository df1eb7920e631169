package app.protocol

/**
 * A route value: a text or null [RouteTable], a [RouteMap] or a [RouteList].
 */
sealed class Route {

    /**
     * This route as a [RouteTable].
     * Throws [ValidationException] if it is another kind of route.
     */
    val table: RouteTable
        get() = this as? RouteTable ?: throw ValidationException("Expected a route table, got $this")
}

/**
 * A single value: a text or null.
 */
sealed class RouteTable : Route() {

    /** The text of this value. */
    abstract val text: String

    /** The text of this value, or null for [NullRoute]. */
    val textOrNull: String?
        get() = if (this == NullRoute) null else text
}

/**
 * A text value.
 */
data class StringRoute(override val text: String) : RouteTable()

/**
 * The null value.
 */
data object NullRoute : RouteTable() {
    override val text: String = "null"
}

/**
 * Named routes, in the order of their entries.
 */
data class RouteMap(val content: Map<String, Route>) : Route()

/**
 * A list of routes.
 */
data class RouteList(val content: List<Route>) : Route()
