package com.vr.heymandi.fetch.exceptions

/**
 * Exception thrown when a resource is not found
 */
class NotFoundException(message: String) : ServerException(message)
