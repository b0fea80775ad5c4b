/*
 * Two helpers: chained puts into a JSONObject, and warn-level logging.
 */
package app.ext

import org.json.JSONObject
import timber.log.Timber

/** Puts each pair into the object; a null value removes its key. */
fun JSONObject.putPairs(vararg pairs: Pair<String, Any?>): JSONObject {
  pairs.forEach { (key, value) -> put(key, value) }
  // Returning this allows chaining.
  return this
}

/** Logs the throwable at warn level. */
fun Throwable.logW() = Timber.w(this)
