/*
 * Models a failed request as a network error, an unknown error, or an HTTP error with its status
 * and body.
 */
package com.velvaro.cleanup.utils.ktor

import com.velvaro.cleanup.utils.AlertError
import io.ktor.http.HttpStatusCode

sealed class ResponseError {

    open val code: HttpStatusCode? = null
    open val errorModel: KtorBodyError = KtorBodyError()

    object NetworkError : ResponseError()

    object UnknownError : ResponseError()

    class ErrorResponseModel (
        override val code: HttpStatusCode,
        override val errorModel: KtorBodyError
    ) : ResponseError()

    val alertError: AlertError get() {
        // The body's code wins over the HTTP status: a 400 response whose body code is 1001 yields
        // 1001. NetworkError and UnknownError yield a null code.
        return AlertError(code = errorModel.code ?: code?.value, message = errorModel.message)
    }
}
