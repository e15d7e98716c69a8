/*
 * Declares product listing, purchase and owned-product calls as suspend functions that return
 * Either directly, unlike the Rx-based APIs. They must therefore be called from a coroutine or
 * another suspend function.
 */
package app.api.subscription

import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.subscription.dto.AndroidProductsResponseDto
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseRequestDto

interface SubscriptionApi {

    suspend fun getAndroidProducts2(bundleId: String): Either<BasicError, AndroidProductsResponseDto>

    suspend fun purchaseProduct(purchaseRequestDto: PurchaseRequestDto): Either<BasicError, Boolean>

    suspend fun getOwnedProducts2(): Either<BasicError, OwnedProductsDto>
}
