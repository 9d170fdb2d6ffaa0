/*
 * Failure getUserInfo returns for an error response, after clearing the cached user.
 */
package com.velvaro.cleanup.data.user

class UserNotFoundException : Exception()
