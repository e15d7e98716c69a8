/*
 * Turns a products response into the looked-up product list, as a suspending function that fits
 * wherever that function type is expected.
 */
package app.billing

import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.service.subscription.dto.AndroidProductsResponseDto

class LookupIapsResultCoroutine(
        val billingRepository: BillingRepositoryImpl
) : suspend (AndroidProductsResponseDto?) -> Either<BasicError, List<IabProduct>> {
    override suspend fun invoke(response: AndroidProductsResponseDto?): Either<BasicError, List<IabProduct>> {
        // A missing response or missing ids list is looked up as no products
        val productIds = response?.productsIdsArray() ?: emptyArray()
        // The result of the repository's listAll is always wrapped as Right, so this step never
        // returns a Left.
        return Either.Right(billingRepository.listAll(productIds))
    }
}
