package unnamed

import java.util.logging.Logger

/** Wraps the billing service: queries the purchase history of pending purchases. */
class BillingClientWrapper {
    val pendingPurchases = mutableSetOf<String>()
    var purchaseHistory = listOf<String>()

    fun queryPurchaseHistory(ids: List<String>, listener: Runnable) {
        purchaseHistory = BillingService.purchaseHistory(ids)
        listener.run()
    }

    companion object {
        val logger: Logger = Logger.getLogger(BillingClientWrapper::class.java.name)
    }
}
