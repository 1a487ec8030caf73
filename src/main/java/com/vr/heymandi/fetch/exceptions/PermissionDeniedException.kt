package com.vr.heymandi.fetch.exceptions

/**
 * Exception thrown when permission is denied for a resource
 */
class PermissionDeniedException(message: String) : ServerException(message)
