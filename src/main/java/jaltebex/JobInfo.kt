/*
 * Sets a job builder's required network from an optional network request.
 */
package jaltebex

import android.app.job.JobInfo
import android.net.NetworkRequest

fun applyRequiredNetwork(builder: JobInfo.Builder, request: NetworkRequest?) { builder.setRequiredNetwork(request) }
