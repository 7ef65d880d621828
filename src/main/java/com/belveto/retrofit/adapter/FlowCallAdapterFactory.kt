/*
 * Retrofit asks each registered factory in turn. This one claims only Flow return types and passes
 * the element type to FlowCallAdapter.
 */
package com.belveto.retrofit.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.flow.Flow

import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets Retrofit service methods return Flow<T>: each call becomes a FlowCallAdapter that emits the
 * one response body. Methods returning anything else are left to the other factories.
 */
class FlowCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            // A raw Flow without a type argument fails here, when Retrofit first builds an adapter
            // for that service method.
            throw IllegalStateException("Flow return type must be parameterized as Flow<Foo> or Flow<out Foo>")
        }
        // getParameterUpperBound resolves a wildcard, so Flow<out Foo> and Flow<Foo> both give
        // Foo.
        val responseType = getParameterUpperBound(0, returnType)
        return FlowCallAdapter<Any>(responseType)
    }
}
