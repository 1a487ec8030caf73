package com.vr.heymandi.fetch.models

import db.c_2

/**
 * String fields default to empty, never null; statusCode and traceId default to null.
 */
open class ErrorResponse() {
  var type: String = ""
  var path: String = ""
  var message: String = ""
  var details: String = ""

  @c_2("status_code")
  var statusCode: Int? = null

  @c_2("trace_id")
  var traceId: String? = null

  var localThrowable: Throwable? = null
}
