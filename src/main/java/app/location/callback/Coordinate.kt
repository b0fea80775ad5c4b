/*
 * Read-only longitude and latitude pair, implemented by LocationResult for AMap fixes.
 */
package app.location.callback

interface Coordinate {
    val longitude: Double
    val latitude: Double
}
