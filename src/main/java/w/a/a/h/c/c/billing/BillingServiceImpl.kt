/*
 * Implements SubscriptionApi with suspend functions that each run one Retrofit billing call inside
 * safeApiCall on the injected dispatcher and return the resulting Either.
 */
package w.a.a.h.c.c.billing

import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.safeApiCall
import app.api.subscription.SubscriptionApi
import kotlinx.coroutines.CoroutineDispatcher
import uk.co.valroro.disciple.backend.service.subscription.BillingServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.subscription.dto.AndroidProductsResponseDto
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseRequestDto

/**
 * The dispatcher is handed to every safeApiCall, so whoever builds this class chooses where the
 * network work runs.
 */
class BillingServiceImpl(
        private val dispatcher: CoroutineDispatcher,
        private val retrofit: BillingServiceRetrofit
    ) : SubscriptionApi {
    override suspend fun getAndroidProducts2(productName: String): Either<BasicError, AndroidProductsResponseDto> =
        safeApiCall(dispatcher) {
            retrofit.getAndroidProducts(productName)
        }
    override suspend fun getOwnedProducts2(): Either<BasicError, OwnedProductsDto> =
        safeApiCall(dispatcher) {
            retrofit.getOwnedProducts()
        }
    /**
     * The block's value is true once purchase returns, so whatever purchase yields is discarded
     * and success is reported as a plain Boolean.
     */
    override suspend fun purchaseProduct(request: PurchaseRequestDto): Either<BasicError, Boolean> =
        safeApiCall(dispatcher) {
            retrofit.purchase(request)
            true
        }
}
