package app.lorbevan

import app.group.dialog.StringPreference
import net.brimeza.IfToken

/**
 * Where the app's server is: the API host and the socket host, production or beta. The
 * production pair can be pointed elsewhere with the system properties `api.host` and
 * `socket.host`; the beta switch (debug screen) is kept in the settings.
 */
object ApiConfig {
  val instance get() = this

  /** API host to socket host. */
  val apiHosts = Pair(
    System.getProperty("api.host") ?: "https://api.groupdating.example",
    System.getProperty("socket.host") ?: "https://socket.groupdating.example"
  )

  val betaApiHosts = Pair("https://beta-api.groupdating.example", "https://beta-socket.groupdating.example")

  var host by StringPreference("api_host", apiHosts.first)

  var socketHost by StringPreference("socket_host", apiHosts.second)

  val isBetaHost get() = host == betaApiHosts.first

  /** The token headers, and the call that refreshes them. */
  val token = IfToken("x-jike-access-token", "x-jike-refresh-token", "/app_auth_tokens.refresh")
}
