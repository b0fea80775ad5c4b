/*
 * Parses an ApiResult's raw body bytes as JSON into a ServerResponse, decoding them with the
 * platform default charset; null bytes throw through !!.
 */
package app.lorbevan

import app.util.GsonProvider
import belvinor.android.data.response.ServerResponse
import net.elrarix.ApiResult
import java.nio.charset.Charset
import java.util.concurrent.Callable

class ServerResponseLoader(private val bodySource: ApiResult<*>) : Callable<ServerResponse> {
    override fun call(): ServerResponse = GsonProvider.gson.fromJson(
        String(bodySource.bytes!!, Charset.defaultCharset()),
        ServerResponse::class.java
    )
}
