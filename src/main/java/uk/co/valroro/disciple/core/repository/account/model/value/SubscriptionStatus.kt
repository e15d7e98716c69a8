/*
 * Turns a status string into one of three constants by exact name, falling back to none.
 */
package uk.co.valroro.disciple.core.repository.account.model.value

import android.util.Log

enum class SubscriptionStatus {

    active,
    expired,
    none;

    companion object {
        /**
         * Matching is case-sensitive: "Active" logs and returns none. Null fails in the !! step,
         * which is caught silently and also gives none.
         */
        fun parse(value: String?): SubscriptionStatus {
            try {
                return SubscriptionStatus.valueOf(value!!)
            } catch (exc: IllegalArgumentException) {
                Log.e("SubscriptionStatusparse", exc.message ?: "")
            } catch (ignore: Throwable) {
            }

            return none
        }
    }
}
