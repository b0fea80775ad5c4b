/*
 * Holds one helper; its key uses raw bits, so 0.0 and -0.0 get different keys.
 */
package common.util

object Utils {
  /** A cache-key form of a float that tells apart every distinct value. */
  fun floatKey(value: Float): String = java.lang.Float.floatToIntBits(value).toString()
}
