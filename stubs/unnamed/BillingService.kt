// Stand-in for the Play billing service, which can't be had here: nothing is paid for, so the
// purchase history is empty, unless a test's own call records a purchase in purchases.
package unnamed

import java.util.concurrent.ConcurrentHashMap

object BillingService {
    val purchases: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun purchaseHistory(ids: List<String>) = ids.filter { it in purchases }
}
