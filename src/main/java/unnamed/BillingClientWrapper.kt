package unnamed

/** Wraps the billing service: queries the purchase history of pending purchases. */
class BillingClientWrapper {
    val pendingPurchases = mutableSetOf<String>()
    var purchaseHistory = listOf<String>()

    fun queryPurchaseHistory(ids: List<String>, listener: Runnable) {
        purchaseHistory = BillingService.purchaseHistory(ids)
        listener.run()
    }
}
