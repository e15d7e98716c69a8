package uk.co.valroro.disciple.core.service.config.dto

/**
 * Class represents a set of IAP data from the response.
 */
class IapDto{

    /**
     * Names of the products that count as premium.
     */
    val premiumProducts: Array<String> = emptyArray()

    /**
     * Names of the subscriptions that count as premium.
     */
    val premiumSubscriptions: Array<String> = emptyArray()

    /**
     * List of available IAP products.
     */
    val products: List<IapProductDto> = emptyList()

    /**
     * Array of available IAP subscriptions.
     */
    val subscriptions: Array<IapSubscriptionDto> = arrayOf()

    /**
     * Get list of Android product/subscription ids that match to premium products/subscriptions.
     */
    fun getAndroidPremiumSkus(): List<String> {
            // Premium names with no matching product or subscription are skipped. Only the first
            // entry with that name adds its ids, and duplicate ids are kept.
            val result: MutableList<String> = arrayListOf()
            premiumProducts.forEach{ premium ->
                products.find{ product -> premium == product.name }?.let {
                    product -> result.addAll(product.ids)
                }
            }
            premiumSubscriptions.forEach { premium ->
                subscriptions.find{ product -> premium == product.name }?.let {
                    product -> result.addAll(product.ids)
                }
            }
            return result
        }

    fun getAndroidPremiumSkusAsArray() = getAndroidPremiumSkus().toTypedArray()

    /**
     * Takes only the first Android product of each entry and drops entries that have none.
     */
    fun getAndroidProducts(): Array<String> = products.map { product ->
        product.androidProducts.firstOrNull()?.productId }.filterNotNull().toTypedArray()

    fun getAndroidSubscriptions(): Array<String> = subscriptions.mapNotNull { subscription ->
        subscription.androidSubscriptions.firstOrNull()?.subscriptionId }.toTypedArray()

    /**
     * A later Android product with the same id overwrites an earlier one. Unknown ids and a null
     * consumable flag both give false.
     */
    fun isConsumable(productId: String): Boolean {
        val flatProducts = mutableMapOf<String, IapProductIdDto>()
        products.forEach { product ->
            product.androidProducts.forEach {
                flatProducts.put(it.productId, it)
            }
        }

        return if (flatProducts.containsKey(productId))
            flatProducts[productId]!!.consumable == true
        else false
    }

    override fun toString(): String {
        return "Iap(premiumProducts=${premiumProducts.contentToString()}, " +
                "premiumSubscriptions=${premiumSubscriptions.contentToString()}, " +
                "products=$products, " +
                "subscriptions=${subscriptions.contentToString()})"
    }
}
