/*
 * Turns a failed ApiResult into a throwable that carries its error.
 */
package io.belvinor.android.network.exception

import net.elrarix.ApiResult

class ApiException(apiResult: ApiResult<*>) : Throwable(apiResult.error)
