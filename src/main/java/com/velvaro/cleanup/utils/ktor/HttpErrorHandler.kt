/*
 * Wraps a call's outcome in a Result and maps any failure to a ResponseError. execute catches
 * every Throwable thrown by the block. onResponseError sends a failed Result's cause through
 * processError, passes the mapped error to the caller's action, and returns the same Result so
 * calls can chain. HTTP 4xx and 5xx exceptions keep their status and parsed body, an unknown host
 * becomes NetworkError, and anything else becomes UnknownError.
 */
package com.velvaro.cleanup.utils.ktor

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import java.net.UnknownHostException

fun <R : Any> execute(
    onRunnable: () -> R?
): Result<R?> {
    return try {
        val result = onRunnable()
        Result.success(result)
    } catch (cause: Throwable) {
        Result.failure(cause)
    }
}

suspend inline fun <T> Result<T>.onResponseError(
    action: (ResponseError) -> Unit
): Result<T> {

    val cause = this.exceptionOrNull()
    // Successful results skip the mapping, so action runs only on failure.
    if (cause != null) {
        val error = processError(cause)
        action(error)
    }

    return this
}

suspend fun processError(cause: Throwable?): ResponseError {

    return when (cause) {

        is ClientRequestException -> {

            ResponseError.ErrorResponseModel(
                code = cause.response.status,
                errorModel = cause.response.toBodyError()
            )
        }

        is ServerResponseException -> {

            ResponseError.ErrorResponseModel(
                code = cause.response.status,
                errorModel = cause.response.toBodyError()
            )
        }

        is UnknownHostException -> {

            ResponseError.NetworkError
        }

        else -> {

            // A null cause also ends up here and prints nothing.
            cause?.printStackTrace()
            ResponseError.UnknownError
        }
    }
}

// Falls back to an empty error body when the response cannot be parsed.
private suspend fun HttpResponse.toBodyError(): KtorBodyError {

    return try {
        this.body<KtorBodyError>()
    } catch (cause: Exception) {
        cause.printStackTrace()
        KtorBodyError()
    }
}

