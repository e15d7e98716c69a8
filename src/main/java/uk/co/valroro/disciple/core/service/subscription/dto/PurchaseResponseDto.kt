/*
 * Declares a purchase response type that has no fields or members.
 */
package uk.co.valroro.disciple.core.service.subscription.dto

class PurchaseResponseDto
