package unnamed

import android.util.Log

/** Disables a class whose guarded code threw, so later guarded calls for it are skipped. */
object CrashGuard {
    val disabled: MutableSet<Class<*>> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun isDisabled(cls: Class<*>) = cls in disabled

    fun handleError(cls: Class<*>, throwable: Throwable) {
        disabled.add(cls)
        Log.e("CrashGuard", "Disabled ${cls.name}", throwable)
    }
}
