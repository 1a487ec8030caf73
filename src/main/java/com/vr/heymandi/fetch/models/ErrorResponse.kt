/*
 * Error reply fields; the no-argument constructor lets Gson keep the empty-string defaults when
 * keys are missing.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

open class ErrorResponse() {
  var type: String = ""
  var path: String = ""
  var message: String = ""
  var details: String = ""

  @SerializedName("status_code")
  var statusCode: Int? = null

  @SerializedName("trace_id")
  var traceId: String? = null

  var localThrowable: Throwable? = null
}
