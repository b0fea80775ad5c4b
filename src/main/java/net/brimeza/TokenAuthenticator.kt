/*
 * An OkHttp authenticator that answers a 401 by refreshing through TokenHelper and returning a
 * re-signed request to retry. Returning null stops the retry, and requests carrying a non-empty
 * skip_authenticator_flag header are left alone.
 */
package net.brimeza

import app.http.Http
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val token: IfToken,
    private val onAuthFailed: (() -> Unit)?,
    private val tokenHelper: TokenHelper
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.code != HTTP_UNAUTHORIZED) return null
        if (response.request.header("skip_authenticator_flag").isNullOrEmpty().not()) return null
        // A 401 from the refresh endpoint itself only reports auth failure, so the refresh call
        // cannot trigger another refresh.
        if (token.refreshApi in response.request.url.toString()) {
            onAuthFailed?.let { Http.postDelayed(block = it) }
            return null
        }
        tokenHelper.refreshAndRetry(response.request)?.also { return it }
        onAuthFailed?.let { Http.postDelayed(block = it) }
        return null
    }
}
