// Stand-in for the analytics service, which can't be had here: it keeps the requests it gets.
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

object AnalyticsService {
    val requests = CopyOnWriteArrayList<Any>()

    @JvmStatic
    fun send(request: Any) {
        requests.add(request)
    }
}
