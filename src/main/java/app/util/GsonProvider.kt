package app.util

import com.google.gson.Gson

/**
 * Shares one Gson instance, created thread-safely on first access.
 */
object GsonProvider {

  @JvmStatic
  val gson: Gson by lazy {
    Gson()
  }
}
