/*
 * Declares Retrofit endpoints that read owned products and a product's Android products, and that
 * post an Android purchase. The methods return DTOs directly rather than Call or Observable, so
 * the Retrofit instance given to create must have a call adapter that accepts plain return types.
 */
package uk.co.valroro.disciple.backend.service.subscription

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import uk.co.valroro.disciple.core.service.subscription.dto.AndroidProductsResponseDto
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseRequestDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseResponseDto

interface BillingServiceRetrofit {

    @GET("/api/v1/purser/owned_products")
    fun getOwnedProducts(): OwnedProductsDto

    /**
     * productName fills the {product_name} path segment, which Retrofit URL-encodes by default.
     */
    @GET("/api/v1/purser/products/{product_name}/android_products")
    fun getAndroidProducts(@Path("product_name") productName: String): AndroidProductsResponseDto

    @POST("/api/v1/purchases/android")
    fun purchase(@Body request: PurchaseRequestDto): PurchaseResponseDto

    companion object {
        fun create(retrofit: Retrofit): BillingServiceRetrofit =
            retrofit.create(BillingServiceRetrofit::class.java)
    }
}
