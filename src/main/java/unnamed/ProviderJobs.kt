package unnamed

import android.os.StrictMode

/** Holds a value that is provided once, handing it to the callback registered before. */
class LazyProvider {
    var value: Any? = UNSET
    var callback: ProviderCallback<Any?>? = null

    companion object {
        /** The value of a provider that has not been provided yet. */
        val UNSET = Any()
    }
}

/** Receives the value of a LazyProvider. */
fun interface ProviderCallback<T> {
    fun onProvided(value: T)
}

/** A result to be read with get(). */
fun interface ResultFuture<T> {
    fun get(): T
}

/** Collects results; those that come before the list exists wait in pending. */
class ListBuffer<T> {
    var results: MutableList<T>? = null
    val pending = ArrayList<ResultFuture<T>>()
}

/** Handles events. */
fun interface EventHandler<T> {
    fun handle(event: EventData<T>)
}

/** An event for an EventHandler. */
class EventData<T>(val event: T)

/** The priority and the StrictMode policy (or null) a thread runs with. */
class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)

/** Holds the TaskCompletion a task's outcome goes to. */
class TaskHolder {
    val future = TaskCompletion()
}

/** Supplies data to read. */
fun interface DataSource {
    fun read(): Any?
}

/** Receives the data of a DataSource, or the exception reading it threw. */
interface DataCallback {
    fun onData(data: Any?)
    fun onError(e: Exception)
}
