package com.vr.heymandi.fetch.exceptions

/**
 * Base exception for server errors
 */
open class ServerException(message: String) : Exception(message)
