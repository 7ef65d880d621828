/*
 * Wraps a Retrofit Call in a Flow that emits the single response body and then completes.
 * Collecting it enqueues the call, and the Retrofit callback either sends the body into the
 * callbackFlow channel or cancels the producer scope with a CancellationException describing the
 * failure.
 */
package com.belveto.retrofit.adapter

import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * callFlow适配器
 */
class FlowCallAdapter<R>(private val responseType: Type) : CallAdapter<R, Flow<R?>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Flow<R?> = callbackFlow {
        val isFlowClosed = AtomicBoolean(false)
        if (isFlowClosed.compareAndSet(false, true)) {
            call.enqueue(object : Callback<R> {
                override fun onResponse(call: Call<R>, response: Response<R>) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        // A successful response with no body, such as 204 No Content, has nothing
                        // to emit, so the flow is cancelled with the status code as its message.
                        if (responseBody == null || response.code() == 204) {
                            // HTTP status code : 204 || responseBody is null || HTTP response body is null
                            cancel(CancellationException("HTTP status code: ${response.code()}"))
                            return
                        }
                        responseBody.let {
                            // Sending one value and then closing the channel means collectors get
                            // exactly one item and then complete normally.
                            trySend(it)
                            channel.close()
                        }
                    } else {
                        cancel(CancellationException(response.errorMsg() ?: "unknown error"))
                    }
                }

                override fun onFailure(call: Call<R>, throwable: Throwable) {
                    cancel(CancellationException(throwable.message))
                }
            })
        }
        // Suspends until the channel closes or the collector goes away; callbackFlow requires
        // this, and the handler cancels the in-flight HTTP call.
        awaitClose { call.cancel() }
    }

    private fun Response<R>.errorMsg(): String? {
        // An error body can be read only once; when it is missing or empty, the HTTP status
        // message is used instead.
        return errorBody()?.string().let { if (it.isNullOrEmpty()) message() else it }
    }
}
