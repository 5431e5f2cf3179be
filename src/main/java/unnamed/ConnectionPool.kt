package unnamed

/** A pool of connection items, active or idle, that can be looked up by key. */
class ConnectionPool {
    val active = HashSet<ConnectionItem>()
    val idle = HashSet<ConnectionItem>()
    val byKey = HashMap<Any?, ConnectionItem>()

    /** Puts an active item back among the idle. */
    fun release(item: ConnectionItem) {
        if (active.remove(item)) {
            idle.add(item)
        }
    }
}

/** A pooled connection, with its state once activated and what runs after that. */
class ConnectionItem(val onDone: Runnable) {
    var state: ConnectionState? = null
}

/** The state a connection item is activated with. */
class ConnectionState(val onActivate: Runnable, val holder: ConnectionHolder?, private val stateKey: Any?) {
    fun key(): Any? = stateKey
}

/** Holds the checker of a connection, which may be null. */
class ConnectionHolder(val checker: ConnectionChecker?)

/** Tells whether a connection is connected. */
fun interface ConnectionChecker {
    fun isConnected(): Boolean
}
