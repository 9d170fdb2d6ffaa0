/*
 * Failure getUserInfo returns when the error is neither a response nor a network error.
 */
package com.velvaro.cleanup.data.user

class UnknownReasonException : Exception("Something wrong")
