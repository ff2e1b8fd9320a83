/*
 * Turns a suspend call returning ApiResponse into Result values, either as a Flow that starts with
 * Loading or as a single suspend Result. On success, successCall is launched on the injected app
 * scope and is not awaited, while the data, transformed if asked, is emitted as Success. An
 * unsuccessful response becomes a BusinessException carrying its code and msg. Anything thrown is
 * logged and mapped by handleException.
 */
package com.mivovex.android.repository.network

import com.mivovex.android.repository.network.api.ApiResponse
import com.google.gson.Gson
import datastore.UserDataStore
import logging.AppLog
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

class ResultFlowTransformer : KoinComponent {
    private val gson: Gson by inject()
    private val userDataStore: UserDataStore by inject()
    /**
     * Runs each successCall apart from the caller's flow or coroutine, so a failure there never
     * reaches these catch blocks.
     */
    private val appScope: CoroutineScope by inject()

    fun <T, R> asResultFlow(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        transform: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Flow<Result<R>> = flow {
        emit(Result.Loading())
        val response = networkCall()
        if (response.isSuccessful) {
            // Launched rather than called, so Success is emitted without waiting for successCall,
            // and the two may run in either order.
            appScope.launch {
                successCall(response)
            }
            emit(Result.Success(transform(response.data)))
        } else {
            emit(Result.Error(BusinessException(response.code, response.msg)))
        }
    }.flowOn(dispatcher).catch {
        // Sits after flowOn, so it catches failures from networkCall or transform upstream and
        // emits the mapped Error in the collector's context.
        emit(handleException(it))
    }

    fun <T> asResultFlow(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Flow<Result<T>> = flow {
        emit(Result.Loading())
        val response = networkCall()
        if (response.isSuccessful) {
            appScope.launch {
                successCall(response)
            }
            emit(Result.Success(response.data))
        } else {
            emit(Result.Error(BusinessException(response.code, response.msg)))
        }
    }.flowOn(dispatcher).catch {
        emit(handleException(it))
    }

    suspend fun <T, R> asResult(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        transformer: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Result<R> = withContext(dispatcher) {
        // The try covers networkCall and transformer only, because successCall runs on appScope.
        try {
            val response = networkCall()
            if (response.isSuccessful) {
                appScope.launch { successCall(response) }
                Result.Success(transformer(response.data))
            } else {
                Result.Error(BusinessException(response.code, response.msg))
            }
        } catch (e: Throwable) {
            handleException(e)
        }
    }

    // Result 和 Flow 传参的的 asBoundedResultFlow
    fun <T, A> asBoundedResultFlow(
        cacheFlow: () -> Flow<T>,
        networkCall: suspend () -> ApiResponse<A>,
        successCall: suspend (ApiResponse<A>) -> Unit = {},
        shouldRequest: suspend () -> Boolean = { true },
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Flow<Result<T>> = channelFlow {
        // first() suspends until the cache emits once. If the cache completes without a value,
        // first() throws, and the catch below turns that into an Error.
        send(Result.Loading(cacheFlow().first()))
        if (!shouldRequest()) {
            // Streams every later cache value as Success for as long as cacheFlow keeps emitting,
            // with no request made.
            cacheFlow().collectLatest { send(Result.Success(it)) }
            return@channelFlow
        }
        val response = networkCall()
        if (response.isSuccessful) {
            appScope.launch {
                successCall(response)
            }
            // Success values here come only from a fresh cacheFlow(), never from response.data.
            cacheFlow().collectLatest { send(Result.Success(it)) }
        } else {
            // After this Error the flow completes without sending cached values.
            send(Result.Error(BusinessException(response.code, response.msg)))
        }

    }.flowOn(dispatcher).catch {
        emit(handleException(it))
    }

    private suspend fun handleException(e: Throwable): Result.Error {
        AppLog.e(e, "Network")
        return if (e is HttpException) {
            // A 403 clears the user data store and then yields code -100 with the exception
            // message. For example, a 500 whose body parses to code 1001 yields code 1001, while
            // an IOException yields -100.
            if (e.code() == HTTP_FORBIDDEN) {
                userDataStore.clear()
            } else {
                // For other HTTP errors, the code and msg come from the error body parsed as
                // ApiResponse; if there is no body or it is not JSON, the fallback is -100 with the
                // exception message.
                val errorResponse = e.response()?.errorBody()?.let { errorBody ->
                    runCatching { gson.fromJson(errorBody.charStream(), ApiResponse::class.java) }.getOrNull()
                }
                return errorResponse?.let {
                    Result.Error(BusinessException(it.code, errorResponse.msg))
                } ?: Result.Error(BusinessException(-100, e.message))
            }
            return Result.Error(BusinessException(-100, e.message))
        } else Result.Error(BusinessException(-100, e.message))
    }
}
