package uk.co.valroro.api

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Lets a Retrofit service method return its body directly (e.g. `fun getConversationsSync(): ConversationsDto`):
 * the call runs on the calling thread. Methods returning [Call] are left to Retrofit's own adapter.
 */
class SynchronousCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) == Call::class.java) {
            return null
        }
        return object : CallAdapter<Any, Any?> {
            override fun responseType(): Type = returnType

            override fun adapt(call: Call<Any>): Any? {
                val response = call.execute()
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                return response.body()
            }
        }
    }

    companion object {
        fun create(): SynchronousCallAdapterFactory = SynchronousCallAdapterFactory()
    }
}
